/*
 * Lists areas with their return-car counts and shows a single placeholder row when the list is
 * empty. getItemCount, getItemViewType and onBindViewHolder each test the list size, so all three
 * agree. An empty list yields one type-0 row with a fixed message; otherwise there is one type-1
 * row per area. Row clicks report the bound position to the listener, and setDatas swaps in a new
 * list and redraws.
 */
package com.dalnotor.passenger.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnotor.passenger.Bean.ReturnAreaBean;
import com.dalnotor.passenger.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAreaAdapter extends RecyclerView.Adapter<SearchAreaAdapter.BaseViewHolder> {
    public List<ReturnAreaBean.AreaInfo> datas = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public Context context;

    public SearchAreaAdapter(Context context, List<ReturnAreaBean.AreaInfo> list, OnItemClickListener listener) {
        datas = list;
        onItemClickListener = listener;
        this.context = context;
    }

    public void setDatas(List<ReturnAreaBean.AreaInfo> list){
        // The new list must be non-null, since every count and type check calls size on it.
        datas = list;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emptyview, parent, false);
            return new BaseViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_returnarea, parent, false);
        return new BaseViewHolder(view);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Uses the same emptiness test as getItemViewType, so only the placeholder holder reaches
        // the else branch.
        if (datas.size() > 0) {
            final ReturnAreaBean.AreaInfo areaInfo = datas.get(position);
            holder.item_returnarea_name.setText(areaInfo.name);
            // For example, carcount 3 shows "回程车 3 辆".
            holder.item_returnarea_taxicount.setText("回程车 " + areaInfo.carcount + " 辆");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound.
                    onItemClickListener.onItemClick(position);
                }
            });
        } else {
            holder.empty_view_message.setText("当前暂无回程车");
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the placeholder.
        if (datas.size() == 0) return 1;

        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (datas.size() == 0) return 0;

        return 1;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public TextView item_returnarea_name;
        public TextView item_returnarea_taxicount;
        public TextView empty_view_message;
        public BaseViewHolder(View view) {
            super(view);
            item_returnarea_name = view.findViewById(R.id.item_returnarea_name);
            item_returnarea_taxicount = view.findViewById(R.id.item_returnarea_taxicount);
            empty_view_message = view.findViewById(R.id.empty_view_message);
        }
    }

    public interface OnItemClickListener {
        //RecyclerView单个Item的点击事件
        void onItemClick(int position);
    }

}
