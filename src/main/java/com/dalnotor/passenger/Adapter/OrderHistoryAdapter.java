/*
 * Binds a RecyclerView of past orders. It picks one of two row layouts from each order's t field
 * and fills the time and status text by the version code passed in. Clicks go to an
 * OnItemClickListener with the row's current layout position, not the position at bind time.
 * loadMore appends further orders to the same list the caller passed in and redraws the whole
 * list.
 */
package com.dalnotor.passenger.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnotor.passenger.Bean.OrderHistoryBean;
import com.dalnotor.passenger.R;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.MyTVHolder> {
    private final Context mContext;
    private final List<OrderHistoryBean.OrderHistory> mData;
    private final LayoutInflater mLayoutInflater;
    /**
     * A value of 1 selects the first display scheme in onBindViewHolder; any other value selects
     * the second.
     */
    private int mVersionCode;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onPhoneItemClick(View view, int position);
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public OrderHistoryAdapter(Context context, List<OrderHistoryBean.OrderHistory> list, int versioncode, OnItemClickListener onItemClickListener) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mData = list;
        mOnItemClickListener = onItemClickListener;
        mVersionCode = versioncode;
    }

    @Override
    public int getItemViewType(int position) {
        //取出当前的数据类型
        int t = mData.get(position).t;
        return t;
    }

    @Override
    public MyTVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // t equal to 1 gets the phone-order layout; every other t value shares the app-order
        // layout.
        if (viewType == 1) {
            MyTVHolder holder = new MyTVHolder(mLayoutInflater.inflate(R.layout.item_phoneorderhistory, parent, false));
            return holder;
        } else {
            MyTVHolder holder = new MyTVHolder(mLayoutInflater.inflate(R.layout.item_apporderhistory, parent, false));
            return holder;
        }
    }

    /**
     * 把Long类型时间转成String类型
     * @param time 毫秒时间戳，为 null 时返回空字符串
     * @return 格式为 yyyy-MM-dd HH:mm:ss 的时间字符串
     */
    public static String getDateTimeToString(Long time){
        String temp = "";
        if (time != null) {
            Date d = new Date(time);
            // The pattern uses 24-hour HH, so afternoon hours print as 13 to 23 with no AM or PM
            // marker.
            SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            temp = sf.format(d);
        }
        return temp;
    }


    @Override
    public void onBindViewHolder(final MyTVHolder holder, int i) {
        OrderHistoryBean.OrderHistory orderHistory = mData.get(i);
        // Version 1 shows p as raw text and maps s values 0, 2 and 4. Other versions format period
        // and map s values 1-3, 6-9 and -1. Any other s shows no state text.
        holder.orderhistory_state.setText("");
        if (mVersionCode == 1) {
            holder.orderhistory_time.setText(orderHistory.p);
            if (orderHistory.s == 0) {
                // In version 1, an order with s 0 counts as in service while p equals ct and as
                // finished otherwise. equals is called on p, so p must be non-null here.
                if (orderHistory.p.equals(orderHistory.ct)) {
                    holder.orderhistory_state.setText("服务中");
                } else {
                    holder.orderhistory_state.setText("已完成");
                }
            } else if (orderHistory.s == 2){
                holder.orderhistory_state.setText("已取消");
            } else if (orderHistory.s == 4) {
                holder.orderhistory_state.setText("无人接单");
            }
        } else {
            // period is a millisecond timestamp; a null period leaves the time text empty.
            holder.orderhistory_time.setText(getDateTimeToString(orderHistory.period));
            if (orderHistory.s == 1) {
                holder.orderhistory_state.setText("司机已到达");
            } else if (orderHistory.s == 2){
                holder.orderhistory_state.setText("您已上车");
            } else if (orderHistory.s == 3) {
                holder.orderhistory_state.setText("抵达目的地");
            } else if (orderHistory.s == 6) {
                holder.orderhistory_state.setText("订单已完成");
            } else if (orderHistory.s == 7) {
                holder.orderhistory_state.setText("被投诉爽约");
            } else if (orderHistory.s == 8) {
                holder.orderhistory_state.setText("订单已重发");
            } else if (orderHistory.s == 9) {
                holder.orderhistory_state.setText("订单已取消");
            } else if (orderHistory.s == -1) {
                holder.orderhistory_state.setText("无人接单");
            }
        }

        // Only t 1 rows get a play-button listener. Both branches set a whole-row click listener.
        if (orderHistory.t == 1) {
            holder.orderdetail_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the index stays correct after items are inserted or
                    // moved above this row.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onPhoneItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        } else {
            holder.orderhistory_sl.setText(orderHistory.sl);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });

            // The el row shows only when el is longer than one character: "AB" shows it, while "A"
            // or null hides it.
            if (orderHistory.el != null && orderHistory.el.length() > 1) {
                holder.orderhistory_el_ll.setVisibility(View.VISIBLE);
                holder.orderhistory_el.setText(orderHistory.el);
            } else {
                holder.orderhistory_el_ll.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 加载更多，将服务端传来的新数据追加到现有数据之后
     *
     * @param list 新数据
     */
    public void loadMore(Collection<OrderHistoryBean.OrderHistory> list) {
        // Adds to the list passed into the constructor, so the caller's list grows too. The list
        // argument must be non-null because addAll throws on null. The refresh that follows
        // rebinds every row, not only the appended ones.
        mData.addAll(list);
        //通知数据刷新了
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Serves both row layouts; a field whose id is absent from the inflated layout stays null.
     */
    class MyTVHolder extends RecyclerView.ViewHolder{
        TextView orderhistory_time, orderhistory_state;
        TextView orderhistory_sl;
        RelativeLayout orderdetail_play;
        TextView orderhistory_el;
        LinearLayout orderhistory_el_ll;
        MyTVHolder(View itemView) {
            super(itemView);
            orderhistory_time = itemView.findViewById(R.id.orderhistory_time);
            orderhistory_state = itemView.findViewById(R.id.orderhistory_state);
            orderhistory_sl = itemView.findViewById(R.id.orderhistory_sl);
            orderdetail_play = itemView.findViewById(R.id.orderdetail_play);
            orderhistory_el = itemView.findViewById(R.id.orderhistory_el);
            orderhistory_el_ll = itemView.findViewById(R.id.orderhistory_el_ll);
        }
    }
}
