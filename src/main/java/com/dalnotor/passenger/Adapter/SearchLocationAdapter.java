/*
 * Shows AMap search results as rows with a title and an address. For results that have sub-POIs,
 * each row nests a three-column grid RecyclerView driven by SubPoiAdapter. A row click reports its
 * position through onItemClick. A click inside the nested grid arrives through onSubItemClick with
 * the parent PoiItem and the sub-item's index. setDatas replaces the list and redraws every row.
 */
package com.dalnotor.passenger.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.dalnotor.passenger.R;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.BaseViewHolder> {
    public List<PoiItem> datas = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public Context context;
    public SearchLocationAdapter(Context context, List<PoiItem> list, OnItemClickListener listener) {
        datas = list;
        onItemClickListener = listener;
        this.context = context;
    }

    public void setDatas(List<PoiItem> list){
        datas = list;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loc_search_result, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final PoiItem poiItem = datas.get(position);
        holder.loc_name.setText(poiItem.getTitle());
        // adName and snippet are joined with no separator, and a null part prints as "null".
        holder.loc_address.setText(poiItem.getAdName() + poiItem.getSnippet());
        // Each bind builds a new SubPoiAdapter and grid manager for the row, so a recycled holder
        // never keeps the previous result's sub-POIs.
        if (poiItem.getSubPois().size() > 0) {
            holder.loc_subpois.setHasFixedSize(true);
            holder.loc_subpois.setLayoutManager(new GridLayoutManager(context, 3));
            SubPoiAdapter adapter = new SubPoiAdapter(context, poiItem.getSubPois(), poiItem, new SubPoiAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(PoiItem poiItem, int position) {
                    onItemClickListener.onSubItemClick(poiItem, position);
                }
            });
            holder.loc_subpois.setAdapter(adapter);
            holder.loc_subpois.setVisibility(View.VISIBLE);
        } else {
            // Hidden instead of left as is, because the recycled holder may still hold another
            // result's grid.
            holder.loc_subpois.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public TextView loc_name;
        public TextView loc_address;
        public RecyclerView loc_subpois;
        public BaseViewHolder(View view) {
            super(view);
            loc_name = view.findViewById(R.id.loc_name);
            loc_subpois = view.findViewById(R.id.loc_subpois);
            loc_address = view.findViewById(R.id.loc_address);
        }
    }

    public interface OnItemClickListener {
        //RecyclerView单个Item的点击事件
        void onItemClick(int position);
        void onSubItemClick(PoiItem poiItem, int position);
    }
}
