/*
 * Shows a waiting screen after the passenger calls a taxi: it places the order, draws expanding
 * ripples around the passenger on an AMap map, counts down three minutes and polls whether a
 * driver has taken the order. onCreate reads the start point, destination area, area code and
 * passenger location from the Intent, submits the order through HttpFactory, and starts the ripple
 * runnables and the countdown. Network callbacks and the countdown reach the UI through MyHandler
 * messages: 1 shows a failure dialog, 2 stops the countdown and closes the screen, and 3 shows a
 * no-driver dialog. A poll that finds the order taken opens OrderDetailActivity, and onDestroy
 * stops the countdown, the ripple posts and their animators.
 */
package com.dalnotor.passenger.Activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.dalnotor.passenger.Bean.GetOrderISRobedBean;
import com.dalnotor.passenger.Bean.ReturnAreaBean;
import com.dalnotor.passenger.Bean.SubMitOrderResultBean;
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
 * Listens for taps on the cancel text, and builds the passenger marker's bubble from
 * custom_info_window as the map's info window adapter.
 */
public class WaitYiDiAnswerActivity extends Activity implements View.OnClickListener, AMap.InfoWindowAdapter {
    private com.amap.api.maps.MapView mapView;
    private TimerTask mTimerTask;
    private Timer mTimer = new Timer();
    private AMap aMap;
    /**
     * Parsed submit reply, written on the OkHttp callback thread; its orgid and ac go with every
     * cancel and poll request, so the cancel path checks it for null and polling waits for
     * TaxiOrderSerial, which is set after it.
     */
    public SubMitOrderResultBean SubMitOrderResult;
    /**
     * Stays null until the submit reply reports success; the countdown uses null here to skip
     * polling.
     */
    private String TaxiOrderSerial;//订单号
    private String PhoneNumber;//电话号码
    /**
     * Flat marker centred on the passenger whose info window stays open during the wait; its
     * z-index of 1000 draws it above the ripple circles.
     */
    private Marker mPositionMark;
    private TextView hujiao_quxiao;
    private AlertDialog dlg;
    /**
     * Preferences store named UserState; only PhoneNumber is read from it.
     */
    private LocalSetting Local;
    private Marker screenMarker = null;
    private UiSettings mUiSettings;
    /**
     * Created with the activity on the main thread, so its messages run on the UI thread even when
     * OkHttp callbacks send them.
     */
    private MyHandler handler = new MyHandler();
    private String markerTitle = "\u5df2\u901a\u77e50\u8f86\u51fa\u79df\u8f66";
    private LatLng latlng;
    private Circle outerRippleCircle;
    private Circle middleRippleCircle;
    private Circle innerRippleCircle;
    /**
     * Required Intent extra: onCreate reads its coordinates directly, so the launching screen must
     * supply it.
     */
    private LatLonPoint PassengerLocation;
    private TextView wait_time;
    private String StartPoint;
    private ReturnAreaBean.AreaInfo AreaInfo;
    private String AreaCode;

