/*
 * Renders the sub-POIs of one search result as tappable text items for the nested grid built in
 * SearchLocationAdapter. A tap reports the parent PoiItem together with the sub-item's index, not
 * the SubPoiItem itself. A receiver can therefore look the entry up in the parent's getSubPois
 * list by that index, which is the list this adapter is given there.
 */
package com.dalnotor.passenger.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.SubPoiItem;
import com.dalnotor.passenger.R;

import java.util.ArrayList;
import java.util.List;

public class SubPoiAdapter extends RecyclerView.Adapter<SubPoiAdapter.BaseViewHolder> {
    public List<SubPoiItem> datas = new ArrayList<>();
    public OnItemClickListener mOnItemClickListener;
    public Context context;
    /**
     * The parent result; every click from this adapter passes this same object.
     */
    public PoiItem poiItem;
    public SubPoiAdapter(Context context, List<SubPoiItem> list, PoiItem poiItem, OnItemClickListener listener) {
        datas = list;
        this.poiItem = poiItem;
        mOnItemClickListener = listener;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subpoi, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final SubPoiItem subPoiItem = datas.get(position);
        holder.item_price.setText(subPoiItem.getSubName());
        // Only the text view takes clicks, not the whole item view.
        holder.item_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the adapter index captured at bind time; for example, tapping the
                // third entry passes 2.
                mOnItemClickListener.onItemClick(poiItem, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView item_price;
        public BaseViewHolder(View view) {
            super(view);
            item_price = view.findViewById(R.id.item_price);
        }
    }

    public interface OnItemClickListener {
        //RecyclerView单个Item的点击事件
        void onItemClick(PoiItem poiItem, int position);
    }
}
