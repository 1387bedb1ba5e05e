/*
 * Feeds a list view with one row per driver, showing bus number, driver name and a distance
 * divided by 1000 to two decimals. The list comes from the constructor or onDataChange, and
 * getView recycles row views through a ViewHolder kept in each view's tag.
 */
package com.dalnotor.passenger.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnotor.passenger.Bean.DownCarListBean;
import com.dalnotor.passenger.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DownCarListItemAdapter extends BaseAdapter {
    private ArrayList<DownCarListBean.DriverInfo> drivers;
    private Context context;
    /**
     * A null list becomes an empty one, so getCount and getView never see null; a non-null list is
     * kept by reference.
     */
    public DownCarListItemAdapter(ArrayList<DownCarListBean.DriverInfo> drivers, Context context) {
        if (drivers==null){
            this.drivers=new ArrayList<>();
        }else{
            this.drivers = drivers;
        }
        this.context = context;
    }

    /**
     * Applies the same null rule as the constructor, then notifyDataSetChanged makes the list view
     * re-query the count and the rows.
     */
    public void onDataChange( ArrayList<DownCarListBean.DriverInfo> drivers){
        if (drivers==null){
            this.drivers=new ArrayList<>();
        }else{
            this.drivers = drivers;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a new row is inflated; a recycled row reads its
        // holder back from the tag, so the tag must be set here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.downcaritem, null);
            holder.DownCar_Item_BusNumber=convertView.findViewById(R.id.DownCar_Item_BusNumber);
            holder.DownCar_Item_DriverName=convertView.findViewById(R.id.DownCar_Item_DriverName);
            holder.DownCar_Item_Distance=convertView.findViewById(R.id.DownCar_Item_Distance);
            holder.DownCar_Item_Time=convertView.findViewById(R.id.DownCar_Item_Time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.DownCar_Item_BusNumber.setText(drivers.get(position).busnumber);
        holder.DownCar_Item_DriverName.setText(drivers.get(position).drivername);
        // Example: a distance of 1235 gives div(1235, 1000, 2) = 1.24, because 1.235 rounds half
        // up.
        holder.DownCar_Item_Distance.setText("距您 "+String.valueOf(div(drivers.get(position).distance,1000,2))+" 公里");
        return convertView;
    }

    public class ViewHolder {
        public TextView DownCar_Item_BusNumber;
        public TextView DownCar_Item_DriverName;
        public TextView DownCar_Item_Distance;
        public TextView DownCar_Item_Time;
    }

    @Override
    public int getCount() {
        return drivers.size();
    }

    @Override
    public Object getItem(int position) {
        return drivers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Divides as BigDecimal with half-up rounding to scale decimal places. A negative scale throws
     * IllegalArgumentException, and a v2 of zero makes divide throw ArithmeticException. Example:
     * 1234.5 / 1000 at scale 2 is 1.2345, which rounds to 1.23.
     */
    public static BigDecimal div(double v1, Integer v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP);
    }
}
