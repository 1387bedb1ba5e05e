package com.dalnotor.passenger.Views;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dalnotor.passenger.Activity.Base.BaseActivity;
import com.dalnotor.passenger.Activity.Util.LocalSetting;
import com.dalnotor.passenger.Activity.Util.MediaUtil;
import com.dalnotor.passenger.Activity.Util.ProgressDialogUtil;
import com.dalnotor.passenger.Activity.Util.RippleLayout;
import com.dalnotor.passenger.Activity.network.HttpFactory;
import com.dalnotor.passenger.Bean.MSGBean;
import com.dalnotor.passenger.Bean.OrderRobedBean;
import com.dalnotor.passenger.Bean.TaxiLocationBean;
import com.dalnotor.passenger.Entity.DriverEntity;
import com.dalnotor.passenger.R;
import com.umeng.update.UmengUpdateAgent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends BaseActivity implements
        LocationSource, AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnMapClickListener, View.OnTouchListener, GeocodeSearch.OnGeocodeSearchListener {
    private final static int MIN_RECORD_TIME = 1;//单位 秒
    private OrderReceiver orderReceiver;
    private AMap aMap;
    private MapView mapView;
    /**
     * The passenger's own location marker; it is created on the first location fix, so every path
     * that uses it assumes a fix has already arrived.
     */
    private Marker marker;
    /**
     * Pickup marker and its shadow marker, created together the first time a location is chosen in
     * OrderReceiver and only moved after that.
     */
    private Marker selmarker;
    private Marker selmarkershadow;
    private OnLocationChangedListener mListener;
    private LocationManagerProxy mAMapLocationManager;
    private MarkerOptions markerOption;
    private AMapLocation mLocation;
    private ImageView Main_Title_Left_Btn;  //最左边的按钮
    private Button Main_Bottom_Left_Btn, Main_Bottom_Right_Btn;
    private RelativeLayout Main_Bottom_Middle_Btn;
    private View infoWindow;
    /**
     * Last successful reverse-geocode result; it is null until the first one arrives, and it
     * supplies the district, the ad code and the pickup title.
     */
    private RegeocodeResult GeoResult;
    private RelativeLayout Main_Title;  //默认主界面的标题栏
    private RelativeLayout CreateOrder_Title;//创建订单界面的标题栏
    private RelativeLayout Main_Bottom_RL;//默认主界面的底部按钮
    private RelativeLayout CreateOrder_Bottom_RL;//创建订单界面的底部导航布局
    private ImageView CreateOrder_Title_Left_Btn;//创建订单的左上角返回按钮
    /**
     * Refilled from every successful reverse-geocode and handed to the SelectLoc screen.
     */
    private ArrayList<PoiItem> pois = new ArrayList<>();//收索得到的位置
    /**
     * Becomes true when a pickup point is chosen through the broadcast and stays true from then
     * on; while it is true, location fixes no longer overwrite the start coordinates or start new
     * reverse-geocodes.
     */
    private boolean SelectLocation = false;
    private ImageView playWavImg;//播放录音的图像
    private MediaPlayer player;
    private GeocodeSearch geocoderSearch;
    /**
     * Taxi markers only; onFinish finds an existing one by its masked plate title and moves it
     * instead of adding a duplicate.
     */
    private ArrayList<Marker> MarkerList = new ArrayList<>();
    private RelativeLayout Create_Order_Item1, Create_Order_Item2;//创建订单界面的“现在”和“按钮”
    private RelativeLayout SelectTime_RL;//选择时间的布局
    private Button Time1, Time2, Time3;//选择时间的布局的三个时间按钮
    private RelativeLayout WaitingAnswer_Title; //等待应答界面的标题栏
    private RelativeLayout WaitingAnswer_Bottom_RL; //等待应答界面的底部Layout
    private ImageView WaitingAnswer_Title_Left_Btn;//等待应答界面的左上角返回按钮
    private RelativeLayout WaitingAnswer_Bottom_Middle_Btn, CreateOrder_Bottom_Middle_Btn; //等待应答界面/创建订单界面的底部取消呼叫按钮
    private LocalSetting Local;
    private String PhoneNumber;//最后一次登陆的电话号码
    private RippleLayout rippleLayout;//按住说话的布局
    private MediaUtil mediaUtil;//开启录音等和录音有关的操作封装在这里
    private ImageView centerImage;//屏幕中心的扩散图像
    private float downY;//按住说话的按钮按下的纵坐标
    private Thread mRecordThread;//Record线程
    /**
     * Written on the UI thread and read by the record-timer thread, whose loop ends when it leaves
     * RECORD_ON.
     */
    private int recordState = RECORD_OFF;//当前是否是录音状态
    private final static int RECORD_OFF = 0;//不在录音
    private final static int RECORD_ON = 1;//正在录音
    /**
     * Increased by 0.1 every 100 ms by the timer thread and compared with 1.5 seconds when the
     * finger lifts.
     */
    private float recordTime = 0.0f;//录音时长
    private double voiceValue = 0.0;//录音的音量
    private boolean isCanceled = false;//是否是取消录音 如果是则不上传录音文件
    /**
     * Set to 1 after a kept recording and to 2 after a submit; every cancel or finish path puts it
     * back to 0.
     */
    private int WindowState = 0;//infoWindow的状态，0：初始状态 1：录音完成状态 2:等待接单状态
    private MyHandler handler = new MyHandler();
    /**
     * Cycles 0, 1, 2 to choose the next of the three speaker frames.
     */
    private int nimagepoint = 0;//播放录音的过程中的动态图计数点
    private Boolean nThreadRun = false;//播放录音的图像更新线程是否在运行
    /**
     * Recomputed on every taxi poll from a start of 99999; message 104 also reuses it as the
     * distance anchor for each new batch of cars.
     */
    private double mindis = 5000;//最短距离
    private int carcount = 0;//距离不超过最短距离100米的出租车数量
    /**
     * Phone numbers of the selected cars joined with "!", rebuilt on every taxi poll.
     */
    private String cardata = ""; //待发送的车的Phonenumber数据
    /**
     * Starts as a copy of cardata on submit and grows by "!" plus each new batch; membership is
     * tested with a substring search.
     */
    private String SendingCarData = ""; //已发送的车的Phonenumber集合
    private int Sendingcarcount = 0;//已经发送了几辆车
    private ArrayList<DriverEntity> DriverList;//存放附近的车辆数据
    /**
     * Decremented by each message 104 tick; every cancel or finish path resets it to 60.
     */
    private int SendingTime = 60;//等待应答的剩余秒数
    private boolean isSending = false;//是否正在等待应答
    /**
     * Order serial returned by the submit response; the cancel, answer-check and resubmit requests
     * all send it.
     */
    private String SerialNumber = "";
    /**
     * The literal string "null" means no usable recording; otherwise it holds the file name
     * returned by startRecord, without the extension.
     */
    private String VoicePath = "null";//语音文件名
    private double StartLatitude;//记录当前的纬度：如果用户没有选择起点，采用这个第1个
    private double StartLongitude;//记录当前的经度：如果用户没有选择起点，采用这个第2个
    private String StartLocation;//记录当前的位置：如果用户没有选择起点，采用这个第3个
    /**
     * Last marker tapped; onMapClick hides its window.
     */
    private Marker TempMarker;
    private OSSService ossService;
    private OSSBucket bucket;
    private boolean isPaused = false;
    /**
     * Stays 0 unless one of the three time buttons is tapped, and is sent unchanged with the
     * order.
     */
    private int Time = 0;//当前订单选择的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.views_main);
        mapView = findViewById(R.id.map);
        // The map view has to receive the saved state before init calls getMap on it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
        // The bucket is only used later, when a finished recording is uploaded in onTouch.
        ossService = OSSServiceProvider.getService();
        //要访问的Bucket名
        bucket = ossService.getOssBucket("jiuzhoutaxi");
        // Starts the update check of the update SDK.
        UmengUpdateAgent.update(this);
    }

    /**
     * 初始化
     */
    private void init() {
        Main_Title = findViewById(R.id.Main_Title);
        CreateOrder_Title = findViewById(R.id.CreateOrder_Title);
        Main_Bottom_RL = findViewById(R.id.Main_Bottom_RL);
        CreateOrder_Bottom_RL = findViewById(R.id.CreateOrder_Bottom_RL);
        CreateOrder_Title_Left_Btn = findViewById(R.id.CreateOrder_Title_Left_Btn);
        // Most views share this activity as their click listener; onClick tells them apart by view
        // id.
        CreateOrder_Title_Left_Btn.setOnClickListener(this);
        WaitingAnswer_Title_Left_Btn = findViewById(R.id.WaitingAnswer_Title_Left_Btn);
        WaitingAnswer_Title_Left_Btn.setOnClickListener(this);
        WaitingAnswer_Title = findViewById(R.id.WaitingAnswer_Title);
        WaitingAnswer_Bottom_RL = findViewById(R.id.WaitingAnswer_Bottom_RL);
        WaitingAnswer_Bottom_Middle_Btn = findViewById(R.id.WaitingAnswer_Bottom_Middle_Btn);
        WaitingAnswer_Bottom_Middle_Btn.setOnClickListener(this);
        CreateOrder_Bottom_Middle_Btn = findViewById(R.id.CreateOrder_Bottom_Middle_Btn);
        CreateOrder_Bottom_Middle_Btn.setOnClickListener(this);
        Main_Title_Left_Btn = findViewById(R.id.Main_Title_Left_Btn);
        Main_Title_Left_Btn.setOnClickListener(this);
        Main_Bottom_Left_Btn = findViewById(R.id.Main_Bottom_Left_Btn);
        Main_Bottom_Left_Btn.setOnClickListener(this);
        Main_Bottom_Right_Btn = findViewById(R.id.Main_Bottom_Right_Btn);
        Main_Bottom_Right_Btn.setOnClickListener(this);
        Main_Bottom_Middle_Btn = findViewById(R.id.Main_Bottom_Middle_Btn);
        Main_Bottom_Middle_Btn.setOnClickListener(this);
        Create_Order_Item1 = findViewById(R.id.Create_Order_Item1);
        Create_Order_Item1.setOnClickListener(this);
        Create_Order_Item2 = findViewById(R.id.Create_Order_Item2);
        // This view gets both touch and click listeners; onTouch returns false, so the click still
        // arrives after the finger lifts.
        Create_Order_Item2.setOnTouchListener(this);
        Create_Order_Item2.setOnClickListener(this);
        SelectTime_RL = findViewById(R.id.SelectTime_RL);
        Time1 = findViewById(R.id.Time1);
        Time1.setOnClickListener(this);
        Time2 = findViewById(R.id.Time2);
        Time2.setOnClickListener(this);
        Time3 = findViewById(R.id.Time3);
        Time3.setOnClickListener(this);
        // Preferences store that holds the login flag and the last phone number.
        Local = new LocalSetting(this, "LoginState");
        rippleLayout = findViewById(R.id.ripple_layout);
        centerImage = findViewById(R.id.centerImage);
        centerImage.setOnClickListener(this);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Also re-read in onResume, so a login finished on another screen is picked up when this
        // one returns.
        PhoneNumber = Local.GetString("PhoneNumber");
        //MapView
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }


    /**
     * 设置一些amap属性
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.mark_location));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0.1f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        // Sets the location indicator's rotation angle.
        aMap.setMyLocationRotateAngle(180);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏右下角+-号
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMarkerClickListener(this);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
        // With no extras both values default to 0, so the camera then moves to latitude 0,
        // longitude 0.
        double Latitude = getIntent().getDoubleExtra("lat", 0);
        double Longitude = getIntent().getDoubleExtra("lng", 0);
        // 移动到传入的位置
        LatLng latlng = new LatLng(Latitude, Longitude);
        // Zoom 15, tilt 0, bearing 0, animated over 1000 ms with no callback.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 15, 0, 0)), 1000, null);
        // Listens for a chosen pickup point and for a finished order; onDestroy unregisters it.
        orderReceiver = new OrderReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dalnotor.passenger.SelectLocation");
        filter.addAction("com.dalnotor.passenger.FinishOrder");
        //需要在销毁的时候同时注销，否则会引发Activity没有unRegister异常
        registerReceiver(orderReceiver, filter);
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        isPaused = false;
        // Picks up a login made while this screen was in the background.
        PhoneNumber = Local.GetString("PhoneNumber");
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        isPaused = true;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages, which ends the 10-second taxi polling and the answer countdown.
        handler.removeCallbacksAndMessages(null);
        // Stops location updates and releases the location manager before the map view is
        // destroyed.
        deactivate();
        mapView.onDestroy();
        unregisterReceiver(orderReceiver);
    }


    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here leaves the whole window to getInfoWindow.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Called by the map for any marker whose window is shown, taxi markers included; each call
        // inflates a new view and stores it in infoWindow, which onClick compares against.
        if (WindowState == 0) {  //存在三个状态，0代表初始状态，1代表录音完成状态,2代表等待应答状态
            infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
            // Only passenger titles contain "我", so taxi windows and the placeholder window shown
            // before the first geocode cannot be tapped.
            if (marker.getTitle().contains("我"))
                infoWindow.setOnClickListener(this);
            render(marker, infoWindow);
        } else if (WindowState == 1) {
            // The replay layout is not rendered with the title; only its image is kept so message
            // 101 can animate it.
            infoWindow = getLayoutInflater().inflate(R.layout.replay_info_window, null);
            playWavImg = infoWindow.findViewById(R.id.pic);
            if (marker.getTitle().contains("我"))
                infoWindow.setOnClickListener(this);
        } else if (WindowState == 2) {
            infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
            // The title and snippet are rebuilt on every call, so the hide/show in message 104
            // refreshes the count and the seconds each second.
            marker.setTitle("已发送给 " + Sendingcarcount + " 辆出租车");
            marker.setSnippet("请等待 " + SendingTime + " 秒");
            render(marker, infoWindow);
        }
        return infoWindow;
    }

    @Override
    public void onClick(View v) {
        // Identity check against the most recently inflated info window.
        if (v == infoWindow) {
            if (WindowState == 0) {//infoWindow处于准备录音状态，点击进入选择上车点界面
                // Opens the pickup picker at the current fix together with the nearby points from
                // the last geocode; its choice comes back through the SelectLocation broadcast.
                Intent intent = new Intent(this, SelectLoc.class);
                intent.putExtra("lat", mLocation.getLatitude());
                intent.putExtra("lng", mLocation.getLongitude());
                intent.putExtra("pois", pois);
                startActivity(intent);
            } else if (WindowState == 1) {//infoWindow处于录音完成状态，点击播放录音。
                handler.sendEmptyMessage(103);
            }
        } else {
            int ID = v.getId();
            // Entering the order screen needs a stored login and a location fix; otherwise the
            // user gets the login screen or a waiting toast.
            if (ID == R.id.Main_Bottom_Middle_Btn) {
                if (Local.GetBoolean("isLogined")) {
                    if (mLocation != null) {
                        Main_Title.setVisibility(View.GONE);
                        CreateOrder_Title.setVisibility(View.VISIBLE);
                        Main_Bottom_RL.setVisibility(View.GONE);
                        CreateOrder_Bottom_RL.setVisibility(View.VISIBLE);
                    } else {
                        ShowToast(R.drawable.ic_highlight_remove, "正在获取当前位置，请稍候", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    }
                } else {
                    jump(Login.class);
                }
            } else if (ID == R.id.CreateOrder_Title_Left_Btn) {
                Main_Title.setVisibility(View.VISIBLE);
                CreateOrder_Title.setVisibility(View.GONE);
                Main_Bottom_RL.setVisibility(View.VISIBLE);
                CreateOrder_Bottom_RL.setVisibility(View.GONE);
                // Hiding and then showing again makes the map call getInfoWindow again, so the
                // window is rebuilt for the current state.
                marker.hideInfoWindow();
                marker.showInfoWindow();
            } else if (ID == R.id.WaitingAnswer_Title_Left_Btn) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("取消当前订单？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isSending = false;
                        SendingCarData = "";
                        SendingTime = 60;
                        Sendingcarcount = 0;
                        HttpFactory.AndroidCancelOrder(MainActivity.this, MainActivity.this, PhoneNumber, SerialNumber, "AndroidCancelOrder");
                        Main_Title.setVisibility(View.VISIBLE);
                        WaitingAnswer_Title.setVisibility(View.GONE);
                        Main_Bottom_RL.setVisibility(View.VISIBLE);
                        WaitingAnswer_Bottom_RL.setVisibility(View.GONE);
                        marker.setTitle("我在  " + PoiTitle(GeoResult) + "  上车");
                        marker.setSnippet(GeoResult.getRegeocodeAddress().getDistrict());
                        WindowState = 0;
                        marker.hideInfoWindow();
                        marker.showInfoWindow();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else if (ID == R.id.WaitingAnswer_Bottom_Middle_Btn) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("取消当前订单？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isSending = false;
                        SendingCarData = "";
                        SendingTime = 60;
                        Sendingcarcount = 0;
                        HttpFactory.AndroidCancelOrder(MainActivity.this, MainActivity.this, PhoneNumber, SerialNumber, "AndroidCancelOrder");
                        Main_Title.setVisibility(View.VISIBLE);
                        WaitingAnswer_Title.setVisibility(View.GONE);
                        Main_Bottom_RL.setVisibility(View.VISIBLE);
                        WaitingAnswer_Bottom_RL.setVisibility(View.GONE);
                        marker.setTitle("我在  " + PoiTitle(GeoResult) + "  上车");
                        marker.setSnippet(GeoResult.getRegeocodeAddress().getDistrict());
                        WindowState = 0;
                        marker.hideInfoWindow();
                        marker.showInfoWindow();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else if (ID == R.id.CreateOrder_Bottom_Middle_Btn) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("确定提交该订单？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cardata.length() > 0) {
                            WaitingAnswer_Title.setVisibility(View.VISIBLE);
                            CreateOrder_Title.setVisibility(View.GONE);
                            WaitingAnswer_Bottom_RL.setVisibility(View.VISIBLE);
                            CreateOrder_Bottom_RL.setVisibility(View.GONE);
                            WindowState = 2;
                            SendingCarData = cardata;
                            Sendingcarcount = carcount;
                            String Path;
                            // The sentinel "null" sends a fixed path string; otherwise the path is
                            // the same object key the upload in onTouch used, such as
                            // audio/<name>.amr.
                            if (VoicePath.equals("null")) {
                                Path = "meiyouyuyin";
                            } else {
                                Path = "audio/" + VoicePath + ".amr";
                            }
                            // The countdown does not start here; it starts only when onFinish gets
                            // a successful "AndroidSubMitOrder" response.
                            HttpFactory.AndroidSubMitOrder(MainActivity.this, MainActivity.this, PhoneNumber, Path, Time, SendingCarData, StartLatitude, StartLongitude, StartLocation, GeoResult.getRegeocodeAddress().getAdCode(), "AndroidSubMitOrder");
                            marker.hideInfoWindow();
                            marker.showInfoWindow();
                        } else {
                            ShowToast(R.drawable.ic_highlight_remove, "附近暂无出租车，请稍候再试！", Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
                        }
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else if (ID == R.id.Main_Bottom_Left_Btn) {
                if (Local.GetBoolean("isLogined")) {
                    if (GeoResult != null) {
                        Intent intent = new Intent(this, DownCar.class);
                        intent.putExtra("lat", StartLatitude);
                        intent.putExtra("lng", StartLongitude);
                        intent.putExtra("loc", StartLocation);
                        intent.putExtra("area", GeoResult.getRegeocodeAddress().getAdCode());
                        startActivity(intent);
                    } else {
                        ShowToast(R.drawable.ic_highlight_remove, "正在获取当前位置，请稍候", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    }
                } else {
                    jump(Login.class);
                }
            } else if (ID == R.id.Main_Bottom_Right_Btn) {

            } else if (ID == R.id.Create_Order_Item1) {
                // Toggles the three-button time panel.
                if (SelectTime_RL.getVisibility() == View.GONE) {
                    SelectTime_RL.setVisibility(View.VISIBLE);
                } else
                    SelectTime_RL.setVisibility(View.GONE);
            } else if (ID == R.id.Time1) {
                // Each time button records its number in Time and closes the panel.
                SelectTime_RL.setVisibility(View.GONE);
                Time = 1;
            } else if (ID == R.id.Time2) {
                SelectTime_RL.setVisibility(View.GONE);
                Time = 2;
            } else if (ID == R.id.Time3) {
                SelectTime_RL.setVisibility(View.GONE);
                Time = 3;
            }
        }
    }

    /**
     * Empty methods required by the listener interface; updates arrive through the AMapLocation
     * overload below.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // mListener is set only between activate and deactivate, so fixes that arrive outside that
        // window are ignored.
        if (mListener != null && aLocation != null) {
            mListener.onLocationChanged(aLocation);// 显示系统小蓝点
            mLocation = aLocation;
            // Until a pickup is chosen, the start coordinates follow the device.
            if (!SelectLocation) {
                StartLatitude = mLocation.getLatitude();
                StartLongitude = mLocation.getLongitude();
            }
            if (marker == null) {
                // 创建当前位置的Marker
                LatLng latlng = new LatLng(aLocation.getLatitude(),
                        aLocation.getLongitude());
                markerOption = new MarkerOptions();
                markerOption.position(latlng);
                // Placeholder title until the reverse-geocode answers; since it lacks "我", the
                // window is not tappable yet.
                markerOption.title("正在获取地址...").snippet("");
                markerOption.draggable(true);
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.test)));
                marker = aMap.addMarker(markerOption);
                marker.showInfoWindow();
                //通过经纬度获取地理位置
                LatLonPoint latLonPoint = new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude());
                // Reverse-geocode within 1000 m; the answer arrives in onRegeocodeSearched.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
            } else {
                marker.setPosition(new LatLng(aLocation.getLatitude(),
                        aLocation.getLongitude()));
                //通过经纬度获取地理位置
                if (!SelectLocation) {
                    LatLonPoint latLonPoint = new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude());
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP);
                    geocoderSearch.getFromLocationAsyn(query);
                }
            }
        }
    }

    /**
     * Forward geocoding is not used; the interface requires the method.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Results are used only when the call succeeded and an address with a formatted text came
        // back; otherwise all state is left unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                GeoResult = regeocodeResult;
                List<PoiItem> poiItems = regeocodeResult.getRegeocodeAddress().getPois();
                pois.clear();
                for (PoiItem item : poiItems) {
                    pois.add(item);
                }
                marker.setTitle("我在  " + PoiTitle(regeocodeResult) + "  上车");
                marker.setSnippet(regeocodeResult.getRegeocodeAddress().getDistrict());
                // When a pickup was chosen, the chosen title stays in StartLocation and the pickup
                // marker keeps its own window.
                if (!SelectLocation) {
                    StartLocation = PoiTitle(regeocodeResult);
                    marker.showInfoWindow();
                }
                // Each successful geocode polls taxis at once; case 100 removes any pending 100
                // before rescheduling, so only one 10-second chain exists.
                handler.sendEmptyMessage(100);
            }
        }
    }

    /**
     * 最近的兴趣点名称；附近没有兴趣点时（如郊外）用格式化地址
     */
    private String PoiTitle(RegeocodeResult result) {
        // Needs a result with a non-null address; callers pass GeoResult, which is null before the
        // first successful geocode.
        List<PoiItem> items = result.getRegeocodeAddress().getPois();
        return items.isEmpty() ? result.getRegeocodeAddress().getFormatAddress() : items.get(0).getTitle();
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            /*
             * setGpsEnable设置true表示混合定位中包含gps定位，false表示纯网络定位
             * requestLocationUpdates的第一个参数是定位provider，第二个参数是时间间隔（毫秒），
             * 第三个参数距离间隔单位是米，第四个参数是定位监听者
             */
            mAMapLocationManager.setGpsEnable(true);
            mAMapLocationManager.requestLocationUpdates(
                    LocationProviderProxy.AMapNetwork, 10 * 1000, 10f, this);
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destory();
        }
        mAMapLocationManager = null;
    }

    /**
     * Copies the marker's title and snippet into the window's text views, using empty text for
     * null, at fixed sizes of 18 and 15.
     */
    public void render(Marker marker, View view) {
        String title = marker.getTitle();
        TextView titleUi = view.findViewById(R.id.title);
        if (title != null) {
            titleUi.setText(title);
            titleUi.setTextSize(18);
        } else {
            titleUi.setText("");
        }
        String snippet = marker.getSnippet();
        TextView snippetUi = view.findViewById(R.id.snippet);
        if (snippet != null) {
            snippetUi.setTextSize(15);
            snippetUi.setText(snippet);
        } else {
            snippetUi.setText("");
        }
    }

    //获取当前city的所有出租车的实时坐标
    public void GetTaxiLocation() {
        String AdCode = GeoResult.getRegeocodeAddress().getAdCode();
        HttpFactory.GetTaxiLocation(this, this, AdCode, mLocation.getLatitude(), mLocation.getLongitude(), "GetTaxiLocation");
    }

    @Override
    public void onFinish(int statecode, String respond, String threadName) {
        try {
            // Errors while closing the progress dialog are swallowed, so they cannot stop the
            // response handling.
            ProgressDialogUtil.closeProgressDialog();
        } catch (Exception ignored) {
        }
        if (statecode == HttpURLConnection.HTTP_OK) {
            if (threadName.equals("GetTaxiLocation")) {
                TaxiLocationBean bean = JSON.parseObject(respond, TaxiLocationBean.class);
                // DriverList is rebuilt and mindis recomputed from scratch on every successful
                // poll.
                if (bean.result) {
                    mindis = 99999;
                    DriverList = new ArrayList<>();
                    for (TaxiLocationBean.TaxiLocation location : bean.data) {
                        DriverEntity entity = new DriverEntity();
                        entity.PhoneNumber = location.phonenumber;
                        entity.BusNumber = location.busnumber;
                        LatLng latlng = new LatLng(location.lat, location.lng);
                        LatLng myLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                        double distance = AMapUtils.calculateLineDistance(latlng, myLatLng);
                        if (distance <= mindis) {
                            mindis = distance;
                        }
                        entity.distance = distance;
                        entity.DriverName = location.drivername;
                        entity.Latitude = location.lat;
                        entity.Longitude = location.lng;
                        entity.Rank = 0;
                        DriverList.add(entity);
                        boolean hasMarker = false;
                        Marker OldMarker = null;
                        // Masks the plate and needs at least seven characters: "ABC1234" becomes
                        // "ABC**34"; the name keeps only its first character plus "师傅".
                        String BusNumber = location.busnumber.substring(0, 3) + "**" + location.busnumber.substring(5, 7);
                        String DriverName = location.drivername.substring(0, 1) + "师傅";
                        for (Marker marker : MarkerList) {
                            if (marker.getTitle().equals(BusNumber)) {
                                hasMarker = true;
                                OldMarker = marker;
                                break;
                            }
                        }
                        if (hasMarker && OldMarker != null) {
                            OldMarker.setPosition(latlng);
                        } else {
                            MarkerOptions markerOption = new MarkerOptions();
                            markerOption.position(latlng);
                            // Replaced below by the masked plate, which is the title the lookup
                            // above matches on.
                            markerOption.title(location.busnumber);
                            View MarkerLayout = getLayoutInflater().inflate(R.layout.marker_layout, null);
                            ImageView MarkerPic = MarkerLayout.findViewById(R.id.marker_pic);
                            MarkerPic.setImageResource(R.drawable.taxi_map_waterdrop);
                            markerOption.icon(BitmapDescriptorFactory.fromView(MarkerLayout));
                            markerOption.title(BusNumber);
                            markerOption.snippet(DriverName);
                            final Marker marker = aMap.addMarker(markerOption);
                            MarkerList.add(marker);
                        }
                    }
                    //按距离排序DriverList<DriverEntity>列表
                    Collections.sort(DriverList, new SortByDistance());
                    carcount = 0;
                    cardata = "";
                    for (int j = 0; j < DriverList.size(); j++) {
                        // Selects every car within 100 m of the nearest one: with distances 250,
                        // 320 and 400, mindis is 250 and the limit 350, so two cars are selected
                        // and cardata is "p1!p2!" before trimming.
                        if (DriverList.get(j).distance <= (mindis + 100)) {
                            carcount++;
                            cardata += DriverList.get(j).PhoneNumber + "!";
                        }
                    }
                    //去掉末尾的分隔符
                    if (cardata.length() > 0) {
                        cardata = cardata.substring(0, cardata.length() - 1);
                    }
                }
            } else if (threadName.equals("AndroidSubMitOrder")) {
                // The response msg carries the order serial, and message 104 starts the one-second
                // countdown at once.
                MSGBean bean = JSON.parseObject(respond, MSGBean.class);
                if (bean.result) {
                    SerialNumber = bean.msg;
                    isSending = true;
                    handler.sendEmptyMessage(104);
                }
            } else if (threadName.equals("AndroidGetOrderISRobed")) {
                OrderRobedBean bean = JSON.parseObject(respond, OrderRobedBean.class);
                // A true result means a driver took the order; clearing isSending ends the
                // countdown at its next tick, and the answer screen gets the order data, the
                // current fix and the serial.
                if (bean.result){
                    isSending = false;
                    Intent intent = new Intent(this,OrderAnswered.class);
                    intent.putExtra("OrderBean", bean);
                    intent.putExtra("latitude", mLocation.getLatitude());
                    intent.putExtra("longitude", mLocation.getLongitude());
                    intent.putExtra("Serial",SerialNumber);
                    startActivity(intent);
                }else {
                    Log.e("result","暂无司机接单");
                }
            }
        }
    }

    public class SortByDistance implements Comparator<DriverEntity> {
        /**
         * Ascending order by distance; equal distances compare as 0.
         */
        public int compare(DriverEntity s1, DriverEntity s2) {
            if (s1.distance > s2.distance)
                return 1;
            else if (s1.distance < s2.distance)
                return -1;
            else
                return 0;//如果等于
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        TempMarker = marker;
        // Returning false leaves the default click handling to the map, which shows the tapped
        // marker's window.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping the map hides the last tapped marker's window and brings back the passenger
        // marker's window.
        if (TempMarker != null) {
            TempMarker.hideInfoWindow();
            marker.showInfoWindow();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back in state 0 closes the screen only from the main bar; on the order screen it is
            // swallowed.
            if (WindowState == 0) {
                if (Main_Bottom_RL.getVisibility() == View.VISIBLE) {
                    return super.dispatchKeyEvent(event);
                } else
                    return false;
            } else if (WindowState == 1) {
                // Back in state 1 returns to the main screen and shows the idle window; VoicePath
                // keeps the recording.
                Main_Title.setVisibility(View.VISIBLE);
                CreateOrder_Title.setVisibility(View.GONE);
                Main_Bottom_RL.setVisibility(View.VISIBLE);
                CreateOrder_Bottom_RL.setVisibility(View.GONE);
                WindowState = 0;
                marker.hideInfoWindow();
                marker.showInfoWindow();
                return false;
            } else if (WindowState == 2) {
                // While waiting for an answer, back is swallowed; only the cancel dialogs or the
                // timeout leave this state.
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 按下
                rippleLayout.setVisibility(View.VISIBLE);
                // Pressing the hold-to-talk view shows the ripple and starts one recording; a
                // repeated down while one is running only keeps the ripple going.
                if (!rippleLayout.isRippleAnimationRunning()) {
                    rippleLayout.startRippleAnimation();
                }
                if (recordState != RECORD_ON) { //如果当前不在录音状态
                    downY = event.getY();
                    mediaUtil = new MediaUtil();
                    // The returned name becomes the file name on external storage and the upload
                    // key.
                    VoicePath = mediaUtil.startRecord();
                    recordState = RECORD_ON;
                    recordTime = 0.0f;// 重置录音时间
                    //更新录音时间线程开启
                    callRecordTimeThread();
                }
                break;
            case MotionEvent.ACTION_UP:// 松开
                if (recordState == RECORD_ON) {
                    // The state goes to OFF before the interrupt, so the timer thread wakes from
                    // sleep and its loop condition ends it.
                    recordState = RECORD_OFF;
                    rippleLayout.setVisibility(View.GONE);
                    mRecordThread.interrupt();
                    mediaUtil.endRecord();
                    if (rippleLayout.isRippleAnimationRunning()) {
                        rippleLayout.stopRippleAnimation();
                    }
                    // For example, a hold of 1.2 s is rejected with a toast, while a 2.0 s hold
                    // goes on to be kept or cancelled.
                    if (recordTime < 1.5f) {//录音时间过短,则提示录音过短的提示
                        ShowToast(R.drawable.ic_highlight_remove, "录音时间过短！", Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
                    } else {
                        if (!isCanceled) {//不是取消录音
                            WindowState = 1;
                            marker.hideInfoWindow();
                            marker.showInfoWindow();
                            // Uploads from the external storage root under the same
                            // audio/<name>.amr key that submit sends; the upload runs in the
                            // background with empty callbacks, so submit does not wait for it.
                            final OSSFile ossFile = ossService.getOssFile(bucket, "audio/" + VoicePath + ".amr");
                            try {
                                ossFile.setUploadFilePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + VoicePath + ".amr", "audio/amr");
                            } catch (FileNotFoundException e) {
                            }
                            ossFile.enableUploadCheckMd5sum();
                            ossFile.uploadInBackground(new SaveCallback() {
                                @Override
                                public void onSuccess(String s) {
                                }

                                @Override
                                public void onProgress(String s, int i, int i2) {
                                }

                                @Override
                                public void onFailure(String s, OSSException e) {
                                }
                            });
                        }
                    }
                    // A short or cancelled recording leaves the order without voice.
                    if (recordTime < 1.5f || isCanceled) {//录音被丢弃，订单不带语音
                        VoicePath = "null";
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:// 移动
                float moveY = event.getY();

                // Sliding up more than 50 px cancels, and coming back to within 20 px undoes it;
                // between the two the previous choice stands. Down at y=400: moving to 340
                // cancels, to 370 keeps it cancelled, and to 385 undoes it.
                if (downY - moveY > 50) {
                    isCanceled = true;
                }
                if ((downY - moveY) < 20) {
                    isCanceled = false;
                }
                break;
            default:
                break;
        }
        // Returning false lets the click listener on the same view run as well.
        return false;
    }

    /**
     * 更新录音时间线程
     */
    private void callRecordTimeThread() {
        // A new timer thread is started for each recording.
        mRecordThread = new Thread(recordThread);
        mRecordThread.start();
    }

    /**
     * 录音时间线程(后台更新)
     */
    private Runnable recordThread = new Runnable() {
        @Override
        public void run() {
            // Counts in 0.1 s steps, one per 100 ms sleep, so recordTime only approximates the
            // real duration.
            recordTime = 0.0f;
            while (recordState == RECORD_ON) {
                try {
                    Thread.sleep(100);
                    recordTime += 0.1;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 显示带图片的自定义Toast
     */
    public void ShowToast(int ResID, String MSG, int Length, int gravity, int xoffset, int yoffset) {
        Toast toast = new Toast(this);
        View view = LayoutInflater.from(this).inflate(R.layout.toastwithpic, null);
        ImageView iv = view.findViewById(R.id.Toast_Pic);
        iv.setImageResource(ResID);
        TextView tv = view.findViewById(R.id.Toast_Text);
        tv.setText(MSG);
        toast.setView(view);
        toast.setDuration(Length);
        toast.setGravity(gravity, xoffset, yoffset);
        toast.show();
    }

    /**
     * 呼吸灯式更新线程
     */
    private void NotifyPlayingThread() {
        // Posts an animation frame every 300 ms while nThreadRun is true; message 102 clears the
        // flag to stop it, so one full three-frame cycle takes about 900 ms.
        new Thread() {
            @Override
            public void run() {
                while (nThreadRun) {
                    handler.sendEmptyMessage(101);
                    try {
                        Thread.sleep(300);
                    } catch (Exception ignored) {
                    }
                }
            }
        }.start();
    }

    /**
     * Created in a field initializer of the activity, so it runs its messages on the main thread;
     * 100 polls taxis, 101 to 103 drive playback, 104 is the answer countdown and 105 the timeout.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // Polls now and schedules the next poll in 10 s; removing pending 100 messages
                    // first keeps a single polling chain.
                    GetTaxiLocation();
                    handler.removeMessages(100);
                    handler.sendEmptyMessageDelayed(100, 10000);
                    break;
                case 101:
                    // Draws the next of three frames on the image of the most recently inflated
                    // replay window.
                    if (nimagepoint == 0) {
                        playWavImg.setImageResource(R.drawable.confirm_icn_speechsound1);
                        nimagepoint++;
                    } else if (nimagepoint == 1) {
                        playWavImg.setImageResource(R.drawable.confirm_icn_speechsound2);
                        nimagepoint++;
                    } else {
                        playWavImg.setImageResource(R.drawable.confirm_icn_speechsound3);
                        nimagepoint = 0;
                    }
                    break;
                case 102:
                    // Playback finished: stops the animation thread and leaves the last frame
                    // showing.
                    nimagepoint = 0;
                    nThreadRun = false;
                    playWavImg.setImageResource(R.drawable.confirm_icn_speechsound3);
                    break;
                case 103:
                    String Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + VoicePath + ".amr";
                    // A new player is created for each tap; when the file finishes, the completion
                    // listener sends 102.
                    player = new MediaPlayer();
                    try {
                        player.reset();
                        player.setDataSource(Path);
                        player.prepare(); // 预加载音频
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                handler.sendEmptyMessage(102);
                            }
                        });
                        player.start();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Starts the animation only if it is not already running, so repeated taps do
                    // not start extra threads.
                    if (!nThreadRun) {
                        nimagepoint = 0;
                        nThreadRun = true;
                        NotifyPlayingThread();//开始更新播放中的动态图像
                    }
                    break;
                case 104:
                    // Once isSending is false the tick stops and does not reschedule, which is how
                    // cancel, an accepted order and finish end the countdown.
                    if (isSending) {
                        SendingTime--;
                        if (SendingTime > 0) {
                            marker.hideInfoWindow();
                            marker.showInfoWindow();
                            // Because SendingTime is decremented first, ticks run from 59 to 1;
                            // ticks 45, 30 and 15 re-offer the order and every other tick asks
                            // whether a driver took it.
                            if (SendingTime % 15 != 0) {//查询是否有司机接单
                                HttpFactory.AndroidGetOrderISRobed(MainActivity.this, MainActivity.this, PhoneNumber, SerialNumber, "AndroidGetOrderISRobed");
                            } else {
                                if (SendingTime % 15 == 0) {//每15秒向新的车辆发送一次订单
                                    String NewCarData = "";
                                    // The first car not offered yet (nearest first) becomes the
                                    // new anchor, and other unoffered cars within 100 m of it
                                    // join: unoffered distances 500, 560 and 700 give a batch of
                                    // the first two.
                                    for (DriverEntity entity : DriverList) {
                                        if (!SendingCarData.contains(entity.PhoneNumber)) {//尚未发送过的车辆
                                            if (NewCarData.length() == 0) {
                                                Sendingcarcount++;
                                                NewCarData = entity.PhoneNumber;
                                                mindis = entity.distance;
                                            } else if (entity.distance <= (mindis + 100)) {
                                                Sendingcarcount++;
                                                NewCarData += "!" + entity.PhoneNumber;
                                            }
                                        }
                                    }
                                    HttpFactory.AndroidReSubMitOrder(MainActivity.this, MainActivity.this, SerialNumber, mLocation.getLatitude(), mLocation.getLongitude(), NewCarData, "AndroidReSubMitOrder");
                                    // Adds the batch to the offered list so later rounds skip
                                    // those cars.
                                    SendingCarData += "!" + NewCarData;
                                }
                            }
                            handler.sendEmptyMessageDelayed(104, 1000);
                        } else {
                            // After the last tick, the timeout dialog appears.
                            handler.sendEmptyMessage(105);
                        }
                    }
                    break;
                case 105:
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setMessage("没有应答的车辆，请稍后再试");
                    // The only choice cancels the order the same way the cancel buttons do.
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isSending = false;
                            SendingCarData = "";
                            SendingTime = 60;
                            Sendingcarcount = 0;
                            HttpFactory.AndroidCancelOrder(MainActivity.this, MainActivity.this, PhoneNumber, SerialNumber, "AndroidCancelOrder");
                            Main_Title.setVisibility(View.VISIBLE);
                            WaitingAnswer_Title.setVisibility(View.GONE);
                            Main_Bottom_RL.setVisibility(View.VISIBLE);
                            WaitingAnswer_Bottom_RL.setVisibility(View.GONE);
                            marker.setTitle("我在  " + PoiTitle(GeoResult) + "  上车");
                            marker.setSnippet(GeoResult.getRegeocodeAddress().getDistrict());
                            WindowState = 0;
                            marker.hideInfoWindow();
                            marker.showInfoWindow();
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    break;
                default:
                    break;
            }
        }
    }

    public class OrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String Action = intent.getAction();
            if (Action.equals("com.dalnotor.passenger.SelectLocation")) {
                double lat = intent.getDoubleExtra("lat", 0);
                double lng = intent.getDoubleExtra("lng", 0);
                LatLng latlng = new LatLng(lat, lng);
                // Fixes the start point for the order and stops fixes from overwriting it.
                SelectLocation = true;
                StartLocation = intent.getStringExtra("Title");
                StartLatitude = lat;
                StartLongitude = lng;
                // The first choice adds a shadow marker and a labelled pickup marker at the point;
                // both need GeoResult for the district.
                if (selmarker == null) {
                    markerOption = new MarkerOptions();
                    markerOption.position(latlng);
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.departure_icon_shadow)));
                    selmarkershadow = aMap.addMarker(markerOption);
                    markerOption = new MarkerOptions();
                    markerOption.position(latlng);
                    // The anchor lies below the icon's bottom edge, so the pickup icon sits a
                    // little above the shadow.
                    markerOption.anchor(0.5f, 1.1f);
                    markerOption.perspective(true);
                    markerOption.title("我在  " + intent.getStringExtra("Title") + "  上车");
                    markerOption.snippet(GeoResult.getRegeocodeAddress().getDistrict());
                    View MarkerLayout = getLayoutInflater().inflate(R.layout.marker_layout, null);
                    ImageView MarkerPic = MarkerLayout.findViewById(R.id.marker_pic);
                    MarkerPic.setImageResource(R.drawable.departure_map_icon);
                    markerOption.icon(BitmapDescriptorFactory.fromView(MarkerLayout));
                    selmarker = aMap.addMarker(markerOption);
                    selmarker.showInfoWindow();
                    // The passenger marker's window gives way to the pickup marker's window.
                    marker.hideInfoWindow();
                } else {
                    // Later choices move both markers and relabel the pickup marker.
                    selmarkershadow.setPosition(latlng);
                    selmarker.setPosition(latlng);
                    selmarker.setTitle("我在  " + intent.getStringExtra("Title") + "  上车");
                    selmarker.setSnippet(GeoResult.getRegeocodeAddress().getDistrict());
                    selmarker.showInfoWindow();
                }
            } else if (Action.equals("com.dalnotor.passenger.FinishOrder")) {
                // A finished order resets the screen like a cancel, and a cancel request for the
                // serial is still sent to the server.
                isSending = false;
                SendingCarData = "";
                SendingTime = 60;
                Sendingcarcount = 0;
                HttpFactory.AndroidCancelOrder(MainActivity.this, MainActivity.this, PhoneNumber, SerialNumber, "AndroidCancelOrder");
                Main_Title.setVisibility(View.VISIBLE);
                WaitingAnswer_Title.setVisibility(View.GONE);
                Main_Bottom_RL.setVisibility(View.VISIBLE);
                WaitingAnswer_Bottom_RL.setVisibility(View.GONE);
                marker.setTitle("我在  " + PoiTitle(GeoResult) + "  上车");
                marker.setSnippet(GeoResult.getRegeocodeAddress().getDistrict());
                WindowState = 0;
                marker.hideInfoWindow();
                marker.showInfoWindow();
            }
        }
    }

}
