/*
 * Backs a list view of PoiItem search results, showing each item's title and snippet in a recycled
 * row. The list given to the constructor or to onDataChange is kept by reference, with null turned
 * into an empty list, and onDataChange triggers a redraw.
 */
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
    private ArrayList<PoiItem> pois;
    private Context context;
    public SelectLocListItemAdapter(ArrayList<PoiItem> pois,Context context) {
        if (pois==null){
            this.pois=new ArrayList<>();
        }else{
            this.pois = pois;
        }
        this.context = context;
    }

    public void onDataChange( ArrayList<PoiItem> pois){
        if (pois==null){
            this.pois=new ArrayList<>();
        }else{
            this.pois = pois;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated row and cached in the holder set as the view
        // tag; recycled rows read the holder back instead of searching again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.loc_select_item, null);
            holder.Title=convertView.findViewById(R.id.title);
            holder.Snippet=convertView.findViewById(R.id.snippet);
            holder.pic=convertView.findViewById(R.id.pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.Title.setText(pois.get(position).getTitle());
        holder.Snippet.setText(pois.get(position).getSnippet());
        return convertView;
    }

    public class ViewHolder {
        public TextView Title;
        public TextView Snippet;
        public ImageView pic;
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
