package com.dalnotor.passenger.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.dalnotor.passenger.R;

import java.util.ArrayList;

public class SelectLocListItemAdapter extends BaseAdapter {
    private ArrayList<PoiItem> pjs;
    private Context context;
    public SelectLocListItemAdapter(ArrayList<PoiItem> pjs,Context context) {
        if (pjs==null){
            this.pjs=new ArrayList<>();
        }else{
            this.pjs = pjs;
        }
        this.context = context;
    }

    public void onDataChange( ArrayList<PoiItem> pjs){
        if (pjs==null){
            this.pjs=new ArrayList<>();
        }else{
            this.pjs = pjs;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.loc_select_item, null);
            holder.Title=(TextView)convertView.findViewById(R.id.title);
            holder.Snippet=(TextView)convertView.findViewById(R.id.snippet);
            holder.pic=(ImageView)convertView.findViewById(R.id.pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.Title.setText(pjs.get(position).getTitle());
        holder.Snippet.setText(pjs.get(position).getSnippet());
        return convertView;
    }

    public class ViewHolder {
        public TextView Title;
        public TextView Snippet;
        public ImageView pic;
    }

    @Override
    public int getCount() {
        return pjs.size();
    }

    @Override
    public Object getItem(int position) {
        return pjs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
