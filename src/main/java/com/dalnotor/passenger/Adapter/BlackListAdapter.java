/*
 * Fills one ListView row for each blacklist entry. Each row shows the first character of the name
 * followed by "师傅", the time, and either a location text or a play button, depending on the entry
 * type. The adapter does not handle clicks itself. The play button passes the entry's phone to the
 * OnItemClickListener given at construction, and the remove button passes the phone and the row
 * position.
 */
package com.dalnotor.passenger.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotor.passenger.Bean.BlackListBean;
import com.dalnotor.passenger.R;

import java.util.List;

public class BlackListAdapter extends BaseAdapter {
    private List<BlackListBean.BlackListItem> mData;
    private Context mContext;
    /**
     * Receives every row click and is called without a null check, so it must be non-null.
     */
    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onPhoneItemClick(View view, String phone);
        void onItemClick(View view, String phone, int position);
    }

    public BlackListAdapter(Context context, List list, OnItemClickListener listener) {
        mContext = context;
        // Stored as given, not copied, so rows always read the caller's current list.
        mData = list;
        mListener = listener;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BlackListBean.BlackListItem item = mData.get(position);
        convertView = View.inflate(mContext, R.layout.item_bl_item, null);
        TextView personName = convertView.findViewById(R.id.bl_item_name);
        // item.name must hold at least one character, because substring(0, 1) throws on an empty
        // string.
        personName.setText(item.name.substring(0, 1) + "师傅");
        TextView time = convertView.findViewById(R.id.bl_item_time);
        time.setText(item.time);
        RelativeLayout playLayout = convertView.findViewById(R.id.bl_item_play);
        TextView slText = convertView.findViewById(R.id.bl_item_sl);
        // Types 3 to 5 show ploc and hide the play button. Types 1 and 2 hide the text and show
        // the button. Any other type leaves both views as the layout defines them.
        if (item.type == 3 || item.type == 4 || item.type == 5) {
            slText.setText(item.ploc);
            playLayout.setVisibility(View.GONE);
        } else if (item.type == 1 || item.type == 2) {
            slText.setVisibility(View.GONE);
            playLayout.setVisibility(View.VISIBLE);
            playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onPhoneItemClick(v, item.phone);
                }
            });
        }
        TextView removeLayout = convertView.findViewById(R.id.bl_item_remove);
        removeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was built.
                mListener.onItemClick(v, item.phone, position);
            }
        });
        return convertView;
    }
}
