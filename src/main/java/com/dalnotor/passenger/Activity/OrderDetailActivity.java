/*
 * Shows a ride order while it is under way: a map with the pickup point, the passenger's own
 * location and a moving taxi marker, plus a sliding panel with driver details, state banners and
 * call, cancel and review actions. onCreate fills the views from the order bean passed in the
 * intent, then queues a state-banner message and message 0 on MyHandler, in that order. Message 0
 * starts location updates, places the taxi marker, asks for its driving distance to the pickup
 * point and starts polling the order state (message 100). Each poll animates the taxi through
 * message 1 and switches banners through messages 2, 3, 4 and 6. Cancel and review run in separate
 * screens whose results can close this one.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSON;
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
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.dalnotor.passenger.Bean.GetOrderISRobedBean;
import com.dalnotor.passenger.Bean.OrderStateBean;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.HttpFactory;
import com.dalnotor.passenger.Util.LocalSetting;
import com.dalnotor.passenger.Views.SensorEventHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Serves as its own click listener, map info-window adapter and location listener, so UI, map and
 * location callbacks all work on the fields below.
 */
public class OrderDetailActivity extends Activity implements View.OnClickListener, AMap.InfoWindowAdapter, AMapLocationListener {
    private NestedScrollView ll_content;

    private RelativeLayout slide_content;
    private RelativeLayout orderdetail_head;//行程开始后的标题栏
    private RelativeLayout orderdetail_pingjia;//行程结束后的评论
    private LinearLayout orderdetail_help;//求助
    private LinearLayout orderdetail_message;//短信
    private LinearLayout orderdetail_call;//电话
    private LinearLayout orderdetail_more;//更多
    private LinearLayout orderdetail_cancel_order;//取消订单
    private LinearLayout orderdetail_share;//分享
    private ImageView orderdetail_back;

    private TextView orderdetail_title;//订单状态标题
    private TextView orderdetail_cancel;//取消订单

    private TextView orderdetail_driver;
    private TextView orderdetail_count;
    private TextView orderdetail_busnumber;
    private TextView orderdetail_busnumber_head;

    private TextView orderdetail_orderstate;//司机已到达、正在前往目的地、已到达目的地
    private TextView orderdetail_ordermark;//下面小字

    private RelativeLayout orderdetail_mask;

    /**
     * Built in onCreate on the main thread, so messages sent from network callback threads are
     * handled on the main thread, where views may be touched.
     */
    private MyHandler handler;

    /**
     * Order passed in under "OrderBean"; read throughout and never replaced, so onCreate needs it
     * to be present.
     */
    private GetOrderISRobedBean bean;

    private MapView mapView;
    private UiSettings mUiSettings;

    /**
     * Pickup position, used as the first camera centre, the pickup marker position and the
     * destination of the distance route search.
     */
    private LatLng latlng;

    private int OrderEventState = 0;//订单状态：1司机已到达，2正在前往目的地，3已到达目的地，6行程结束

    private String SerialNumber;//订单流水号
    private AlertDialog dlg;

    /**
     * Set only in onCreate by the 48-hour check on the order's creation time.
     */
    private boolean cancall = false;//可否拨打司机电话
    private boolean inservice = false;//服务是否进行中

    /**
     * 定位用到的可变参数
     */
    private AMap aMap;
    /**
     * Created once by message 0 around TaxiMarker; the null check there keeps a second message 0
     * from adding another taxi.
     */
    private MovingPointOverlay smoothMarker;
    private Marker mPositionMark;
    /**
     * Marker for the passenger's own position, created on the first successful location fix.
     */
    private Marker mLocMarker;
    /**
     * Stays null until message 0 runs, which is why the lifecycle methods check it before use.
     */
    public AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;
    /**
     * Stays null until the first location fix creates it in addMarker.
     */
    public SensorEventHelper mSensorHelper;
    public AMapLocation location;
    public Marker TaxiMarker;

    /**
     * OrgID and Region default to 0 when the extras are missing; both are sent with every poll and
     * to the cancel and review screens.
     */
    private long OrgID;
    private int Region;

    /**
     * Passenger phone read from the "UserState" settings and forwarded to the cancel and review
     * screens.
     */
    private String PhoneNumber;

