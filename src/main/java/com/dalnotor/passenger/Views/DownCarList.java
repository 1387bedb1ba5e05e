/*
 * Shows the drivers found for a destination and places an order with one of them. Tapping a row
 * submits an order to that driver, or resubmits under the serial number from an earlier success. A
 * successful reply starts a 15-second countdown in the tapped row, and during it MyHandler polls
 * once a second to see whether a driver has taken the order. A positive poll opens OrderAnswered,
 * while a countdown that runs out only resets the state. isSending, SendingTime, SerialNumber and
 * TimeView are shared by the click handler, onFinish and MyHandler.
 */
package com.dalnotor.passenger.Views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalnotor.passenger.Activity.Adapter.DownCarListItemAdapter;
import com.dalnotor.passenger.Activity.Base.BaseActivity;
import com.dalnotor.passenger.Activity.Util.LocalSetting;
import com.dalnotor.passenger.Activity.Util.ProgressDialogUtil;
import com.dalnotor.passenger.Activity.network.HttpFactory;
import com.dalnotor.passenger.Bean.DownCarListBean;
import com.dalnotor.passenger.Bean.MSGBean;
import com.dalnotor.passenger.Bean.OrderRobedBean;
import com.dalnotor.passenger.R;

import java.net.HttpURLConnection;

public class DownCarList extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageView Title_Back_Btn;
    private ListView DownCarList_List;
    private DownCarListItemAdapter Adapter;
    private DownCarListBean bean;
    private LocalSetting Local;
    private TextView TimeView;

    /**
     * Empty until the first successful submit; once set, later taps resend under this serial
     * instead of placing a new order, even after a countdown times out.
     */
    private String SerialNumber = "";
    private String PhoneNumber, Location;
    private String ADCode;
    private double Latitude, Longitude;
    /**
     * The handler is created with the activity on the main thread, so its messages run on that
     * thread's Looper alongside the UI callbacks.
     */
    private MyHandler handler = new MyHandler();
    private int SendingTime = 15;
    /**
     * True while a countdown runs; it blocks new taps and the Back key.
     */
    private boolean isSending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.views_downcarlist);

        Title_Back_Btn = findViewById(R.id.Title_Back_Btn);
        Title_Back_Btn.setOnClickListener(this);
        DownCarList_List = findViewById(R.id.DownCarList_List);
        DownCarList_List.setEmptyView(findViewById(R.id.DownCarList_List_Empty));

        bean = (DownCarListBean) getIntent().getSerializableExtra("DriverList");
        ADCode = getIntent().getStringExtra("area");
        Latitude = getIntent().getDoubleExtra("lat", 0);
        Longitude = getIntent().getDoubleExtra("lng", 0);
        Location = getIntent().getStringExtra("loc");

        // bean.data backs the adapter, and onItemClick uses row positions as indexes into this
        // same list.
        Adapter = new DownCarListItemAdapter(bean.data, this);
        DownCarList_List.setAdapter(Adapter);

        Local = new LocalSetting(this, "LoginState");
        PhoneNumber = Local.GetString("PhoneNumber");

        DownCarList_List.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Title_Back_Btn) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        if (!isSending) {
            // The countdown is drawn in the most recently tapped row, because this field is
            // replaced on each accepted tap.
            TimeView = view.findViewById(R.id.DownCar_Item_Time);

            if (SerialNumber.length() > 0) {
                HttpFactory.AndroidReSubMitDownOrder(this, this, PhoneNumber, bean.data.get(position).phonenumber, Latitude, Longitude, SerialNumber, "AndroidReSubMitDownOrder");
            } else {
                HttpFactory.AndroidSubMitDownOrder(this, this, PhoneNumber, Location, Latitude, Longitude, bean.data.get(position).phonenumber, ADCode, "AndroidSubMitDownOrder");
            }
        }
    }

    @Override
    public void onFinish(int statecode, String respond, String threadName) {
        try {
            ProgressDialogUtil.closeProgressDialog();
        } catch (Exception e) {
        }
        if (statecode == HttpURLConnection.HTTP_OK) {
            if (threadName.equals("AndroidSubMitDownOrder") || threadName.equals("AndroidReSubMitDownOrder")) {
                MSGBean msgbean = JSON.parseObject(respond, MSGBean.class);
                if (msgbean.result) {
                    // The reply's msg becomes the serial number used for later resubmits and
                    // polls.
                    SerialNumber = msgbean.msg;
                    isSending = true;
                    TimeView.setText("请等待回应：" + SendingTime);
                    TimeView.setVisibility(View.VISIBLE);
                    // Message 100 starts the countdown; its first run lowers 15 to 14.
                    handler.sendEmptyMessage(100);
                }
            } else if (threadName.equals("AndroidGetOrderISRobed")) {
                // This local variable shadows the driver-list field only within this branch.
                OrderRobedBean bean = JSON.parseObject(respond, OrderRobedBean.class);
                if (bean.result) {
                    // Clearing isSending stops the countdown: the message 100 already queued then
                    // finds it false and schedules nothing more.
                    isSending = false;
                    SendingTime = 15;
                    TimeView.setVisibility(View.GONE);
                    Intent intent = new Intent(this, OrderAnswered.class);
                    intent.putExtra("OrderBean", bean);
                    intent.putExtra("latitude", Latitude);
                    intent.putExtra("longitude", Longitude);
                    intent.putExtra("Serial", SerialNumber);
                    startActivity(intent);
                } else {
                    // A negative poll only logs; the next tick polls again until time runs out.
                    Log.e("result", "暂无司机接单");
                }
            }
        }
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // Trace: the first tick lowers SendingTime from 15 to 14 and polls, and ticks
                    // continue one second apart, polling at 14 down to 1. That makes 14 polls in
                    // all, and the tick that reaches 0 posts message 101.
                    if (isSending) {
                        SendingTime--;
                        if (SendingTime > 0) {
                            TimeView.setText("请等待回应：" + SendingTime);
                            HttpFactory.AndroidGetOrderISRobed(DownCarList.this, DownCarList.this, PhoneNumber, SerialNumber, "AndroidGetOrderISRobed");
                            handler.sendEmptyMessageDelayed(100, 1000);
                        } else {
                            handler.sendEmptyMessage(101);
                        }
                    }
                    break;

                case 101:
                    // A timeout resets the counter and hides the label but keeps SerialNumber, so
                    // a new tap resubmits.
                    SendingTime = 15;
                    isSending = false;
                    TimeView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While waiting, a Back press is reported as unhandled without reaching super, so the
        // activity does not close mid-countdown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isSending) {
                return false;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
