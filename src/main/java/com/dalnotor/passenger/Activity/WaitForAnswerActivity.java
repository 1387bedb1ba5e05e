/*
 * Shows the waiting screen after a passenger calls a ride. It submits a taxi order and/or a Net
 * order to drivers passed in through the Intent, pulses three rings around the passenger on an
 * AMap map, and counts down three minutes. onCreate reads the extras, sends each order's first
 * batch of up to five driver phone numbers, and starts waitTimer. The OkHttp callbacks store the
 * order serials and the shared SubMitOrderResult that later calls read. Each second the timer
 * polls whether a driver took an order, and on 15-second marks it sends the next batch of up to
 * five drivers instead. An accepted order opens OrderDetailActivity, cancels the other order and
 * finishes; failure, a user cancel or timeout go through MyHandler, whose message 2 stops the
 * countdown and closes the screen.
 */
package com.dalnotor.passenger.Activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.dalnotor.passenger.Bean.GetOrderISRobedBean;
import com.dalnotor.passenger.Bean.SubMitOrderResultBean;
import com.dalnotor.passenger.Bean.TaxiLocationBean;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.HttpFactory;
import com.dalnotor.passenger.Util.LocalSetting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Implements InfoWindowAdapter so the map asks this activity for marker bubbles, and
 * OnClickListener for the cancel-call button.
 */
public class WaitForAnswerActivity extends Activity implements View.OnClickListener, AMap.InfoWindowAdapter {
    private String AreaCode;
    private String City;
    private String StartPoint;
    /**
     * Destination for the Net order only. Its name and point go into the Net submit, and the taxi
     * order never reads it.
     */
    private Tip EndPoint;
    /**
     * Flags from the Intent that choose which orders onCreate submits and which ones the cancel
     * dialog cancels.
     */
    private boolean TaxiEnable,NetEnable;
    /**
     * Each serial is null until its submit reply succeeds with the serial in msg. While it is
     * null, onTick neither polls nor re-dispatches that order.
     */
    private String NetOrderSerial,TaxiOrderSerial,PhoneNumber,NetCode;
    private Timer mTimer = new Timer();
    private TextView wait_time,hujiao_quxiao,wait_txt;
    private LocalSetting Local;
    private Marker mPositionMark,screenMarker=null;
    /**
     * Null until the first submit reply. onTick reads orgid and ac without a null check. That
     * holds because each serial is set only in a reply that has already filled this field.
     */
    public SubMitOrderResultBean SubMitOrderResult;
    private TimerTask mTimerTask;
    private AlertDialog dlg;
    private LatLng latlng;
    /**
     * Centre of the camera, marker and rings, and the coordinates sent with every submit and
     * re-dispatch.
     */
    private LatLonPoint PassengerLocation;
    private TaxiLocationBean TaxiLocations;
    private Circle outerCircle,middleCircle,innerCircle;
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Running number of drivers each order has been sent to, which is also the start index of the
     * next batch; 5 is the first batch size. Zero turns off that order's polling and re-dispatch
     * in onTick.
     */
    private int TaxiCount=5;int NetCount=5;
    /**
     * Built during activity construction on the main thread. Messages posted from OkHttp callback
     * threads therefore show their dialogs and call finish() on the UI thread.
     */
    private MyHandler handler = new MyHandler();