    /**
     * The map view follows the activity only through these forwarded lifecycle calls: resume,
     * pause, state saving and destroy each pass straight to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
        // Cancelling the countdown here keeps onTick and onFinish from running after the screen is
        // gone.
        waitTimer.cancel();
        // The ripples loop for hours: the ones not started yet and the running ones end here.
        outerHandler.removeCallbacks(outerRippleRunnable);
        middleHandler.removeCallbacks(middleRippleRunnable);
        innerHandler.removeCallbacks(innerRippleRunnable);
        for (Animator ripple : ripples) {
            ripple.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        try {
            mTimer.cancel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A new view is inflated on each call, and render gives it the same fixed title whichever
     * marker asks.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(
                R.layout.custom_info_window, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    public void render(Marker marker, View view) {
        TextView tv_info = view.findViewById(R.id.info_window_title);
        tv_info.setText("\u6b63\u5728\u4e3a\u60a8\u5339\u914d\u8f66\u8f86");
    }


    /**
     * getInfoWindow already builds the whole window, so no separate contents view is supplied.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Only the cancel text is registered with this listener; the dialog it opens is kept in dlg so
     * either button can dismiss it.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.hujiao_quxiao) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.newPassword);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_2btn_n, null);
            TextView dialog_title = layout.findViewById(R.id.dialog_title);
            dialog_title.setText("\u786e\u5b9a\u8981\u53d6\u6d88\u547c\u53eb\u5417\uff1f");
            TextView dialog_message = layout.findViewById(R.id.dialog_message);
            dialog_message.setText("\u53d6\u6d88\u547c\u53eb\u4f1a\u91cd\u65b0\u8fdb\u5165\u6392\u961f\u7cfb\u7edf\u589e\u52a0\u60a8\u7684\u7b49\u5f85\u65f6\u95f4\uff0c\u591a\u7b49\u4e00\u4f1a\u513f\u8bd5\u8bd5\u3002");
            Button dialog_cancel = layout.findViewById(R.id.dialog_cancel);
            dialog_cancel.setText("\u53d6\u6d88\u547c\u53eb");
            dialog_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dlg != null) {
                        dlg.dismiss();
                        dlg = null;
                    }
                    if (SubMitOrderResult != null) // no order to cancel before the submit reply
                    HttpFactory.AndroidCancelOrder(TaxiOrderSerial, PhoneNumber, SubMitOrderResult.orgid, SubMitOrderResult.ac, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                        }
                    });
                    // Closes the screen at once without waiting for the cancel request, whose
                    // callbacks both do nothing.
                    handler.sendEmptyMessage(2);
                }
            });
            Button dialog_ok = layout.findViewById(R.id.dialog_ok);
            dialog_ok.setText("\u7ee7\u7eed\u7b49\u5f85");
            dialog_ok.setOnClickListener(new View.OnClickListener() {

                // Keep waiting: only the dialog closes, while the countdown and polling carry on.
                @Override
                public void onClick(View v) {
                    if (dlg != null) {
                        dlg.dismiss();
                        dlg = null;
                    }
                }
            });
            builder.setView(layout);
            dlg = builder.create();
            dlg.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hujiao);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Extras set by the caller: start text, destination area as a Serializable, passenger
        // location and area code; all four go into the submit request.
        StartPoint = intent.getStringExtra("Start");
        AreaInfo = (ReturnAreaBean.AreaInfo) intent.getSerializableExtra("End");
        PassengerLocation = intent.getParcelableExtra("PassengerLocation");
        AreaCode = intent.getStringExtra("AreaCode");
        // This one point is shared by the camera, the passenger marker and all three ripple
        // circles.
        latlng = new LatLng(PassengerLocation.getLatitude(), PassengerLocation.getLongitude());
        hujiao_quxiao = findViewById(R.id.hujiao_quxiao);
        hujiao_quxiao.setOnClickListener(this);
        wait_time = findViewById(R.id.wait_time);
        Local = new LocalSetting(this, "UserState");
        // aMap is assigned only inside this block, so on a new activity the map setup, order
        // submission and countdown start run once.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setMyLocationButtonEnabled(false);
            mUiSettings.setRotateGesturesEnabled(false);
            mUiSettings.setTiltGesturesEnabled(false);
            aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
            // Centres the camera on the passenger at zoom level 14.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 14));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.setFlat(true);
            markerOptions.anchor(0.5f, 0.5f);
            // The iv_screenicon layout is rendered to a bitmap, and the 0.5, 0.5 anchor puts its
            // centre on the passenger.
            markerOptions.icon(BitmapDescriptorFactory
                    .fromView(getLayoutInflater().inflate(
                            R.layout.iv_screenicon, mapView, false)));
            mPositionMark = aMap.addMarker(markerOptions);
            mPositionMark.setPosition(latlng);
            mPositionMark.setInfoWindowEnable(true);
            mPositionMark.showInfoWindow();
            mPositionMark.setZIndex(1000);
            // The circles start fully transparent; scaleCircle reads this 2000 m radius as the
            // maximum it expands to.
            outerRippleCircle = aMap.addCircle(new CircleOptions().center(latlng)
                    .fillColor(Color.argb(0, 98, 189, 255)).radius(2000)
                    .strokeColor(Color.argb(0, 98, 198, 255)).strokeWidth(0));

            middleRippleCircle = aMap.addCircle(new CircleOptions().center(latlng)
                    .fillColor(Color.argb(0, 98, 198, 255)).radius(2000)
                    .strokeColor(Color.argb(0, 98, 198, 255)).strokeWidth(0));

            innerRippleCircle = aMap.addCircle(new CircleOptions().center(latlng)
                    .fillColor(Color.argb(0, 98, 198, 255)).radius(2000)
                    .strokeColor(Color.argb(0, 98, 198, 255)).strokeWidth(0));
            // Starts 800 ms apart within each 2500 ms cycle keep three rings growing at once; at
            // 1600 ms the outer ring is at 1280 m, the middle at 640 m and the inner just
            // starting.
            outerHandler.postDelayed(outerRippleRunnable, 0l);
            middleHandler.postDelayed(middleRippleRunnable, 800l);
            innerHandler.postDelayed(innerRippleRunnable, 1600l);
            // The phone number saved under UserState identifies the passenger in the submit, poll
            // and cancel requests.
            PhoneNumber = Local.GetString("PhoneNumber");
            HttpFactory.AndroidSubMitReturnOrder(PhoneNumber, PassengerLocation.getLatitude(), PassengerLocation.getLongitude(), StartPoint, AreaCode, AreaInfo, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // No order was placed: the failure dialog closes the screen.
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\uff01";
                    handler.sendMessage(msg);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // On success the reply's msg carries the order serial; otherwise it carries
                    // the text shown in the failure dialog.
                    String body = response.body().string();
                    SubMitOrderResult = JSON.parseObject(body, SubMitOrderResultBean.class);
                    if (SubMitOrderResult.result) {
                        TaxiOrderSerial = SubMitOrderResult.msg;
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.obj = SubMitOrderResult.msg;
                        handler.sendMessage(msg);
                    }
                }
            });
            // The countdown starts before the submit reply arrives; only polling waits for the
            // serial.
            waitTimer.start();
        }
    }

    /**
     * Runs UI work asked for by network callbacks and the countdown; message 1 needs a String in
     * obj, and the OK button of both dialogs sends message 2 so closing goes through one place.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String Message = (String) msg.obj;
                // A new local dialog is built for each message and shadows the dlg field, so the
                // cancel dialog is left as it is.
                final AlertDialog dlg = new android.app.AlertDialog.Builder(WaitYiDiAnswerActivity.this, R.style.transparentFrameWindowStyle).create();
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.dialog_1btn);
                TextView dialog_title = window.findViewById(R.id.dialog_title);
                TextView dialog_subtitle = window.findViewById(R.id.dialog_subtitle);
                TextView dialog_message = window.findViewById(R.id.dialog_message);
                TextView dialog_ok = window.findViewById(R.id.dialog_ok);
                dialog_title.setText("\u63d0\u4ea4\u5931\u8d25\u5566\uff01");
                dialog_subtitle.setVisibility(View.GONE);
                dialog_message.setText(Message);
                dialog_ok.setText("\u786e\u5b9a");
                dialog_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        handler.sendEmptyMessage(2);
                    }
                });
            } else if (msg.what == 2) {
                // Stopping the countdown before finish keeps onFinish from raising the timeout
                // dialog on a closing screen.
                waitTimer.cancel();
                WaitYiDiAnswerActivity.this.finish();
            } else if (msg.what == 3) {
                final AlertDialog dlg = new android.app.AlertDialog.Builder(WaitYiDiAnswerActivity.this, R.style.transparentFrameWindowStyle).create();
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.dialog_1btn);
                TextView dialog_title = window.findViewById(R.id.dialog_title);
                TextView dialog_subtitle = window.findViewById(R.id.dialog_subtitle);
                TextView dialog_message = window.findViewById(R.id.dialog_message);
                TextView dialog_ok = window.findViewById(R.id.dialog_ok);
                dialog_subtitle.setVisibility(View.GONE);
                dialog_message.setText("\u6682\u65f6\u65e0\u4eba\u63a5\u5355\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                dialog_title.setVisibility(View.GONE);
                dialog_ok.setText("\u597d\u7684");
                dialog_ok.setOnClickListener(new View.OnClickListener() {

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
     * 180000 ms in 1000 ms ticks: onTick updates the clock and may poll every second, and onFinish
     * sends message 3 after three minutes.
     */
    private CountDownTimer waitTimer = new CountDownTimer(180000, 1000) {
        @Override
        public void onFinish() {
            handler.sendEmptyMessage(3);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 125000 ms remaining becomes 125 s, then 2 minutes and 5 seconds, shown as
            // 02:05; minutes never exceed 3 here, so a single leading zero always gives two
            // digits.
            millisUntilFinished = millisUntilFinished / 1000;
            Integer i = ((int) millisUntilFinished) / 60;
            String a = "0" + i;
            i = ((int) millisUntilFinished) % 60;
            String b = "" + i;
            if (i < 10) {
                b = "0" + b;
            }
            wait_time.setText(a + ":" + b);
            // Polls only once the serial is known, below 180 s, and on seconds not divisible by
            // 15; at 165 and 150 no request is sent, while 164 sends one.
            if (TaxiOrderSerial != null&&millisUntilFinished%15!=0&&millisUntilFinished<180) {
                HttpFactory.GetOrderISRobed(PhoneNumber, TaxiOrderSerial, SubMitOrderResult.orgid, SubMitOrderResult.ac, new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        GetOrderISRobedBean OrderBean = JSON.parseObject(body, GetOrderISRobedBean.class);
                        // Once a driver has taken the order, the countdown stops so the timeout
                        // dialog cannot appear. The serial, orgid and ac (passed as "region") go
                        // to the detail screen. A poll that was still under way answers after the
                        // screen is finishing and starts nothing.
                        if (OrderBean.result && !isFinishing()) {
                            waitTimer.cancel();
                            Intent intent = new Intent(WaitYiDiAnswerActivity.this, OrderDetailActivity.class);
                            intent.putExtra("Serial", TaxiOrderSerial);
                            intent.putExtra("orgid", SubMitOrderResult.orgid);
                            intent.putExtra("region", SubMitOrderResult.ac);
                            intent.putExtra("OrderBean", OrderBean);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        }

    };

    /**
     * Linear, so radius and alpha change at a steady rate through each cycle.
     */
    private final Interpolator interpolator = new LinearInterpolator();
    /**
     * Keeps each started AnimatorSet so onDestroy can cancel it.
     */
    private final List<Animator> ripples = new ArrayList<>();
    /***
     * 外围扩散圆
     */
    Runnable outerRippleRunnable = new Runnable() {
        @Override
        public void run() {
            scaleCircle(outerRippleCircle);
        }
    };
    Handler outerHandler = new Handler();
    /***
     * 中间扩散圆
     */
    Runnable middleRippleRunnable = new Runnable() {
        @Override
        public void run() {
            scaleCircle(middleRippleCircle);
        }
    };
    Handler middleHandler = new Handler();
    /***
     * 里面扩散圆
     */
    Runnable innerRippleRunnable = new Runnable() {
        @Override
        public void run() {
            scaleCircle(innerRippleCircle);
        }
    };
    Handler innerHandler = new Handler();

    /**
     * 设置圆形扩散的属性 设置扩散圆的起始大小和最大值 同时扩散圆透明度 也一并设置
     */
    private void scaleCircle(final Circle circle) {
        // The target is the circle's radius at call time, which is the 2000 m set in onCreate
        // because each circle is scaled only once.
        ValueAnimator radiusAnimator = ValueAnimator.ofFloat(0, (float) circle.getRadius());//半径从0扩散到最大值
        radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float animatedValue = (float) animation.getAnimatedValue();
                circle.setRadius(animatedValue);
            }
        });
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(160, 0);//透明度变化 160--》0
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                circle.setFillColor(Color.argb(currentValue, 98, 198, 255));//设置填充色透明度
            }
        });
        //同时开启半径扩散和透明度变化 并处于循环扩散状态
        radiusAnimator.setRepeatCount(9999);
        radiusAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.setRepeatCount(9999);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(radiusAnimator).with(alphaAnimator);
        // The set's duration applies to both children, so halfway through a cycle, at 1250 ms, the
        // radius is 1000 m and the alpha 80.
        animatorSet.setDuration(2500);
        animatorSet.setInterpolator(interpolator);
        animatorSet.start();
        ripples.add(animatorSet);
    }


    private void addMarkerInScreenCenter() {
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.1f, 0.9f).title(markerTitle)
                .snippet("30\u79d2\u65e0\u5e94\u7b54\u5c06\u4e3a\u60a8\u4f18\u5148\u5b89\u6392").draggable(false));
        screenMarker.setPosition(latlng);
        screenMarker.showInfoWindow();
    }

    /**
     * Returning true for Back consumes it, so Back does not close this screen; leaving goes
     * through the dialogs or an order being taken.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }


}
