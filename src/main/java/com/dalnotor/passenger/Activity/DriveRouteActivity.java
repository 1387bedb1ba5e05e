/*
 * Shows the driving route from the passenger's position to a chosen destination on an AMap map.
 * Tapping the taxi button forwards the trip details to WaitForAnswerActivity. onCreate reads the
 * trip data from the intent, configures the map, starts the location client and launches an
 * asynchronous drive route query. onDriveRouteSearched draws the first returned path, fits the
 * camera to both ends and fills in distance, time and taxi cost, while onLocationChanged creates,
 * then moves, a location marker that a sensor helper rotates. The lifecycle methods forward to the
 * MapView and stop, restart or release location updates and the sensor listener.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.dalnotor.passenger.Bean.CheFeiBean;
import com.dalnotor.passenger.Bean.TaxiLocationBean;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.DrivingRouteOverlay;
import com.dalnotor.passenger.Util.LocalSetting;
import com.dalnotor.passenger.Views.AMapUtil;
import com.dalnotor.passenger.Views.SensorEventHelper;

public class DriveRouteActivity extends Activity implements View.OnClickListener,AMapLocationListener, RouteSearch.OnRouteSearchListener, CompoundButton.OnCheckedChangeListener {

    public AMap aMap;
    public MapView mapView;
    public UiSettings mUiSettings;//定义一个UiSettings对象
    public RouteSearch mRouteSearch;//要使用的 RouteSearch 对象
    public DriveRouteResult mDriveRouteResult;//驾车线路规划结果对象
    /**
     * Map-coordinate copies of PassengerLocation and the tip's point, built in onCreate and used
     * for the initial camera and the route bounds.
     */
    public LatLng PassengerPoint,EndPoint;
    public TextView
            txt_chufadi,//起点
            txt_mudidi, //终点
            fragment_chuzu,//出租车
            driveroute_k_distance;     //距离和时间（如：全程30.3公里 约行驶48分钟）
    public Tip SelectTip;  //用户选择的终点地址
    public LatLonPoint PassengerLocation;  //用户起点坐标
    public LocalSetting Local; //用户信息配置文件
    public String PhoneNumber,Start,City,AreaCode,NetCode;//用户手机号，初始地点,城市
    public TaxiLocationBean TaxiLocations;//该城市内的出租车定位列表
    public AMapLocationClient mLocationClient = null; //声明AmapLocationClient类对象

    public AMapLocation location;
    /**
     * Switches to true on the first valid fix and never back, so onLocationChanged calls addMarker
     * only once per activity instance.
     */
    public boolean mFirstFix = false;//定义一个boolean值，用来判断是否是第一次定位
    public Marker mLocMarker;//定义Marker
    /**
     * Stays null until the first fix creates it in addMarker, which is why the lifecycle methods
     * null-check it.
     */
    public SensorEventHelper mSensorHelper;//传感器相关的工具类
    private MyHandler handler = new MyHandler(); //声明一个Handler（处理消息队列）
    /**
     * Filled from dis and dur through AMapUtil once a route arrives; until then these and taxiCost
     * hold null or 0.
     */
    public String DriveTime,Distance;  //驾驶时间,里程
    public int taxiCost,dis,dur;   //打车费用，驾驶公里数,驾驶时间
    public LinearLayout driveroute_content; //顶起布局
    public CheFeiBean CheFei;  //车费信息

    public AMapLocationClientOption mLocationOption;//可选参数AmapLocationClientOption类是定位基本参数类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driveroute);
        setStatusBarColor(this);
        Local = new LocalSetting(this,"UserState");
        PhoneNumber = Local.GetString("PhoneNumber");    //获取电话号码
        mapView = findViewById(R.id.map);
        final Intent intent = getIntent();
        // Tip and Loc must be present: SelectTip.getName() and PassengerLocation.getLatitude()
        // below are called without a null check, so a missing extra throws NullPointerException.
        SelectTip = intent.getParcelableExtra("Tip");
        PassengerLocation = intent.getParcelableExtra("Loc");
        Start = intent.getStringExtra("Start");
        City = intent.getStringExtra("City");
        TaxiLocations = (TaxiLocationBean)intent.getSerializableExtra("TaxiLocations");
        AreaCode = intent.getStringExtra("AreaCode");
        NetCode = intent.getStringExtra("NetCode");
        fragment_chuzu = findViewById(R.id.fragment_chuzu);
        fragment_chuzu.setOnClickListener(this);
        txt_chufadi = findViewById(R.id.txt_chufadi);
        txt_chufadi.setText(Start);
        txt_mudidi = findViewById(R.id.txt_mudidi);
        txt_mudidi.setText(SelectTip.getName());
        driveroute_k_distance = findViewById(R.id.driveroute_k_distance);
        driveroute_content = findViewById(R.id.driveroute_content);
        // The MapView receives onCreate with the saved state before getMap and the camera calls
        // are made on it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        PassengerPoint = new LatLng(PassengerLocation.getLatitude(),PassengerLocation.getLongitude());
        EndPoint = new LatLng(SelectTip.getPoint().getLatitude(),SelectTip.getPoint().getLongitude());
        aMap = mapView.getMap();
        // Until the route arrives the camera sits on the passenger at zoom 14;
        // onDriveRouteSearched later animates it to fit both ends.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(PassengerPoint, 14));//视角的设定
        mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setZoomControlsEnabled(false);//隐藏地图上显示的缩放按钮
        mUiSettings.setMyLocationButtonEnabled(false);//隐藏定位按钮
        mUiSettings.setRotateGesturesEnabled(false);//设置地图是否可以旋转
        mUiSettings.setTiltGesturesEnabled(false);  //地图不能倾斜
        // 初始化定位
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为GPS优先
        mLocationOption.setGpsFirst(true);
        // If creating or starting the client throws, the stack trace is printed and
        // mLocationClient may remain null, which onResume, onPause and onDestroy check for.
        try {
            mLocationClient = new AMapLocationClient(this);
            mLocationClient.setLocationListener(this);  //设置定位监听
            // The cache flag is set on the option object before setLocationOption hands it to the
            // client, so it already applies to the first request.
            mLocationOption.setLocationCacheEnable(false);  //是否使用缓冲定位，默认为true，如果设置为false，则每次定位都是直接请求最新的定位信息
            mLocationClient.setLocationOption(mLocationOption); // 设置定位参数
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            /**
             *  驾车路由规划
             *  参数：所属上下文，本类作为路径规划返回数据回调
             */
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
            /**
             *  fromAndTo：包含路径规划的起点和终点坐标
             *  0：驾车默认模式
             *  null:途经点集合，为不经过任何途经点
             *  null:规划时避让的区域集合
             *  "":避让道路名称。为空则表示不避让道路名称
             */
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(PassengerLocation, SelectTip.getPoint());
            final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
            // The result arrives later in onDriveRouteSearched; if building the search throws, the
            // error is only printed and the map shows no route.
            mRouteSearch.calculateDriveRouteAsyn(query);//异步路径规划驾车模式查询

        } catch (AMapException e) {
                e.printStackTrace();
        }

    }

    public void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        //设置状态栏颜色
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The light-status-bar flag makes the status bar icons dark so they read against this
        // opaque light colour.
        window.setStatusBarColor(0xfff8f6f7); //设置颜色
    }

    /**
     * Only a driving query is issued, so the bus, ride and walk callbacks have nothing to handle.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {}

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }
    /**
     * 驾车路线结果
     * @param result 驾车路线搜索结果类，线路规划的路段、路线数据都包含在DrivePath里
     * @param errorCode 错误码 1000 为成功
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // A non-success code, a null result or an empty path list leaves the screen without route,
        // text or cost, and no message is shown.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first path is drawn and measured, even when the search returns
                    // several.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    if(drivePath == null) {
                        return;
                    }
                    //实例化路线覆盖类
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);


                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                    boundsBuilder.include(PassengerPoint);
                    boundsBuilder.include(EndPoint);
                    // The bounds hold just the two ends, padded 200 on the left, right and top;
                    // the bottom padding is the height of driveroute_content plus 100, so a 400 px
                    // layout gives 500 and the route stays clear of it.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(
                            boundsBuilder.build(), 200, 200, 200, driveroute_content.getHeight() +100));

                    // Distance and duration are truncated to int, then turned into display strings
                    // by AMapUtil.
                    dis = (int) drivePath.getDistance();
                    dur = (int) drivePath.getDuration();
                    Distance = AMapUtil.getFriendlyLength(dis);
                    DriveTime = AMapUtil.getFriendlyTime(dur);
                    String des = "全程" + Distance + " 约行驶" + DriveTime;
                    driveroute_k_distance.setText(des);
                    taxiCost = (int) mDriveRouteResult.getTaxiCost();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int ViewID = view.getId();
        // Only the taxi button is listened for. It passes the start text, destination tip, taxi
        // list, position, area and net codes and city, with NetEnable fixed at false and
        // TaxiEnable at true; this activity is not finished, so backing out of the next screen
        // returns here.
        if(ViewID == R.id.fragment_chuzu) {
            Intent i = new Intent(this, WaitForAnswerActivity.class);
            i.putExtra("Start", Start);
            i.putExtra("End", SelectTip);
            i.putExtra("TaxiLocations", TaxiLocations);
            i.putExtra("PassengerLocation",PassengerLocation);
            i.putExtra("AreaCode", AreaCode);
            i.putExtra("NetCode", NetCode);
            i.putExtra("City", City);
            i.putExtra("NetEnable", false);
            i.putExtra("TaxiEnable", true);
            startActivity(i);
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // mSensorHelper is null before the first fix and mLocationClient is null if its creation
        // failed, hence the checks; since onResume also runs right after onCreate, startLocation
        // is called a second time then.
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping both while paused means no fixes or sensor events arrive while the screen is
        // hidden; onResume restarts them.
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map and the location client are released here; the client is null-checked because
        // its creation in onCreate may have failed.
        mapView.onDestroy();
        if(null != mLocationClient){
            mLocationClient.onDestroy();
        }
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
        }
    }
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A failed fix (error code not 0) carries no position and is skipped.
        if (amapLocation == null || amapLocation.getErrorCode() != 0) {
            return;
        }
        location = amapLocation;
        // The first fix creates the marker through addMarker; after that only the marker's
        // position changes.
        LatLng curLatlng = new LatLng(location.getLatitude(),location.getLongitude());
        if (!mFirstFix) {
            mFirstFix = true;
            addMarker(curLatlng); //添加定位图标
        } else {
            mLocMarker.setPosition(curLatlng); //设置新的位置并刷新它
        }

    }

    //添加定位图标
    private void addMarker(LatLng latlng){
        // Guards against a second marker if this is reached again after mLocMarker is set.
        if (mLocMarker != null){
            return;
        }
        // The icon layout is inflated with mapView only for its layout parameters and is not
        // attached; fromView turns it into the marker bitmap.
        View markerContent = LayoutInflater.from(this).inflate(R.layout.iv_locicon, mapView, false);
        // Anchor 0.5, 0.5 centres the icon on the fix.
        mLocMarker = aMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromView(markerContent)).anchor(0.5f, 0.5f));
        // The sensor helper is created only here, so the marker's rotation begins with the first
        // fix; setCurrentMarker gives it the marker to turn.
        mSensorHelper = new SensorEventHelper(this); //创建传感器事件助手并注册
        mSensorHelper.registerSensorListener();
        mSensorHelper.setCurrentMarker(mLocMarker); //定位图标旋转
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }


    /**
     * 消息接收机制，用于处理该类发出的消息和其他类发出的消息出处理机制
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    break;
            }
        }
    }

}