    /**
     * Message 1 shows a submit failure, 2 stops the countdown and closes the screen, and 3 shows
     * the no-answer dialog after timeout.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // obj carries the server's failure text from either submit callback, shown as the
            // message of a one-button dialog.
            if(msg.what==1){
                final String info = (String) msg.obj;
                // This local dlg shadows the field, so the cancel dialog held in the field is left
                // untouched.
                final AlertDialog dlg = new AlertDialog.Builder(WaitForAnswerActivity.this, R.style.transparentFrameWindowStyle).create();
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.dialog_1btn);
                TextView title=window.findViewById(R.id.dialog_title);
                TextView subtitle=window.findViewById(R.id.dialog_subtitle);
                TextView message=window.findViewById(R.id.dialog_message);
                TextView confirm=window.findViewById(R.id.dialog_ok);
                title.setText("提交失败啦！");
                subtitle.setVisibility(View.GONE);
                message.setText(info);
                confirm.setText("确定");
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        // Dismissing is followed by message 2, so acknowledging a failed submit
                        // always closes the screen.
                        handler.sendEmptyMessage(2);
                    }
                });
            }else if(msg.what==2){
                // The countdown is cancelled before finish() so no later tick polls or dispatches
                // while the activity is finishing.
                waitTimer.cancel();
                finish();
            }else if (msg.what==3){
                // Message 3 comes from waitTimer.onFinish. This dialog hides title and subtitle
                // and shows only the fixed message text.
                final AlertDialog dlg = new AlertDialog.Builder(WaitForAnswerActivity.this, R.style.transparentFrameWindowStyle).create();
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.dialog_1btn);
                TextView title=window.findViewById(R.id.dialog_title);
                TextView subtitle=window.findViewById(R.id.dialog_subtitle);
                TextView message=window.findViewById(R.id.dialog_message);
                TextView confirm=window.findViewById(R.id.dialog_ok);
                subtitle.setVisibility(View.GONE);
                message.setText("暂时无人接单，请稍后再试");
                title.setVisibility(View.GONE);
                confirm.setText("好的");
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        handler.sendEmptyMessage(2);
                    }
                });
            }
        }
    }

    /**
     * Three-minute wait with one tick per second. Ticks drive the clock text and both orders'
     * polling and re-dispatch, and onFinish hands over to message 3. It is cancelled by message 2,
     * on acceptance and in onDestroy.
     */
    private CountDownTimer waitTimer = new CountDownTimer(180000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String m="0",s="0";
            // The cast binds to millisUntilFinished before dividing. With 125000 ms left, 125 s
            // gives s_t 5 and minutes 2, shown as 02:05. Minutes never exceed 3, so the fixed
            // leading 0 gives two digits.
            int s_t=(int)millisUntilFinished/1000%60;
            m="0"+((int)millisUntilFinished/1000/60)+"";
            s=s_t+"";
            if(s_t<10){
                s="0"+s;
            }
            wait_time.setText(m+":"+s);
            // Taxi work starts only after the submit reply stored TaxiOrderSerial, and stays on
            // while TaxiCount is above zero.
            if(TaxiCount>0&&TaxiOrderSerial!=null){
                // Ticks whose whole seconds left are not a multiple of 15 poll, for example 164 s.
                // The others, such as 165 s, and a tick reporting 180 s, send the next batch
                // instead.
                if (millisUntilFinished/1000%15 !=0&&millisUntilFinished/1000<180) { // 每秒查询一次，每15s再派给下一批车辆
                    HttpFactory.GetOrderISRobed(PhoneNumber, TaxiOrderSerial, SubMitOrderResult.orgid, SubMitOrderResult.ac, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            GetOrderISRobedBean JsonBean = JSON.parseObject(response.body().string(), GetOrderISRobedBean.class);
                            // result true means a driver accepted. The countdown is cancelled
                            // first so that no later tick polls or dispatches again before
                            // finish(). A poll that was still under way answers after the screen is
                            // finishing and starts nothing.
                            if (JsonBean.result && !isFinishing()) {
                                waitTimer.cancel();
                                Intent detail = new Intent(WaitForAnswerActivity.this, OrderDetailActivity.class);
                                detail.putExtra("Serial", TaxiOrderSerial);
                                detail.putExtra("orgid", SubMitOrderResult.orgid);
                                detail.putExtra("region", SubMitOrderResult.ac);
                                detail.putExtra("OrderBean", JsonBean);
                                startActivity(detail);
                                // When NetCount is above zero the Net order is cancelled as well,
                                // leaving only the accepted taxi order. The cancel reply is
                                // ignored and finish() follows at once.
                                if (NetCount > 0) {
                                    HttpFactory.AndroidCancelOrder(NetOrderSerial, PhoneNumber, SubMitOrderResult.orgid, SubMitOrderResult.ac, new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                        }
                                        @Override
                                        public void onResponse(Call call, final Response response) throws IOException {
                                        }
                                    });
                                }
                                finish();
                            }
                        }
                    });

                } else {
                    // If a tick reports 0, this return leaves onTick, so the Net block below is
                    // skipped as well.
                    if(millisUntilFinished==0){
                        return;
                    }
                    List<TaxiLocationBean.TaxiLocation> taxis;
                    JSONArray taxiphones=new JSONArray();
                    // Slices the next batch. With 12 taxis and TaxiCount 5, indices 5 to 9 go and
                    // TaxiCount becomes 10; next time indices 10 and 11 go and it becomes 12.
                    // After that nothing is sent, but polling continues.
                    if (TaxiLocations.data.size() > TaxiCount) {
                        int j = TaxiCount + 5;
                        if (TaxiLocations.data.size() > j) {
                            taxis = TaxiLocations.data.subList(TaxiCount, j);
                            TaxiCount = TaxiCount + 5;
                        } else {
                            taxis = TaxiLocations.data.subList(TaxiCount, TaxiLocations.data.size());
                            TaxiCount = TaxiLocations.data.size();
                        }
                        for (TaxiLocationBean.TaxiLocation taxi : taxis) {
                            taxiphones.add(taxi.phonenumber);
                        }
                        // TaxiCount passed here is the new running total, not the batch size. The
                        // reply is ignored.
                        HttpFactory.AndroidReSubMitOrder(PhoneNumber,TaxiOrderSerial,SubMitOrderResult.orgid,SubMitOrderResult.ac,TaxiCount,
                                taxiphones.toString(), PassengerLocation.getLatitude(), PassengerLocation.getLongitude(),new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                            }
                            @Override
                            public void onResponse(Call call, final Response response) throws IOException {
                            }
                        });
                    }
                }
            }
            // Mirrors the taxi block for the Net order, using NetOrderSerial, ndata and NetCount.
            if(NetCount>0&&NetOrderSerial!=null){
                if (millisUntilFinished/1000%15 !=0 && millisUntilFinished/1000<180) {
                    // The Net poll sends only the passenger phone and the serial, with no orgid or
                    // region.
                    HttpFactory.AndroidGetOrderISRobed(PhoneNumber,NetOrderSerial,new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }
                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            GetOrderISRobedBean JsonBean = JSON.parseObject(response.body().string(),GetOrderISRobedBean.class);
                            if(JsonBean.result && !isFinishing()){
                                waitTimer.cancel();
                                // Unlike the taxi branch, the detail screen gets only the serial
                                // and the bean, without orgid or region extras.
                                Intent detail = new Intent(WaitForAnswerActivity.this,OrderDetailActivity.class);
                                detail.putExtra("Serial",NetOrderSerial);
                                detail.putExtra("OrderBean",JsonBean);
                                startActivity(detail);
                                // Cancels the taxi order while TaxiCount is above zero, without
                                // waiting for the reply.
                                if(TaxiCount>0){
                                    HttpFactory.AndroidCancelOrder(TaxiOrderSerial,PhoneNumber,SubMitOrderResult.orgid,SubMitOrderResult.ac,new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                        }
                                        @Override
                                        public void onResponse(Call call, final Response response) throws IOException {
                                        }
                                    });
                                }
                                finish();
                            }
                        }
                    });

                } else {
                    if(millisUntilFinished==0){
                        return;
                    }
                    List<TaxiLocationBean.TaxiLocation> taxis;
                    JSONArray taxiphones=new JSONArray();
                    // Same slicing as for taxis. With 7 Net drivers and NetCount 5, indices 5 and
                    // 6 go out and NetCount becomes 7.
                    if (TaxiLocations.ndata.size() > NetCount) {
                        int j = NetCount + 5;
                        if (TaxiLocations.ndata.size() > j) {
                            taxis = TaxiLocations.ndata.subList(NetCount, j);
                            NetCount = NetCount + 5;
                        } else {
                            taxis = TaxiLocations.ndata.subList(NetCount, TaxiLocations.ndata.size());
                            NetCount = TaxiLocations.ndata.size();
                        }
                        for (TaxiLocationBean.TaxiLocation taxi : taxis) {
                            taxiphones.add(taxi.phonenumber);
                        }
                        HttpFactory.AndroidReSubMitOrder(PhoneNumber,NetOrderSerial,SubMitOrderResult.orgid,SubMitOrderResult.ac,NetCount,
                                taxiphones.toString(), PassengerLocation.getLatitude(), PassengerLocation.getLongitude(),new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                            }
                            @Override
                            public void onResponse(Call call, final Response response) throws IOException {
                            }
                        });
                    }
                }
            }
        }
        @Override
        public void onFinish() {
            // Reached when three minutes pass without an acceptance. Message 3's button then sends
            // message 2 to close the screen.
            handler.sendEmptyMessage(3);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each Activity lifecycle call forwarded. These overrides, with onCreate and
        // onDestroy, do that.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops the countdown so no tick updates views or sends requests after destruction.
        waitTimer.cancel();
        // The rings pulse for hours: the ones not started yet and the running ones end here.
        outerHandler.removeCallbacks(outerRunnable);
        middleHandler.removeCallbacks(middleRunnable);
        innerHandler.removeCallbacks(innerRunnable);
        for (Animator pulse : pulses) {
            pulse.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        // Any Throwable from cancelling mTimer is printed and swallowed so the rest of teardown is
        // not cut short.
        try {
            mTimer.cancel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // The map calls this for a shown info window, such as mPositionMark's. A fresh view is
        // inflated on each call and filled by render.
        View view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        render(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow supplies the whole window, so no separate contents view is given.
        return null;
    }

    /**
     * Sets the same fixed title whatever the marker; the marker argument is not read.
     */
    public void render(Marker marker, View view) {
        TextView title=view.findViewById(R.id.info_window_title);
        title.setText("正在为您匹配车辆");
    }

    private MapView mapView;
    private AMap aMap;

    @Override
    public void onClick(View v) {
        // Only the hujiao_quxiao view is handled. It opens a confirm dialog whose two buttons both
        // dismiss it through the dlg field.
        if (v.getId()==R.id.hujiao_quxiao ){
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.newPassword);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View dlgView = inflater.inflate(R.layout.dialog_2btn_n, null);
            TextView dialog_title = dlgView.findViewById(R.id.dialog_title);
            dialog_title.setText("确定要取消呼叫吗？");
            TextView dialog_message = dlgView.findViewById(R.id.dialog_message);
            dialog_message.setText("取消呼叫会重新进入排队系统增加您的等待时间，多等一会儿试试。");
            Button btnCancel = dlgView.findViewById(R.id.dialog_cancel);
            btnCancel.setText("取消呼叫");
            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (dlg!=null){
                        dlg.dismiss();
                        dlg=null;
                    }
                    // SubMitOrderResult is null until a submit response arrives, and then
                    // neither order is cancelled. The screen is closed right after the requests
                    // are sent, without waiting for their replies.
                    if(SubMitOrderResult!=null){
                        if(NetEnable){
                            HttpFactory.AndroidCancelOrder(NetOrderSerial,PhoneNumber,SubMitOrderResult.orgid,SubMitOrderResult.ac, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                }
                                @Override
                                public void onResponse(Call call, final Response response) throws IOException {
                                    // The Net cancel reply also posts message 2, on top of the one
                                    // sent right away below.
                                    handler.sendEmptyMessage(2);
                                }
                            });
                        }
                        if (TaxiEnable) {
                            HttpFactory.AndroidCancelOrder(TaxiOrderSerial, PhoneNumber, SubMitOrderResult.orgid, SubMitOrderResult.ac, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                }
                                @Override
                                public void onResponse(Call call, final Response response) throws IOException {
                                }
                            });
                        }
                    }
                    handler.sendEmptyMessage(2);
                }
            });
            Button btnOK = dlgView.findViewById(R.id.dialog_ok);
            btnOK.setText("继续等待");
            btnOK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // dialog_ok only closes the dialog; both orders and the countdown keep
                    // running.
                    if (dlg!=null){
                        dlg.dismiss();
                        dlg=null;
                    }
                }
            });
            builder.setView(dlgView);
            // Kept in the field so the button listeners above can dismiss it and reset it to null.
            dlg = builder.create();
            dlg.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hujiao);
        mapView = findViewById(R.id.map);
        // MapView must get onCreate with the saved state before getMap is called below.
        mapView.onCreate(savedInstanceState);
        Intent intent = getIntent();
        StartPoint = intent.getStringExtra("Start");
        EndPoint = intent.getParcelableExtra("End");
        // data lists taxi drivers and ndata lists Net drivers. Both are used in order: the first
        // batch goes at submit and onTick sends later slices.
        TaxiLocations= (TaxiLocationBean) intent.getSerializableExtra("TaxiLocations");
        PassengerLocation=intent.getParcelableExtra("PassengerLocation");
        AreaCode=intent.getStringExtra("AreaCode");
        NetCode=intent.getStringExtra("NetCode");
        NetEnable=intent.getBooleanExtra("NetEnable",false);
        TaxiEnable=intent.getBooleanExtra("TaxiEnable",false);
        // PassengerLocation is read without a null check, so the caller must always supply it.
        latlng= new LatLng(PassengerLocation.getLatitude(), PassengerLocation.getLongitude());
        hujiao_quxiao=findViewById(R.id.hujiao_quxiao);
        hujiao_quxiao.setOnClickListener(this);
        wait_time=findViewById(R.id.wait_time);
        wait_txt=findViewById(R.id.wait_txt);
        Local=new LocalSetting(this, "UserState");
        // aMap is null on a fresh onCreate, so this block always runs. All setup, both submits and
        // the countdown start are inside it.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings=aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
            mUiSettings.setMyLocationButtonEnabled(false);//禁止点击自动定位
            mUiSettings.setRotateGesturesEnabled(false);//禁止地图角度旋转
            mUiSettings.setTiltGesturesEnabled(false);//禁止地图视角倾斜
            aMap.setInfoWindowAdapter(this);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 14));
            MarkerOptions markerOption1 = new MarkerOptions();
            markerOption1.setFlat(true);
            // Anchor 0.5, 0.5 centres the icon on the passenger's position; flat lays it on the
            // map plane.
            markerOption1.anchor(0.5f, 0.5f);
            markerOption1.icon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.iv_screenicon, mapView, false)));
            mPositionMark = aMap.addMarker(markerOption1);
            mPositionMark.setPosition(latlng);
            mPositionMark.setInfoWindowEnable(true);
            // Showing the info window makes the map call getInfoWindow, which draws the custom
            // bubble.
            mPositionMark.showInfoWindow();
            mPositionMark.setZIndex(1000);
            //构建外圆
            outerCircle = aMap.addCircle(new CircleOptions().center(latlng)
                    .fillColor(Color.argb(0, 98, 189, 255))
                    .radius(2000).strokeColor(Color.argb(0, 98, 198, 255))
                    .strokeWidth(0));
            middleCircle = aMap.addCircle(new CircleOptions().center(latlng)
                    .fillColor(Color.argb(0, 98, 198, 255))
                    .radius(2000).strokeColor(Color.argb(0, 98, 198, 255))
                    .strokeWidth(0));
            innerCircle = aMap.addCircle(new CircleOptions().center(latlng)
                    .fillColor(Color.argb(0, 98, 198, 255))
                    .radius(2000).strokeColor(Color.argb(0, 98, 198, 255))
                    .strokeWidth(0));
            // Each circle starts fully transparent at 2000 m. That radius becomes the end size
            // that scaleCircle reads back. Starting them 800 ms apart inside the 2500 ms cycle
            // makes the three rings pulse in turn.
            outerHandler.postDelayed(outerRunnable, 0);
            middleHandler.postDelayed(middleRunnable,800);
            innerHandler.postDelayed(innerRunnable,1600);
            // The passenger phone from the UserState settings identifies the passenger in every
            // order request.
            PhoneNumber=Local.GetString("PhoneNumber");
            JSONArray taxiphones=new JSONArray();
            JSONArray netphones=new JSONArray();
            if(TaxiEnable && TaxiLocations!=null && TaxiLocations.data!=null){
                // Under 10 taxis, the waiting text switches to a fewer-cars notice. It is set only
                // here.
                if(TaxiLocations.data.size()<10){
                    wait_txt.setText("附近车辆较少，请您耐心等待");
                }
                List<TaxiLocationBean.TaxiLocation> taxis = null;
                    // First batch. With 3 taxis all three go and TaxiCount becomes 3; with 12,
                    // indices 0 to 4 go and TaxiCount stays 5. An empty list sets TaxiCount to 0,
                    // which turns taxi polling off.
                    if (TaxiLocations.data.size() < TaxiCount) {
                        taxis = TaxiLocations.data;
                        TaxiCount = TaxiLocations.data.size();
                    } else {
                        taxis = TaxiLocations.data.subList(0, TaxiCount);
                    }
                    for (TaxiLocationBean.TaxiLocation taxi : taxis) {
                        taxiphones.add(taxi.phonenumber);
                    }
                // Sends the batch's phones as a JSON array string, with the passenger coordinates,
                // start text and AreaCode. A failed request is ignored.
                HttpFactory.AndroidSubMitOrder(PhoneNumber,taxiphones.toString(),PassengerLocation.getLatitude(),PassengerLocation.getLongitude(),StartPoint,AreaCode,new Callback() {
                    @Override
                    public void onFailure (Call call, IOException e){
                    }
                    @Override
                    public void onResponse (Call call,final Response response) throws IOException {
                        String jsonData = response.body().string();
                        // The taxi result always takes the field SubMitOrderResult (the Net callback
                        // sets it only while it is null). Its orgid and ac are reused by every later
                        // taxi and Net call.
                        SubMitOrderResult = JSON.parseObject(jsonData, SubMitOrderResultBean.class);
                        // On failure msg holds the error text, which message 1 shows.
                        // TaxiOrderSerial then stays null, so taxi polling never starts.
                        if(SubMitOrderResult.result){
                            TaxiOrderSerial=SubMitOrderResult.msg;
                        }else{
                            Message message=handler.obtainMessage();
                            message.what=1;
                            message.obj=SubMitOrderResult.msg;
                            handler.sendMessage(message);
                        }
                    }
                });
            }
            // The Net order follows the same first-batch rule, using ndata and NetCount.
            if(NetEnable && TaxiLocations!=null && TaxiLocations.ndata!=null){
                List<TaxiLocationBean.TaxiLocation> taxis;
                if (TaxiLocations.ndata.size() < NetCount) {
                    taxis = TaxiLocations.ndata;
                    NetCount = TaxiLocations.ndata.size();
                } else {
                    taxis = TaxiLocations.ndata.subList(0, NetCount);
                }
                for (TaxiLocationBean.TaxiLocation taxi : taxis) {
                    netphones.add(taxi.phonenumber);
                }
                // Also sends the destination's coordinates and name plus NetCode. EndPoint is read
                // without a null check, so a Net order needs the End extra.
                HttpFactory.AndroidSubMitNetOrder(PhoneNumber,netphones.toString(),PassengerLocation.getLatitude(),PassengerLocation.getLongitude(), EndPoint.getPoint().getLatitude(), EndPoint.getPoint().getLongitude(),StartPoint,EndPoint.getName(),NetCode,new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // This local shadows the field, so the field keeps holding the taxi
                        // submission's result. Until there is one (e.g. only Net ordering is on),
                        // the field takes this result for the orgid and ac of the Net calls.
                        SubMitOrderResultBean SubMitOrderResult = JSON.parseObject(response.body().string(), SubMitOrderResultBean.class);
                        if (WaitForAnswerActivity.this.SubMitOrderResult == null) {
                            WaitForAnswerActivity.this.SubMitOrderResult = SubMitOrderResult;
                        }
                        // Same outcome handling as the taxi submit: a success stores
                        // NetOrderSerial, and a failure shows message 1.
                        if(SubMitOrderResult.result){
                            NetOrderSerial=SubMitOrderResult.msg;
                        }else{
                            Message message=handler.obtainMessage();
                            message.what=1;
                            message.obj=SubMitOrderResult.msg;
                            handler.sendMessage(message);
                        }
                    }
                });
            }
            // If no phone number went out at all, both counts drop to 0. onTick then never polls
            // or re-dispatches, and only the clock runs until onFinish.
            if(netphones.size()==0 && taxiphones.size()==0){
                TaxiCount=0;NetCount=0;
            }
            // The countdown starts while both submits are still pending. Until a serial arrives,
            // ticks only update the clock.
            waitTimer.start();
        }
    }

    private UiSettings mUiSettings;
    /**
     * Linear timing keeps ring growth and fading at a constant rate.
     */
    private final Interpolator interpolator = new LinearInterpolator();
    private final List<Animator> pulses = new ArrayList<>();

    private void scaleCircle(final Circle circle) {
        // 放大 + FADE
        ValueAnimator scaleup = ValueAnimator.ofFloat(0, (float) circle.getRadius());
        scaleup.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circle.setRadius((float) animation.getAnimatedValue());
            }
        });
        // Fill alpha falls from 160 to 0 as the ring grows, so each ring fades out as it reaches
        // full size.
        ValueAnimator fade = ValueAnimator.ofInt(160, 0);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (Integer) animation.getAnimatedValue();
                circle.setFillColor(Color.argb(i, 98, 198, 255));
            }
        });
        // 9999 repeats make 10000 runs of 2500 ms, about 6.9 hours. RESTART jumps back to radius 0
        // and alpha 160 on every run.
        scaleup.setRepeatCount(9999);
        scaleup.setRepeatMode(ValueAnimator.RESTART);
        fade.setRepeatCount(9999);
        fade.setRepeatMode(ValueAnimator.RESTART);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleup).with(fade);
        // The set's duration overrides both animators, so growth and fade stay in step.
        animSet.setDuration(2500);
        animSet.setInterpolator(interpolator);
        animSet.start();
        // Kept so onDestroy can cancel every pulse still running.
        pulses.add(animSet);
    }

    private String taxiNotifiedText="已通知0辆出租车";

    private void addMarkerInScreenCenter() {
        MarkerOptions screenMarkerOptions = new MarkerOptions();
        screenMarkerOptions.anchor(0.1f, 0.9f).title(taxiNotifiedText).snippet("30秒无应答将为您优先安排").draggable(false);
        screenMarker =aMap.addMarker(screenMarkerOptions);
        screenMarker.setPosition(latlng);
        screenMarker.showInfoWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so the user leaves only through the dialogs
        // or an accepted order. Other keys return false without calling super.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Each Runnable starts one ring's pulse when its Handler runs it, at the delay posted in
     * onCreate.
     */
    Runnable outerRunnable = new Runnable() {
        @Override
        public void run() {
            // 启动外环呼吸动画
            scaleCircle(outerCircle);
        }
    };

    /**
     * One Handler per ring, built on the main thread. onDestroy removes each Runnable that has not
     * run yet.
     */
    Handler outerHandler = new Handler();


    Runnable middleRunnable = new Runnable() {
        @Override
        public void run() {
            // 启动中环呼吸动画
            scaleCircle(middleCircle);
        }
    };

    Handler middleHandler = new Handler();

    Runnable innerRunnable = new Runnable() {
        @Override
        public void run() {
            // 启动内环呼吸动画
            scaleCircle(innerCircle);
        }
    };

    Handler innerHandler = new Handler();

}