    /**
     * Last taxi position seen, seeded from the bean in message 0 and updated by each poll; it is
     * the start point of the next animation segment.
     */
    private double Latitude;
    private double Longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_orderdetail);
        setStatusBarColor(this);

        ll_content = findViewById(R.id.ll_content);
        slide_content = findViewById(R.id.slide_content);
        // Posted so it runs after layout, when slide_content has its real height; the content is
        // pushed down so only the slide panel's height stays on screen, e.g. a 2340 px screen and
        // a 600 px panel give a translation of 1740 px.
        slide_content.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics resultDisplayMetrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(resultDisplayMetrics);
                int result = resultDisplayMetrics.heightPixels;
                ll_content.setTranslationY(result - slide_content.getHeight());
            }
        });
        orderdetail_head = findViewById(R.id.orderdetail_head);

        orderdetail_pingjia = findViewById(R.id.orderdetail_pingjia);
        orderdetail_pingjia.setOnClickListener(this);

        orderdetail_help = findViewById(R.id.orderdetail_help);
        orderdetail_help.setOnClickListener(this);

        orderdetail_message = findViewById(R.id.orderdetail_message);
        orderdetail_message.setOnClickListener(this);

        orderdetail_call = findViewById(R.id.orderdetail_call);
        orderdetail_call.setOnClickListener(this);

        orderdetail_more = findViewById(R.id.orderdetail_more);
        orderdetail_more.setOnClickListener(this);

        orderdetail_cancel_order = findViewById(R.id.orderdetail_cancel_order);
        orderdetail_cancel_order.setOnClickListener(this);


        orderdetail_share = findViewById(R.id.orderdetail_share);
        orderdetail_share.setOnClickListener(this);

        orderdetail_title = findViewById(R.id.orderdetail_title);

        orderdetail_cancel = findViewById(R.id.orderdetail_cancel);
        orderdetail_cancel.setOnClickListener(this);

        orderdetail_driver = findViewById(R.id.orderdetail_driver);
        orderdetail_count = findViewById(R.id.orderdetail_count);
        orderdetail_busnumber = findViewById(R.id.orderdetail_busnumber);
        orderdetail_busnumber_head = findViewById(R.id.orderdetail_busnumber_head);

        orderdetail_orderstate = findViewById(R.id.orderdetail_orderstate);
        orderdetail_ordermark = findViewById(R.id.orderdetail_ordermark);

        orderdetail_mask = findViewById(R.id.orderdetail_mask);
        RelativeLayout orderdetail_close = findViewById(R.id.orderdetail_close);
        orderdetail_close.setOnClickListener(this);

        AppCompatTextView orderdetail_mask_cancel = findViewById(R.id.orderdetail_mask_cancel);
        orderdetail_mask_cancel.setOnClickListener(this);

        AppCompatTextView orderdetail_mask_call = findViewById(R.id.orderdetail_mask_call);
        orderdetail_mask_call.setOnClickListener(this);

        orderdetail_back = findViewById(R.id.orderdetail_back);
        orderdetail_back.setOnClickListener(this);

        // All four extras come from the screen that opens this one; missing numeric extras fall
        // back to 0.
        bean = (GetOrderISRobedBean) getIntent().getSerializableExtra("OrderBean");
        SerialNumber = getIntent().getStringExtra("Serial");
        OrgID = getIntent().getLongExtra("orgid", 0);
        Region = getIntent().getIntExtra("region", 0);

        // Shows the first character of the driver's name followed by "师傅"; name must hold at least
        // one character or substring throws.
        orderdetail_driver.setText(bean.name.substring(0, 1) + "师傅");
        orderdetail_count.setText(bean.count + "单");

        // The plate is split so its first character sits in its own head view, e.g. a plate
        // "X12345" shows "X" there and "12345" in the main view with the bold font below.
        orderdetail_busnumber_head.setText(bean.busnumber.substring(0, 1));
        orderdetail_busnumber.setText(bean.busnumber.substring(1));

        Typeface mtypeface = Typeface.createFromAsset(getAssets(), "DINAlternateBold.ttf");
        orderdetail_busnumber.setTypeface(mtypeface);

        mapView = findViewById(R.id.map);
        // MapView needs each lifecycle call forwarded; onResume, onPause, onSaveInstanceState and
        // onDestroy below do so.
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        //乘客上车点
        latlng = new LatLng(bean.plat / 1000000.0F, bean.plng / 1000000.0F);

        handler = new MyHandler();

        LocalSetting userSetting = new LocalSetting(this, "UserState");
        PhoneNumber = userSetting.GetString("PhoneNumber");

        // aMap starts null on each new instance, so this setup runs once per onCreate.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 14));

            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setMyLocationButtonEnabled(false);
            mUiSettings.setRotateGesturesEnabled(false);
            mUiSettings.setTiltGesturesEnabled(false);
            aMap.setInfoWindowAdapter(this);

            MarkerOptions markerOption1 = new MarkerOptions();
            markerOption1.setFlat(true);
            markerOption1.anchor(0.5f, 0.5f);
            // The pickup icon is drawn from an inflated layout and anchored at its centre, so the
            // centre of the icon sits on the pickup point.
            markerOption1.icon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.iv_screenicon, mapView, false)));
            mPositionMark = aMap.addMarker(markerOption1);
            mPositionMark.setPosition(latlng);
            // The pickup info window is off while the trip is in service; only the non-service
            // branch of message 0 turns it on.
            mPositionMark.setInfoWindowEnable(false);
            mPositionMark.showInfoWindow();
            // A high z-index keeps the pickup marker drawn above the taxi and location markers.
            mPositionMark.setZIndex(1000);
        }

        //判断可否拨打电话
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate;
        try {
            // Calling stays allowed while fewer than 48 whole hours have passed, since the
            // division truncates, e.g. 47 h 59 min gives 47 and allows calling, 48 h gives 48 and
            // blocks it. A ctime that fails to parse leaves cancall false.
            startDate = sdf.parse(bean.ctime);
            long startTime = startDate.getTime();
            long nowTime = System.currentTimeMillis();
            long d = nowTime - startTime;
            if (d / (1000 * 60 * 60) < 48) {
                cancall = true;
            }
        } catch (ParseException e) {
        }

        // The banner message is queued before message 0, so it is handled first; a ctype of 0 or
        // any value other than 1, 2, 3 or 6 sends no banner.
        OrderEventState = bean.ctype;
        if (OrderEventState == 1) {
            handler.sendEmptyMessage(2);
        } else if (OrderEventState == 2) {
            handler.sendEmptyMessage(3);
        } else if (OrderEventState == 3) {
            handler.sendEmptyMessage(4);
        } else if (OrderEventState == 6) {
            handler.sendEmptyMessage(6);
        }

        // Service mode is set before message 0 is queued, so message 0 takes its tracking branch.
        inservice = true;
        handler.sendEmptyMessage(0);

    }

    public void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        // The light-status-bar flag makes the status bar icons dark so they stay visible on the
        // light background colour set next.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏图标为深色
        window.setStatusBarColor(0xFFF8F6F7);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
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
        // Stops location and sensor updates while the screen is hidden; onResume restarts them.
        super.onPause();
        mapView.onPause();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
        }
        // The move listener is cleared before destroy so the overlay no longer calls back into
        // this screen.
        if (smoothMarker != null) {
            smoothMarker.setMoveListener(null);
            smoothMarker.destroy();
        }


        // Dropping the pending poll message ends the polling chain, which otherwise keeps
        // re-scheduling itself; a poll still in flight re-posts it, but handleMessage drops every
        // message once the screen is destroyed.
        handler.removeMessages(100);

    }

    /**
     * Converts dp to pixels with the screen density, e.g. 10 dp on a density of 3 gives 30 px; the
     * cast truncates any fraction.
     */
    public int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources()
                        .getDisplayMetrics());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both cancel buttons open the cancel screen with request code 1, the code
        // onActivityResult tests to close this screen after a cancel.
        if (id == R.id.orderdetail_cancel_order || id == R.id.orderdetail_mask_cancel) {
                Intent cancelintent = new Intent(OrderDetailActivity.this, DingDnaQXActivity.class);
                cancelintent.putExtra("serial", SerialNumber);
                cancelintent.putExtra("phone", PhoneNumber);
                cancelintent.putExtra("orgid", OrgID);
                cancelintent.putExtra("region", Region);
                startActivityForResult(cancelintent, 1);
        } else if (id == R.id.orderdetail_pingjia) {
                Intent intent = new Intent(OrderDetailActivity.this, PingJiaActivity.class);
                intent.putExtra("serial", SerialNumber);
                intent.putExtra("phone", PhoneNumber);
                intent.putExtra("driver", bean.phone);
                intent.putExtra("black", inBlackList);
                intent.putExtra("orgid", OrgID);
                intent.putExtra("region", Region);
                startActivityForResult(intent, 2);
        } else if (id == R.id.orderdetail_cancel) {
                Intent cintent = new Intent(OrderDetailActivity.this, DingDnaQXActivity.class);
                cintent.putExtra("serial", SerialNumber);
                cintent.putExtra("phone", PhoneNumber);
                cintent.putExtra("orgid", OrgID);
                cintent.putExtra("region", Region);
                startActivityForResult(cintent, 1);
        } else if (id == R.id.orderdetail_back) {
                this.finish();
        } else if (id == R.id.orderdetail_close || id == R.id.orderdetail_mask) {
                orderdetail_mask.setVisibility(View.GONE);
        } else if (id == R.id.orderdetail_call || id == R.id.orderdetail_mask_call) {
                // dlg holds the one open dialog; each button dismisses it and clears the field so
                // a stale dialog is not dismissed twice.
                if (cancall) {

                    AlertDialog.Builder dbuilder = new AlertDialog.Builder(OrderDetailActivity.this, R.style.newPassword);
                    LayoutInflater dinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dview = dinflater.inflate(R.layout.dialog_2btn_n, null);
                    TextView dialog_title = dview.findViewById(R.id.dialog_title);
                    dialog_title.setText("是否拨打司机电话？");

                    TextView dialog_message = dview.findViewById(R.id.dialog_message);
                    dialog_message.setText("将通过虚拟号码与司机电话联系。");

                    Button dialog_cancel = dview.findViewById(R.id.dialog_cancel);
                    dialog_cancel.setText("取消");
                    dialog_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dlg != null) {
                                dlg.dismiss();
                                dlg = null;
                            }
                        }
                    });

                    Button dialog_ok = dview.findViewById(R.id.dialog_ok);
                    dialog_ok.setText("拨号");
                    dialog_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dlg != null) {
                                dlg.dismiss();
                                dlg = null;
                            }

                            Intent callintent = new Intent();
                            callintent.setAction(Intent.ACTION_DIAL);
                            // ACTION_DIAL only opens the dialer with the virtual number filled in;
                            // the user still places the call.
                            callintent.setData(Uri.parse("tel:" + bean.virtualphone));
                            startActivity(callintent);

                        }
                    });

                    dbuilder.setView(dview);

                    dlg = dbuilder.create();
                    dlg.show();

                } else {
                    // Past the 48-hour limit a one-button notice explains that the driver can no
                    // longer be called.
                    AlertDialog.Builder dbuilder = new AlertDialog.Builder(OrderDetailActivity.this, R.style.newPassword);
                    LayoutInflater dinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dview = dinflater.inflate(R.layout.dialog_1btn_n, null);
                    TextView dialog_title = dview.findViewById(R.id.dialog_title);
                    dialog_title.setText("提示");

                    TextView dialog_message = dview.findViewById(R.id.dialog_message);
                    dialog_message.setText("订单超过48小时，无法拨打司机电话。");

                    Button dialog_ok = dview.findViewById(R.id.dialog_ok);
                    dialog_ok.setText("好的");
                    dialog_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dlg != null) {
                                dlg.dismiss();
                                dlg = null;
                            }
                        }
                    });
                    dbuilder.setView(dview);
                    dlg = dbuilder.create();
                    dlg.show();
                }
        }
    }

    /**
     * Blacklist flag returned by the review screen and passed back to it when it is opened again.
     */
    private boolean inBlackList = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1) {
                // If the returning screen sets no result data, data is null and the exception is
                // caught and printed, so nothing changes.
                boolean close = data.getBooleanExtra("close", false);
                if (close) {
                    // Removing all handler messages before finishing stops the polling chain and
                    // any queued banner.
                    handler.removeCallbacksAndMessages(null);
                    this.finish();
                }

            } else if (resultCode == 2) {
                inBlackList = data.getBooleanExtra("black", false);
                boolean close = data.getBooleanExtra("close", false);
                if (close) {
                    handler.removeCallbacksAndMessages(null);
                    this.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // A failed fix (error code not 0) carries no position.
        if (aLocation == null || aLocation.getErrorCode() != 0) {
            return;
        }
        location = aLocation;
        LatLng mylocation = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
        if (!mFirstFix) {
            mFirstFix = true;
            addMarker(mylocation);
        } else {
            mLocMarker.setPosition(mylocation);
        }

    }

    /**
     * Set on the first successful fix so addMarker is called only once.
     */
    private boolean mFirstFix = false;

    /**
     * Guarded by the null check so repeated calls never add a second location marker.
     */
    private void addMarker(LatLng latlng) {
        if (mLocMarker != null) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.iv_locicon, mapView, false);

        mLocMarker = aMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromView(view)).anchor(0.5f, 0.5f));
        // The sensor helper rotates the location marker with the device heading and is registered
        // at once, since onResume may already have run.
        mSensorHelper = new SensorEventHelper(this);

        mSensorHelper.registerSensorListener();
        mSensorHelper.setCurrentMarker(mLocMarker);//定位图标旋转
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        if (marker.equals(mPositionMark)) {
            render(marker, infoWindow);
        } else if (marker.equals(TaxiMarker)) {
            setTaxiMarkerTitle(infoWindow, DistanceStr);
        }
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 自定义infowindow窗口
     */
    public void render(Marker marker, View view) {
        TextView titleUi = view.findViewById(R.id.info_window_title);
        titleUi.setText(bean.ploc);
    }

    public void setTaxiMarkerTitle(View view, String title) {
        ((TextView) view.findViewById(R.id.info_window_title)).setText(title);
    }

    /**
     * Taxi-to-pickup text shown on the taxi marker; stays empty until a route search succeeds.
     */
    private String DistanceStr = "";

    /**
     * Plans a driving route from the given taxi point to the pickup point and, when it arrives,
     * writes the time and distance into DistanceStr. Any exception while building or starting the
     * search is ignored.
     */
    public void GetDistance(LatLonPoint point) {
        try {
            RouteSearch mRS = new RouteSearch(this);
            LatLonPoint EndPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(point, EndPoint);
            RouteSearch.DriveRouteQuery mQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示计算路径的模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路

            RouteSearch.OnRouteSearchListener listener = new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult result, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                    // A failed search (no result) leaves DistanceStr as it is.
                    if (errorCode != AMapException.CODE_AMAP_SUCCESS || result == null) {
                        return;
                    }
                    List<DrivePath> paths = result.getPaths();
                    double duration = 0;
                    double distance = 0;
                    // Step distances are metres and durations seconds, summed over every returned
                    // path, e.g. 1260 s and 4300 m give "21分钟距您4.30公里".
                    for (DrivePath p : paths) {
                        List<DriveStep> steps = p.getSteps();
                        for (DriveStep s : steps) {
                            distance += s.getDistance();
                            duration += s.getDuration();
                        }
                    }
                    DistanceStr = (int) duration / 60 + "分钟距您" + String.format("%.2f", distance / 1000) + "公里";

                    // Showing the taxi info window again calls getInfoWindow, which picks up the
                    // new DistanceStr.
                    TaxiMarker.showInfoWindow();
                }

                @Override
                public void onRideRouteSearched(RideRouteResult result, int i) {

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult result, int i) {

                }
            };
            mRS.setRouteSearchListener(listener);
            // The search runs asynchronously; the result arrives in onDriveRouteSearched above.
            mRS.calculateDriveRouteAsyn(mQuery);

        } catch (Exception e) {
        }
    }

    /**
     * Message codes: 0 sets up tracking, 1 moves the taxi marker along the point list in obj,
     * 2/3/4/6 show the state banners, and 100 polls the order state. Each poll schedules the next
     * one, so the chain stops only when 100 is removed, a branch doesn't re-send it or the screen is
     * destroyed (every message is then dropped).
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (isDestroyed()) {
                return;
            }
            if (msg.what == 0) {
                if (inservice) {
                    // The alert plays here only when onCreate queued no banner, since each banner
                    // message plays its own alert.
                    if (OrderEventState == 0) {
                        MediaPlayer mp = MediaPlayer.create(OrderDetailActivity.this, R.raw.alert);
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer p) {
                                try {
                                    p.reset();
                                    p.release();
                                } catch (Exception e) {

                                }
                            }

                        });
                        mp.start();
                    }

                    orderdetail_head.setVisibility(View.VISIBLE);
                    // Seeds the last known taxi position so the first poll that reports movement
                    // animates from the bean's position.
                    Latitude = bean.lat;
                    Longitude = bean.lng;
                    orderdetail_cancel_order.setVisibility(View.VISIBLE);
                    orderdetail_share.setVisibility(View.GONE);
                    orderdetail_back.setVisibility(View.GONE);

                    //初始化定位
                    mLocationOption = new AMapLocationClientOption();
                    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    mLocationOption.setGpsFirst(true);
                    try {
                        mLocationClient = new AMapLocationClient(OrderDetailActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mLocationClient.setLocationListener(OrderDetailActivity.this);
                    mLocationOption.setLocationCacheEnable(false);
                    mLocationClient.setLocationOption(mLocationOption);
                    mLocationClient.startLocation();

                    // Runs once: starts the distance search, adds the taxi marker and wraps it in
                    // a moving overlay.
                    if (smoothMarker == null) {
                        LatLonPoint point = new LatLonPoint(bean.lat, bean.lng);
                        GetDistance(point);
                        final List<LatLng> list = new ArrayList<>();
                        list.add(new LatLng(bean.lat, bean.lng));
                        // Two identical points put the taxi at its starting position without
                        // moving it.
                        list.add(new LatLng(bean.lat, bean.lng));

                        TaxiMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.che)).anchor(0.5f, 0.5f));
                        smoothMarker = new MovingPointOverlay(aMap, TaxiMarker);

                        smoothMarker.setPoints(list);
                        smoothMarker.setTotalDuration(5);

                        LatLngBounds.Builder b = new LatLngBounds.Builder();
                        b.include(list.get(0));
                        b.include(latlng);
                        // Fits the taxi and pickup points into view; the bottom padding is the
                        // slide panel's height plus 100 px, e.g. 700 px for a 600 px panel, so
                        // both points stay above the panel.
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(b.build(), 200, 200, 200, slide_content.getHeight() + 100));
                    }
                    // The first poll fires 5 seconds after tracking starts; each later poll
                    // schedules the next.
                    handler.sendEmptyMessageDelayed(100, 5000);
                } else {
                    // Outside service the pickup info window is turned on and the in-trip header
                    // and cancel button are hidden.
                    mPositionMark.setInfoWindowEnable(true);
                    mPositionMark.showInfoWindow();
                    orderdetail_title.setText("订单详情");
                    orderdetail_cancel.setVisibility(View.GONE);
                    orderdetail_head.setVisibility(View.GONE);
                }
            } else if (msg.what == 1) {
                // Slides the taxi from its previous position to the polled one over 3 seconds.
                smoothMarker.setPoints((List<LatLng>) msg.obj);
                smoothMarker.setTotalDuration(3);
                smoothMarker.startSmoothMove();

            } else if (msg.what == 2) {
                // Each alert player releases itself when playback completes, so repeated banners
                // leave no players open.
                MediaPlayer mp = MediaPlayer.create(OrderDetailActivity.this, R.raw.alert);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer p) {
                        try {
                            p.reset();
                            p.release();
                        } catch (Exception e) {

                        }
                    }

                });
                mp.start();
                orderdetail_orderstate.setText("司机已到达");
                orderdetail_ordermark.setText("司机等待不易，请尽快前往上车地点乘车，若你迟到，司机可能投诉您爽约");
            } else if (msg.what == 3) {
                MediaPlayer mp = MediaPlayer.create(OrderDetailActivity.this, R.raw.alert);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer p) {
                        try {
                            p.reset();
                            p.release();
                        } catch (Exception e) {

                        }
                    }

                });
                mp.start();
                orderdetail_orderstate.setText("正在前往目的地");
                orderdetail_ordermark.setText("请系好安全带，佩戴口罩，安全出行。行程中，可要求司机随时开窗通风。");
                // Shows the overlay with its own cancel and call buttons once the trip is heading
                // to the destination.
                orderdetail_mask.setVisibility(View.VISIBLE);
            } else if (msg.what == 4) {
                MediaPlayer mp = MediaPlayer.create(OrderDetailActivity.this, R.raw.alert);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer p) {
                        try {
                            p.reset();
                            p.release();
                        } catch (Exception e) {

                        }
                    }

                });
                mp.start();
                orderdetail_orderstate.setText("已到达目的地");
                orderdetail_ordermark.setText("请您支付车费、带好您的随身物品、右侧下车。");
            } else if (msg.what == 6) {
                MediaPlayer mp = MediaPlayer.create(OrderDetailActivity.this, R.raw.alert);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer p) {
                        try {
                            p.reset();
                            p.release();
                        } catch (Exception e) {

                        }
                    }

                });
                mp.start();

                // Switches to the finished layout with share and review in place of cancel; this
                // branch sends no poll, so any further polling comes from the code that sent it.
                orderdetail_cancel_order.setVisibility(View.GONE);
                orderdetail_share.setVisibility(View.VISIBLE);

                orderdetail_cancel.setVisibility(View.GONE);
                orderdetail_head.setVisibility(View.GONE);

                orderdetail_pingjia.setVisibility(View.VISIBLE);

                orderdetail_title.setText("行程结束");
            } else if (msg.what == 100) {
                // Polls the server for the order's state and taxi position; the callback runs on a
                // network thread and reaches the views only through handler messages.
                HttpFactory.AndroidGetOrderState(SerialNumber, OrgID, Region, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed poll is retried like an unsuccessful one.
                        handler.sendEmptyMessageDelayed(100, 3000);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        OrderStateBean rsb = JSON.parseObject(response.body().string(), OrderStateBean.class);
                        if (rsb.result) {
                            // Any change in either coordinate, however small, triggers a move from
                            // the last known position to the new one.
                            if (Latitude != rsb.lat || Longitude != rsb.lng) {
                                final List<LatLng> list = new ArrayList<>();
                                list.add(new LatLng(Latitude, Longitude));
                                list.add(new LatLng(rsb.lat, rsb.lng));

                                Message msg = handler.obtainMessage();
                                msg.what = 1;
                                msg.obj = list;
                                handler.sendMessage(msg);

                                Latitude = rsb.lat;
                                Longitude = rsb.lng;
                            }

                            // When version is 1, the state is judged by comparing bean.period with
                            // the returned ctime: equal keeps polling every 5 seconds, different
                            // ends the trip.
                            if (rsb.version == 1) {
                                if (bean.period.equals(rsb.ctime)) {
                                    handler.sendEmptyMessageDelayed(100, 5000);
                                } else {
                                    // Sending 6 without another 100 ends the polling chain.
                                    handler.sendEmptyMessage(6);
                                }
                            } else {
                                // Banners change only when ctype differs from the stored state, so
                                // repeated polls with the same state play no alert.
                                if (OrderEventState != rsb.ctype) {
                                    OrderEventState = rsb.ctype;
                                    if (rsb.ctype == 1) {
                                        handler.sendEmptyMessage(2);
                                    } else if (rsb.ctype == 2) {
                                        handler.sendEmptyMessage(3);
                                    } else if (rsb.ctype == 3) {
                                        handler.sendEmptyMessage(4);
                                    } else if (rsb.ctype == 6) {
                                        handler.sendEmptyMessage(6);
                                    }
                                }
                                // Polling continues every 3 seconds in this mode, even after a 6
                                // has been sent.
                                handler.sendEmptyMessageDelayed(100, 3000);
                            }

                        } else {
                            // A response without a result is retried after 3 seconds, the same as
                            // a network failure.
                            handler.sendEmptyMessageDelayed(100, 3000);
                        }
                    }
                });

            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
