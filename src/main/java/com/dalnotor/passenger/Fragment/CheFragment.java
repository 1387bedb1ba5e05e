/*
 * Runs the home map screen of a passenger taxi app. It shows the device location on an AMap map,
 * treats the map centre as the pickup point, and lets the user call a taxi from there. Each time
 * the camera stops, getAddress runs. Its reverse geocode reply, handled in onRegeocodeSearched,
 * fetches live weather for particle overlays and the nearby taxi list from the server, while a
 * separate nearby POI search names the pickup. Network callbacks post their results to MyHandler,
 * which updates the pickup panel, the NowFragment tab and the phone card, or opens an unfinished
 * order. One shared instance and its inflated view are reused until onDestroy clears them.
 */
package com.dalnotor.passenger.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.particle.ParticleEmissionModule;
import com.amap.api.maps.model.particle.ParticleOverlay;
import com.amap.api.maps.model.particle.ParticleOverlayOptions;
import com.amap.api.maps.model.particle.ParticleOverlayOptionsFactory;
import com.amap.api.maps.model.particle.RandomVelocityBetweenTwoConstants;
import com.amap.api.maps.model.particle.SinglePointParticleShape;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.SubPoiItem;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalnotor.passenger.Activity.BaoJingActivity;
import com.dalnotor.passenger.Activity.ContactActivity;
import com.dalnotor.passenger.Activity.LocationSearch;
import com.dalnotor.passenger.Activity.NewLoginActivity;
import com.dalnotor.passenger.Activity.MainActivity;
import com.dalnotor.passenger.Activity.OrderDetailActivity;
import com.dalnotor.passenger.Activity.SelectLocActivity;
import com.dalnotor.passenger.Activity.WaitForAnswerActivity;
import com.dalnotor.passenger.Bean.GetOrderISRobedBean;
import com.dalnotor.passenger.Bean.MessageBean;
import com.dalnotor.passenger.Bean.TaxiLocationBean;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.HttpFactory;
import com.dalnotor.passenger.Util.LocalSetting;
import com.dalnotor.passenger.Views.AMapUtil;
import com.dalnotor.passenger.Views.CommonTabLayout;
import com.dalnotor.passenger.Views.ScreenMarker;
import com.dalnotor.passenger.Views.SensorEventHelper;
import com.dalnotor.passenger.Views.Util;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Acts as the click listener for the phone card, the map buttons and the popup items, as the
 * geocode listener for reverse geocode replies, and as the location listener for fixes from
 * mLocationClient. All three paths write the shared fields below, which MyHandler later reads on
 * its own thread.
 */
public class CheFragment extends Fragment implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener{
    /**
     * One shared instance for every newInstance call until it is destroyed. Together with the
     * cached view v, the fragment is built only once while it lives.
     */
    private static CheFragment fragment =null;
    /**
     * Root view, inflated once by onCreateView and returned again on later calls, so the map, the
     * tab content and the pickup panel survive view recreation.
     */
    View v;
    //地图相关类
    MapView mMapView = null;
    private AMap aMap;
    public AMapLocation location;
    private GeocodeSearch geocoderSearch;
    /**
     * Set by the first accepted fix. Before it, onLocationChanged creates the marker and centres
     * the camera; after it, only the marker moves.
     */
    private boolean mFirstFix = false;
    private Marker mLocMarker;
    public SensorEventHelper mSensorHelper;
    public static final String LOCATION_MARKER_FLAG = "mylocation";
    private LatLng latlng = new LatLng(39.761, 116.434);
    /**
     * Camera target after each stop, or the point last given to moveCamera; getAddress is fed from
     * it.
     */
    private LatLng mStartPosition;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    private AMapLocationClientOption mLocationOption;
    /**
     * Built together with the fragment, so the no-argument Handler binds to the looper of the
     * thread that constructs the fragment. Network callbacks post codes 100 to 104 to it.
     */
    private MyHandler handler = new MyHandler();
    private TextureMapView mapView;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private boolean isFirstLoc = false;
    private String titleText;
    private TextView info_window_title;
    //标题
    private String[] mTitles = {"现在", "预约", "代叫"};
    //顶部导航条
    private CommonTabLayout stl;
    //主界面滑动部分
    private NestedScrollView ll_content;
    private ImageView safe_image,location_image;
    private LayoutInflater mLayoutInflater;
    /**
     * Shared by the safe_image popup and the short-distance call popup. Whichever was shown last
     * is the one dismissed by onClick and by the call popup's buttons.
     */
    private PopupWindow mPopupWindow;
    /**
     * Phone call dialog from GoPhone. It is cleared when dismissed, so it only ever holds a dialog
     * that is showing.
     */
    private AlertDialog dialog;
    public MainActivity activity;
    /**
     * Bottom sheet from the long-distance branch of showCallConfirm; its close, cancel and ok
     * views dismiss it through this field.
     */
    private BottomSheetDialog BSdialog;
    private Circle mCircle;
    private CoordinatorLayout fragment_cz;
    private TextView title_phone;
    private TextView phone_txt;
    private CardView cardview_phone;

    /**
     * Lowest location type seen so far, starting at 10. A fix with a smaller type recentres the
     * camera in onLocationChanged.
     */
    private int LocationType = 10;
    public AMapLocationClient mLocationClient = null;//声明AMapLocationClient类对象

    /**
     * City and AreaCode come from reverse geocoding. A successful taxi reply overwrites AreaCode
     * and sets NetCode. All three stay null until then, yet they are still passed on as extras.
     */
    private String City,AreaCode,NetCode;
    private String PhoneNumber;
    private LocalSetting Local;//本地设置

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments2 = new ArrayList<>();
    public NowFragment nowFragment;

    private LinearLayout Main_Start_Info;
    private View Main_Start_Line;
    private AppCompatTextView Main_Start_Text;
    private TextView Main_Start_Time;
    /**
     * Last parsed taxi reply. It is written on the network callback's thread and read by
     * MyHandler, GoPhone and the call screens, and it is null until the first reply arrives.
     */
    private TaxiLocationBean TaxiLocations;
    //记录上次网络状态
    private boolean hasnet = true;

    /**
     * Weather overlays currently on the map; each live weather reply replaces the whole list.
     */
    private List<ParticleOverlay> ParticleOverlayList = new ArrayList<>();

    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    /**
     * Pickup marker layer drawn over the map. Its ready, loading and transactionAnimWithMarker
     * calls switch its look as the camera moves and lookups finish.
     */
    private ScreenMarker ScreenMarker;

    /**
     * Zero until the first taxi reply, then that reply's version. The second unfinished order
     * check runs only while this value is zero.
     */
    private int version = 0;
    /**
     * Pickup name, taken from the first nearby POI or from the place chosen in the search screen.
     * It is shown in Main_Start_Text and sent to the call screens.
     */
    private String chufadi;

    private Context context;

    private LatLonPoint PassengerPoint;//乘客位置
    /**
     * Nearby POIs from the last search, handed to the search screen as its starting list.
     */
    private ArrayList<PoiItem> POIList = new ArrayList<>();
    //判断乘客是否选择了出发的位置
    private boolean isselectloc = false;

    private String addressName;
    List<PoiItem> PList;     // poi数据
    private PoiSearch.Query pquery;

    /**
     * Static, so ShowToast can cancel the previous toast, even one shown by an earlier instance,
     * before showing the next.
     */
    public static Toast toast;

    /**
     * Returns the shared instance, creating it under the class lock on first use or after
     * onDestroy has cleared it. The second null check stops two threads that both passed the first
     * check from each creating an instance.
     */
    public static CheFragment newInstance() {
        if (fragment == null) {
            synchronized (CheFragment.class) {
                if(fragment == null){
                    fragment = new CheFragment();
                }
            }
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call builds everything. Later calls reuse v and skip all setup, including tab
        // creation and the server check, so tabs and state carry over.
        if(v == null){
            Util.removeEmulateData();
            v = inflater.inflate(R.layout.fragment_chuzu, container, false);
            context = getActivity();
            mapView = v.findViewById(R.id.map);
            // The map view must receive onCreate with the saved state before initMap calls getMap.
            // onResume, onPause, onSaveInstanceState and onDestroy forward the remaining lifecycle
            // calls.
            mapView.onCreate(savedInstanceState);

            stl = v.findViewById(R.id.stl);
            //上车点层
            ScreenMarker = v.findViewById(R.id.ScreenMarker);
            Main_Start_Text = v.findViewById(R.id.Main_Start_Text);
            Main_Start_Info = v.findViewById(R.id.Main_Start_Info);
            Main_Start_Line = v.findViewById(R.id.Main_Start_Line);
            Main_Start_Time = v.findViewById(R.id.Main_Start_Time);
            //电话叫车
            title_phone = v.findViewById(R.id.title_phone);
            phone_txt = v.findViewById(R.id.phone_txt);
            cardview_phone = v.findViewById(R.id.cardview_phone);
            cardview_phone.setOnClickListener(this);
            ll_content = v.findViewById(R.id.ll_content);
            //业务界面初始化
            nowFragment = new NowFragment();
            mFragments2.add(nowFragment);
            mFragments2.add(new YuYueFragment());
            mFragments2.add(new BaoCheFragment());
            fragment_cz = v.findViewById(R.id.fragment_cz);

            //设置标题
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
            }
            // Titles and fragments are given in the same order, so tab index 0 pairs with
            // nowFragment. All three tabs get icon ids 0.
            stl.setTabData(mTabEntities, this, R.id.tab_frame, mFragments2);
            //主界面底部滑动部分初始位置
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels;
            // Pushes the panel down so its top sits 310 dp above the screen bottom. Example: a
            // 2400 px tall screen at density 3 gives 2400 − 930 = 1470 px of translation.
            ll_content.setTranslationY(screenHeight-dp2px(310));
            titleText = "在这儿上车";
            mLayoutInflater=LayoutInflater.from(getActivity());

            Local = new LocalSetting(context,"UserState");
            PhoneNumber = Local.GetString("PhoneNumber");
            LocalSetting Local_Config = new LocalSetting(getActivity(),"LocalConfig");
            // The location client and the map are set up only when this stored value equals 1. For
            // any other value, aMap, geocoderSearch and mLocationClient stay null.
            int FirstLaunch = Local_Config.GetInt("isFirstLaunch");
            //首次启动标记为1时初始化定位和地图
            if(FirstLaunch == 1) {
                //初始化定位
                init();
                //初始化地图
                initMap();
            }
            // Asks the server for an unfinished order for the stored phone number. A failed call
            // is ignored. A reply whose result is false is posted as code 103, and its msg text is
            // later used as the order serial.
            HttpFactory.PCheckUnFinishOrder(PhoneNumber, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String str = response.body().string();
                    if (!JSON.isValidObject(str)) return; // an error page or an empty reply: no order known
                    final MessageBean msgbean = JSON.parseObject(str, MessageBean.class);
                    if(!msgbean.result) {  //有未完成订单
                        Message msg = handler.obtainMessage();
                        msg.what = 103;
                        msg.obj = msgbean.msg;
                        handler.sendMessage(msg);
                    }
                }
            });
        }else{
            // A reused view may still be attached to the container of an earlier onCreateView. It
            // must be detached before it is returned, because a view can have only one parent.
            if (v.getParent() != null) {
                ((ViewGroup)v.getParent()).removeView(v);
            }
        }
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //dp转像素
    public int dp2px(float dpValue) {
        // Converts dp to pixels with the display density and truncates the result. Example: at
        // density 2.75, 310 dp is 852.5, returned as 852.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    // 设置中心点和缩放比例
    public void moveCamera(LatLonPoint Location) {
        // Jumps without animation to the point at zoom 14 with tilt 0 and bearing 0, then records
        // the same point as mStartPosition.
        CameraUpdate mCameraUpdate = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(Location.getLatitude(), Location.getLongitude()), 14, 0, 0));
        aMap.moveCamera(mCameraUpdate);
        mStartPosition = new LatLng(Location.getLatitude(), Location.getLongitude());
    }

    //定位初始化
    public void init() {
        mLocationOption = new AMapLocationClientOption();//初始化AMapLocationClientOption对象
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setGpsFirst(false);//设置为false，设置为true的时候会强制使用GPS定位，导致室内定位不能使用
        // All of the setup sits in one try block, so an exception from the location client also
        // skips the button listeners and the geocoder setup; the error is only printed.
        try{
            mLocationClient = new AMapLocationClient(getContext());
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationCacheEnable(false);//设置关闭缓存机制
            mLocationClient.setLocationOption(mLocationOption);//给定位客户端对象设置定位参数
            mLocationClient.startLocation();//启动定位
            location_image =  v.findViewById(R.id.location_image);
            location_image.setOnClickListener(this);
            safe_image = v.findViewById(R.id.safe_image);
            safe_image.setOnClickListener(this);

            // Every reverse geocode started by getAddress reports back to onRegeocodeSearched
            // through this listener.
            geocoderSearch = new GeocodeSearch(context);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //地图初始化开始
    public void initMap() {
        // aMap is assigned only here, so every method that touches the map depends on initMap
        // having run.
        aMap = mapView.getMap();
        mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮,或者显示缩放按钮
        mUiSettings.setRotateGesturesEnabled(false);//禁止旋转手势
        mUiSettings.setTiltGesturesEnabled(false);//禁止倾斜手势
        setUpMap();
        //设置可视区域变化时的回调
        aMap.addOnCameraChangeListener(new AMap.OnCameraChangeListener(){
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // While a pickup chosen in the search screen is being shown, the camera move
                // started by onActivityResult does not switch the panel to loading, so the chosen
                // name stays visible.
                if (isselectloc) {
                    return;
                }
                // Each user move puts the panel and NowFragment into a loading state. The POI
                // reply, or getAddress for a chosen pickup, later calls ScreenMarker.ready again.
                nowFragment.SetLoading();
                Main_Start_Text.setText("获取中...");
                Main_Start_Time.setText("…");
                ScreenMarker.ready();
            }
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                mStartPosition = aMap.getCameraPosition().target;
                ScreenMarker.loading();
                ScreenMarker.transactionAnimWithMarker();
                // Only targets strictly inside longitude 73–135 and latitude 3–53 are looked up.
                // Example: longitude 116.4 with latitude 39.9 passes, but longitude 140 does not.
                // For a target outside the box no geocode runs, and the panel keeps its loading
                // text.
                if(mStartPosition.longitude < 135 && mStartPosition.longitude > 73 && mStartPosition.latitude >3 && mStartPosition.latitude<53 ){
                    getAddress(new LatLonPoint(mStartPosition.latitude, mStartPosition.longitude));
                }
            }
        });
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registered here and again in every onResume, and unregistered in onPause. addMarker
        // later hands it the location marker to rotate.
        mSensorHelper = new SensorEventHelper(getActivity());
        mSensorHelper.registerSensorListener();//启动传感器监听
        // Every info window uses the same layout with titleText. Because getInfoContents returns
        // null, getInfoWindow alone supplies the window.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                View view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
                info_window_title = view.findViewById(R.id.info_window_title);
                info_window_title.setText(titleText);
                return view;
            }
            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;//返回true标志事件不向下继续响应，例如不再去调用InfoWindowAdapter
            }
        });
    }

    /**
     * Animates to the last accepted fix at zoom 17. location is null until onLocationChanged
     * accepts a fix with error code 0.
     */
    public void goloc(){//返回当前地理位置在地图位置
        LatLng latLng = new LatLng(location.getLatitude(),location.getLongitude());
        CameraUpdate cameraUpdate= CameraUpdateFactory.newLatLngZoom(latLng,17);
        aMap.animateCamera(cameraUpdate);
    }
    /**
     * Returns the last accepted fix, or null before the first one.
     */
    public AMapLocation getloc(){//获取定位成功时候定位的地址
        return location;
    }

    @Override
    public void onClick(View v) {
        // One listener serves the phone card, the two map buttons and the items of the safe_image
        // popup. Those items exist only while mPopupWindow holds that popup, which is why each one
        // dismisses it before acting.
        int id = v.getId();
        if (id == R.id.cardview_phone) {
            GoPhone();
        } else if (id == R.id.safe_lianxiren) {
            mPopupWindow.dismiss();
            startActivity(new Intent(getContext(), ContactActivity.class));
        } else if (id == R.id.safe_gb) {
            mPopupWindow.dismiss();
        } else if (id == R.id.safe_baojing) {
            //  点击报警的界面
            mPopupWindow.dismiss();
            startActivity(new Intent(getContext(), BaoJingActivity.class));
        } else if (id == R.id.safe_share) {
            mPopupWindow.dismiss();
            showFenXiangPopupWindow();
        } else if (id == R.id.safe_image) {
            //选择安全
            showSafePopupWindow();
        } else if (id == R.id.location_image) {
            //点击定位 (nothing to centre on before the first fix)
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 17);
                aMap.animateCamera(cameraUpdate);
            }
        }
    }
    //安全按钮点击事件
    private void showSafePopupWindow() {
        // Builds a new popup on every tap and stores it in mPopupWindow, the same field
        // showCallConfirm uses. The items routed through onClick dismiss whatever that field
        // holds.
        View contentView = mLayoutInflater.inflate(R.layout.activity_safe, null);
        //分享给朋友
        RelativeLayout safe_share = contentView.findViewById(R.id.safe_share);
        //报警
        LinearLayout safe_baojing = contentView.findViewById(R.id.safe_baojing);
        //行程联系人
        RelativeLayout safe_contact = contentView.findViewById(R.id.safe_lianxiren);
        //关闭
        ImageView close = contentView.findViewById(R.id.safe_gb);
        TextView status = contentView.findViewById(R.id.safe_status);
        // The status text changes only when a non-empty value is stored under Phone1; otherwise
        // the layout's own text stays.
        if(Local.GetString("Phone1").length()>0){
            status.setText("已设置>");
        }
        safe_share.setOnClickListener(this);
        safe_baojing.setOnClickListener(this);
        safe_contact.setOnClickListener(this);
        close.setOnClickListener(this);
        //设置宽度和高度
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击弹窗外隐藏自身
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        //设置弹窗外区域背景色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        //设置弹窗入场出场动画
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //弹窗消失监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //透明度在PopupWindow消失时改回原来，类似与自动隐藏
                backgroundAlpha(1f);
            }
        });
        //设置弹窗位置
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        //背景变暗
        backgroundAlpha(0.2f);
    }
    //分享给朋友按钮点击事件
    private PopupWindow fxtsWindow;
    /**
     * Opens a notice popup from the share item. Its own button dismisses it, and dismissal by any
     * route restores the window alpha to 1.
     */
    private void showFenXiangPopupWindow() {
        View contentView = mLayoutInflater.inflate(R.layout.activity_fxts, null);
        TextView fxts_ok = contentView.findViewById(R.id.fxts_ok);
        //知道了
        fxts_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fxtsWindow is assigned below before the popup is shown, so it is already set by
                // the time this button can be pressed.
                fxtsWindow.dismiss();
            }
        });
        //设置宽度和高度
        fxtsWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击弹窗外隐藏自身
        fxtsWindow.setTouchable(true);
        fxtsWindow.setOutsideTouchable(true);
        //设置弹窗外区域背景色
        fxtsWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        //设置弹窗入场出场动画
        fxtsWindow.setFocusable(true);
        fxtsWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //弹窗消失监听
        fxtsWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //透明度在PopupWindow消失时改回原来，类似与自动隐藏
                backgroundAlpha(1f);
            }
        });
        //设置弹窗位置
        fxtsWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        //背景变暗
        backgroundAlpha(0.2f);
    }

    // 设置背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Dims the whole activity window by changing its alpha together with the dim-behind flag:
        // 0.2 while a popup shows, 1 once it is dismissed. The change takes effect only through
        // setAttributes.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams windowManagerLayoutParams = window.getAttributes();
        windowManagerLayoutParams.alpha = bgAlpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(windowManagerLayoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cached view v and its map live as long as the fragment; the next newInstance() builds
        // a new one, since a later MainActivity must not get this view with its destroyed map.
        if (null !=mLocationClient) {
            mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Clears the shared instance only if it is still this one, so a newer instance created in
        // the meantime is kept.
        if (fragment == this) fragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so a login completed in another screen is seen by the next
        // server calls.
        PhoneNumber = Local.GetString("PhoneNumber");
        mapView.onResume();
        if(mSensorHelper != null){
            mSensorHelper.registerSensorListener();
        }
        // Restarts the location updates stopped in onPause. The client is null when the stored
        // launch value skipped init.
        if (mLocationClient != null) {
            //启动定位
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the map, the sensor listener and location updates all pause while the
        // screen is hidden.
        mapView.onPause();
        if(mSensorHelper != null){
            mSensorHelper.unRegisterSensorListener();
        }
        if (mLocationClient != null) {
            //停止定位
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroyView() {
        // v stays cached with its map and location client, which onDestroy releases.
        super.onDestroyView();
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view add its own state to the bundle that the activity keeps for this
        // fragment.
        mapView.onSaveInstanceState(outState);
    }
    /**
     * Adds the location marker only once; later calls return at once, and onLocationChanged moves
     * the existing marker instead. The inflated view becomes the icon, centred on the point by the
     * 0.5, 0.5 anchor.
     */
    private void addMarker(LatLng marker1) {
        if (mLocMarker != null) {
            return;
        }
        View bus = mLayoutInflater.inflate(R.layout.iv_locicon, mapView, false);
        mLocMarker = aMap.addMarker(new MarkerOptions().position(marker1).icon(BitmapDescriptorFactory.fromView(bus)).anchor(0.5f, 0.5f));
        mSensorHelper.setCurrentMarker(mLocMarker);//定位图标旋转
    }

    /**
     * Starts two asynchronous lookups for the point. The first is a reverse geocode within 1000 m,
     * whose reply goes to onRegeocodeSearched. The second, skipped right after a pickup was
     * chosen, is a nearby POI search that names the pickup. The point is stored in PassengerPoint
     * first, because both replies and the call screens read it.
     */
    public void getAddress(LatLonPoint PassengerPoint) {
        this.PassengerPoint = PassengerPoint;
        RegeocodeQuery query = new RegeocodeQuery(PassengerPoint, 1000,
                GeocodeSearch.AMAP);// 设置异步逆地理编码请求
        geocoderSearch.getFromLocationAsyn(query);

        //乘客已选择出发位置时，不进行附近请求
        if(!isselectloc){
            String types="010101|010102|060101|090100|090200|100100|100200|110000|120000|" +
                    "130101|130102|130103|130104|130105|130106|130500|130601|130602|130603|130700|" +
                    "140100|141100|141201|141202|141203|141206|141500|" +
                    "150105|150203|150300|150400|150500|150700|" +
                    "160100|" +
                    "170100|170208|180201|180202|180301|180302|190106|190108|190109|190302|" +
                    "190303|190304|190305|190306|190307|190308|190309|" +
                    "190600|190700|" +
                    "991000|991001|991400|991401";
            // The keyword and the city are empty strings, so the type list and the bound set below
            // are what limit the search.
            pquery = new PoiSearch.Query("", types, "");
            // keyWord表示搜索字符串，
            // 第二个参数表示POI搜索类型，二者选填其一，
            // POI搜索类型共分为两种，第一种传入传统POI搜索关键字，
            // 第二种传入poi搜索类型，具体请参考POI分类编码表
            // cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，
            // 也可以传空字符串，空字符串代表全国在全国范围内进行搜索
            pquery.setPageSize(5);// 设置每页最多返回多少条poiitem
            pquery.setPageNum(0);// 设置查第一页
            pquery.setExtensions("all");   //设置extension类型为all,以便获取相关poi的更多信息
            pquery.setLocation(PassengerPoint);
            try {
                PoiSearch search = new PoiSearch(getActivity(),pquery);
                search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int i) {
                        // Every reply, whether it succeeded or not, ends the marker's loading
                        // state.
                        ScreenMarker.ready();
                        if(i == AMapException.CODE_AMAP_SUCCESS) {
                            // Only the first POI on the page becomes the pickup name; the whole
                            // page of up to 5 items is kept for the search screen. An empty page
                            // leaves the previous name in place.
                            POIList = poiResult.getPois();
                            if (POIList.size()>0) {
                                chufadi = poiResult.getPois().get(0).getTitle();
                                nowFragment.SetChuFaDi(chufadi);
                                Main_Start_Text.setText(chufadi);
                            }else {
                                ShowToast("附近暂无对应位置描述！", Gravity.CENTER,0, 0);
                            }
                        }else{
                            ShowToast("网络连接失败，请检查网络连接！", Gravity.CENTER,0, 0);
                        }
                    }
                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {
                    }
                });
                // Limits the search to a 2000 m circle around the point. The final true argument
                // asks for results sorted by distance, so the first item is the nearest one.
                search.setBound(new PoiSearch.SearchBound(PassengerPoint, 2000,true));//设置搜索区域为以乘客位置为圆心，其周围2000米范围
                search.searchPOIAsyn();
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }else {
            // The chosen pickup has now passed through one camera stop. The flag is cleared here
            // so the user's next move looks up its own nearby POIs again.
            isselectloc = false;
            ScreenMarker.ready();
        }
    }
    //进入搜索界面参数
    public void GoSearchLocation(){
        // Opens the search screen with request code 1, passing the nearby POIs, the area code and
        // the current pickup point. onActivityResult reads the reply under the same code.
        Intent intent = new Intent(getActivity(),LocationSearch.class);
        intent.putParcelableArrayListExtra("PoiList",POIList);
        intent.putExtra("AreaCode",AreaCode);
        intent.putExtra("Point",PassengerPoint);
        startActivityForResult(intent,1);
    }

    //获取子界面返回参数
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, from GoSearchLocation, is handled. A null intent, such as when the
        // search screen closes without a result, changes nothing.
        switch (requestCode){
            case 1:
                if(data != null)
                    try{
                        String type = data.getStringExtra("type");
                        // type "Poi" means a whole POI was chosen. Any other value means a sub POI
                        // was chosen: its own title and point are used, while the city still comes
                        // from the parent info.
                        if (type.equals("Poi")){
                            PoiItem info = data.getParcelableExtra("info");
                            chufadi = info.getTitle();
                            City = info.getCityName();
                            PassengerPoint = info.getLatLonPoint();

                        }else {
                            SubPoiItem sub = data.getParcelableExtra("sub");
                            PoiItem info = data.getParcelableExtra("info");
                            chufadi = sub.getTitle();
                            City = info.getCityName();
                            PassengerPoint = sub.getLatLonPoint();

                        }
                        nowFragment.SetChuFaDi(chufadi);
                        Main_Start_Text.setText(chufadi);
                        // Set before the camera moves, so the move skips the loading state and the
                        // next getAddress keeps this name instead of running a POI search.
                        // Example: picking a station sets its title, animates to it, and the
                        // following camera stop only reverse-geocodes it.
                        isselectloc = true;
                        LatLng latLng = new LatLng(PassengerPoint.getLatitude(), PassengerPoint.getLongitude());
                        CameraUpdate cameraUpdate_1 = CameraUpdateFactory.newLatLngZoom(latLng, 17);
                        aMap.animateCamera(cameraUpdate_1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                break;
            default:
                break;
        }
    }

    public void GoPhone() {
        // Offers a phone call only after a successful taxi reply that carries a non-empty phone
        // number. In any other state, tapping the phone card does nothing.
        if (TaxiLocations != null && TaxiLocations.result && TaxiLocations.Phone.length()>0) {
            AlertDialog.Builder build = new AlertDialog.Builder(getActivity(), R.style.newPassword);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialog_view = inflater.inflate(R.layout.dialog_2btn_n, null);
            TextView dialog_title = dialog_view.findViewById(R.id.dialog_title);
            dialog_title.setText("电话叫车");
            TextView dialog_message = dialog_view.findViewById(R.id.dialog_message);
            dialog_message.setText("使用电话叫车方式叫车");
            Button dialog_cancel = dialog_view.findViewById(R.id.dialog_cancel);
            dialog_cancel.setText("取消");
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared on dismissal so the field only ever holds a dialog that is still
                    // showing.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            });
            Button dialog_ok = dialog_view.findViewById(R.id.dialog_ok);
            dialog_ok.setText("确定");
            dialog_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + TaxiLocations.Phone);
                    intent.setData(data);
                    startActivity(intent);
                }
            });

            build.setView(dialog_view);
            dialog = build.create();
            dialog.show();
        }
    }

    //出发地接口
    public void GoChuFaDi() {
        // Without the isLogined flag the login screen opens instead. Otherwise the pickup
        // selection screen gets the current city, point, pickup name, taxi reply and both codes,
        // any of which may still be null before the first lookups finish.
        boolean isLogined =Local.GetBoolean("isLogined");
        if (!isLogined) {
            startActivity(new Intent(getActivity(), NewLoginActivity.class));
        }else {
            Intent intent = new Intent(getActivity(), SelectLocActivity.class);
            intent.putExtra("City",City);
            intent.putExtra("Loc",PassengerPoint);
            intent.putExtra("Start",chufadi);
            intent.putExtra("TaxiLocations",TaxiLocations);
            intent.putExtra("AreaCode",AreaCode);
            intent.putExtra("NetCode",NetCode);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.activity_open,0);
        }
    }

    //确认叫车弹窗
    public void showCallConfirm() {
        // Requires the login flag, as GoChuFaDi does. The dialog depends on how far the pickup is
        // from the device: beyond 500 m a bottom sheet shows the distance, otherwise a centred
        // popup offers an immediate call.
        boolean isLogined =Local.GetBoolean("isLogined");
        if (!isLogined) {
            startActivity(new Intent(getActivity(), NewLoginActivity.class));
        }else {
            // Straight-line distance in metres between the last device fix and the pickup point; 0
            // (the short confirmation) while there is no fix yet.
            float distance = location == null ? 0 : AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(),location.getLongitude()),
                    AMapUtil.convertToLatLng(PassengerPoint));
            // A distance of exactly 500 m or less, including the 0 used when there is no fix,
            // takes the short popup branch.
            if (distance > 500) {
                View dialog = View.inflate(getActivity(), R.layout.bottomsheet_order_confirm, null);
                AppCompatTextView dialog_distance = dialog.findViewById(R.id.dialog_distance);
                DecimalFormat decimalFormat = new DecimalFormat("上车位置距您0.00公里");
                // Example: 1234.5 m becomes 1.2345 km, formatted as 上车位置距您1.23公里. The span runs
                // from index 6, just after the six-character prefix, to two characters before the
                // end, so only 1.23 is coloured.
                SpannableStringBuilder spannableString =new SpannableStringBuilder(decimalFormat.format(distance / 1000.0));
        /*setSpan()的参数：
        setSpan(Object what, int start, int end, int flags)
        start、end两个参数是表示被改变的字符的开始和结束位置（这里都是从0开始）
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE：前后都不包括。
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE：前面不包括、后面包括。
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE：前面包括、后面不包括。
        Spannable.SPAN_INCLUSIVE_INCLUSIVE：前后都包括。*/
        //设置ForegroundColorSpan
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f75b31")),
                        6,spannableString.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialog_distance.setText(spannableString);
                AppCompatImageView dialog_close = dialog.findViewById(R.id.dialog_close);
                dialog_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BSdialog.dismiss();
                    }
                });

                //起始的位置
                AppCompatTextView dialog_address = dialog.findViewById(R.id.dialog_address);
                dialog_address.setText(chufadi);

                TextView cancel = dialog.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BSdialog.dismiss();
                    }
                });

                TextView ok = dialog.findViewById(R.id.ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BSdialog.dismiss();
                        // Both call paths start the waiting screen with the same extras: an empty
                        // destination, NetCode sent as the int 0 instead of the NetCode field, and
                        // only taxi service enabled.
                        Intent mIntent = new Intent(context, WaitForAnswerActivity.class);
                        mIntent.putExtra("Start", chufadi);
                        mIntent.putExtra("End", "");
                        mIntent.putExtra("TaxiLocations", TaxiLocations);
                        mIntent.putExtra("PassengerLocation", PassengerPoint);
                        mIntent.putExtra("AreaCode", AreaCode);
                        mIntent.putExtra("NetCode", 0);
                        mIntent.putExtra("City", City);
                        mIntent.putExtra("NetEnable", false);
                        mIntent.putExtra("TaxiEnable", true);
                        startActivity(mIntent);
                    }
                });

                RelativeLayout dialog_mudidi = dialog.findViewById(R.id.dialog_mudidi);
                dialog_mudidi.setVisibility(View.GONE);
                BSdialog = new BottomSheetDialog(context);
                // Back and outside touches cannot close the sheet; only the close, cancel and ok
                // views end it.
                BSdialog.setCancelable(false);
                BSdialog.setCanceledOnTouchOutside(false);
                // setContentView places the content inside the sheet's own container, so that
                // parent exists, and its background can be cleared, only after this call.
                BSdialog.setContentView(dialog);
                //底部sheet高度过小 设置dialog的背景
                ((View)dialog.getParent()).setBackgroundColor(Color.TRANSPARENT);
                BSdialog.show();
            } else {
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_hujiao_n, null);
                TextView dialog_fm_tv1 = contentView.findViewById(R.id.dialog_fm_tv1);
                dialog_fm_tv1.setText(chufadi);
                //返回
                TextView dialog_quxiao = contentView.findViewById(R.id.dialog_quxiao);
                dialog_quxiao.setText("返回");
                dialog_quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
                //等待分配
                TextView dialog_queding = contentView.findViewById(R.id.dialog_queding);
                dialog_queding.setText("立即叫车");
                dialog_queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(context, WaitForAnswerActivity.class);
                        mIntent.putExtra("Start", chufadi);
                        mIntent.putExtra("End", "");
                        mIntent.putExtra("TaxiLocations", TaxiLocations);
                        mIntent.putExtra("PassengerLocation", PassengerPoint);
                        mIntent.putExtra("AreaCode", AreaCode);
                        mIntent.putExtra("NetCode", 0);
                        mIntent.putExtra("City", City);
                        mIntent.putExtra("NetEnable", false);
                        mIntent.putExtra("TaxiEnable", true);
                        startActivity(mIntent);
                        mPopupWindow.dismiss();
                    }
                });
                LinearLayout mudidi = contentView.findViewById(R.id.dialog_mudidi);
                mudidi.setVisibility(View.GONE);
                // mPopupWindow may still hold a safe_image popup or an earlier call popup. It is
                // dismissed before the field is overwritten, so no shown popup is left without a
                // reference.
                if(mPopupWindow != null){
                    mPopupWindow.dismiss();
                }
                // Created at full width, then narrowed to the screen width minus 250 px. Example:
                // a 1080 px wide screen gives 830 px, leaving 125 px on each side when centred.
                mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                //得到屏幕的宽度
                int widthScreen = getResources().getDisplayMetrics().widthPixels;
                //设置popupWindow的宽度
                mPopupWindow.setWidth(widthScreen -250);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(false);//这个地方消除popwindow边缘进入主界面
                mPopupWindow.setFocusable(false);//popwindow全屏，让他没办法后退
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores the alpha that darkenBackground set to 0.5 when this popup was
                        // shown.
                        darkenBackground(1f);
                    }
                });
                mPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                //背景变暗
                darkenBackground(0.5f);
            }
        }
    }
    //主界面背景灰色设置
    public void darkenBackground(Float bgcolor){
        // Has the same effect as backgroundAlpha: it sets the activity window's alpha with the
        // dim-behind flag and applies it through setAttributes. The boxed Float is unboxed when it
        // is assigned.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A failed reverse geocode records the network as down and disables NowFragment. The first
        // success after that re-enables it once, so later successes do not call SetEnable again.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (!hasnet) {
                nowFragment.SetEnable();
                hasnet = true;
            }
            // Only a reply with a formatted address goes further. Otherwise nothing else runs for
            // this camera stop, not even the taxi request.
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                addressName = result.getRegeocodeAddress().getTownship();
                PList = result.getRegeocodeAddress().getPois();
                City = result.getRegeocodeAddress().getCity();
                ((MainActivity)context).settext(City);
                AreaCode = result.getRegeocodeAddress().getAdCode();// 区域编码
                //新建 WeatherSearchQuery 对象，检索天气参数为区域编码 AreaCode、检索天气类型
                // 实况天气（WEATHER_TYPE_LIVE）、预报未来4天天气（WEATHER_TYPE_FORECAST）
                WeatherSearchQuery mquery = new WeatherSearchQuery(AreaCode,WeatherSearchQuery.WEATHER_TYPE_LIVE);
                try {
                    WeatherSearch weathersearch=new WeatherSearch(getActivity());
                    weathersearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
                        @Override
                        public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int i) {
                            // A failed search has no live weather: the overlays stay as they are.
                            if (i != AMapException.CODE_AMAP_SUCCESS || localWeatherLiveResult == null || localWeatherLiveResult.getLiveResult() == null) return;
                            String weather = localWeatherLiveResult.getLiveResult().getWeather();
                            // All current overlays are hidden and destroyed before new ones are
                            // added, so repeated camera stops never stack weather effects. Weather
                            // text with neither keyword leaves the map with none.
                            for(ParticleOverlay overlay:ParticleOverlayList){
                                overlay.setVisible(false);
                                //销毁资源
                                overlay.destroy();

                            }
                            ParticleOverlayList.clear();

                            List<ParticleOverlayOptions> optionsList = new ArrayList<>();
                            // Rain adds two single-particle layers sized from the map plus default
                            // set 1, and also set 2 when the text names snow as well. Snow alone
                            // adds the same two layers with set 2. Example: 雨夹雪 takes the rain
                            // branch and gets both default sets.
                            if (weather.contains("雨")) {
                                ParticleOverlayOptions myPointParticleWithFadeLine = new ParticleOverlayOptions();
                                //        将mipmap目录下的粒子资源按照原始图片添加
                                BitmapDescriptor particleIcon = BitmapDescriptorFactory.fromResource(R.mipmap.cloud_bg);
                                myPointParticleWithFadeLine
                                        .setLoop(true)
                                        //设置最大粒子数量
                                        .setMaxParticles(1)
                                        //设置时长
                                        .setDuration(10 * 1000l)
                                        //设置在一次循环中发射粒子的次数,默认为 1.如果大于 1 代表在一次循环中会多次发射每次发射的 粒子同时存在.通常设置为 1
                                        .setParticleEmissionModule(new ParticleEmissionModule(1,0))
                                        //设置发射形状
                                        .setParticleShapeModule(new SinglePointParticleShape(0.5f,0.5f,0f,true))
                                        //设置粒子生存时长 0-duration
                                        .setParticleLifeTime( 10 * 1000l)
                                        //设置粒子开始速度
                                        .setParticleStartSpeed(new RandomVelocityBetweenTwoConstants(0f, -0f,-0f,-0f,0f,0f))
                                        //设置粒子开始大小
                                        .setStartParticleSize(mapView.getWidth(), mapView.getHeight())
                                        .icon(particleIcon);
                                optionsList.add(myPointParticleWithFadeLine);

                                // The second layer stretches the cloud image to the map width at
                                // its own height, places it at y 0.05 of the shape, and picks a
                                // start speed between the two velocity constants given.
                                ParticleOverlayOptions raindropLinearStartSpeed = new ParticleOverlayOptions();
                                raindropLinearStartSpeed.setLoop(true)
                                        .setMaxParticles(1)
                                        .setDuration(10 * 1000l)
                                        .setParticleEmissionModule(new ParticleEmissionModule(1,0))
                                        .setParticleLifeTime(10 * 1000l)
                                        .setParticleStartSpeed(new RandomVelocityBetweenTwoConstants(10f,-0f,-0f,-30f,0f,0f));
                                BitmapDescriptor particleIcon2 = BitmapDescriptorFactory.fromResource(R.mipmap.weather_cloud);
                                raindropLinearStartSpeed.icon(particleIcon2)
                                        .setStartParticleSize(mapView.getWidth(), particleIcon2.getHeight())
                                        .setParticleShapeModule(new SinglePointParticleShape(0.5f,0.05f,0f,true));

                                optionsList.add(raindropLinearStartSpeed);
                                optionsList.addAll(ParticleOverlayOptionsFactory.defaultOptions(1));
                                if (weather.contains("雪")) {
                                    optionsList.addAll(ParticleOverlayOptionsFactory.defaultOptions(2));
                                }

                            } else if(weather.contains("雪")) {
                                ParticleOverlayOptions myPointParticleWithFadeLine = new ParticleOverlayOptions();
                                //        将mipmap目录下的粒子资源按照原始图片添加
                                BitmapDescriptor particleIcon = BitmapDescriptorFactory.fromResource(R.mipmap.cloud_bg);
                                myPointParticleWithFadeLine
                                        .setLoop(true)
                                        //设置最大粒子数量
                                        .setMaxParticles(1)
                                        //设置时长
                                        .setDuration(10 * 1000l)
                                        //设置在一次循环中发射粒子的次数,默认为 1.如果大于 1 代表在一次循环中会多次发射每次发射的 粒子同时存在.通常设置为 1
                                        .setParticleEmissionModule(new ParticleEmissionModule(1,0))
                                        //设置发射形状
                                        .setParticleShapeModule(new SinglePointParticleShape(0.5f,0.5f,0f,true))
                                        //设置粒子生存时长 0-duration
                                        .setParticleLifeTime( 10 * 1000l)
                                        //设置粒子开始速度
                                        .setParticleStartSpeed(new RandomVelocityBetweenTwoConstants(0f, -0f,-0f,-0f,0f,0f))
                                        //设置粒子开始大小
                                        .setStartParticleSize(mapView.getWidth(), mapView.getHeight())
                                        .icon(particleIcon);
                                optionsList.add(myPointParticleWithFadeLine);

                                ParticleOverlayOptions raindropLinearStartSpeed = new ParticleOverlayOptions();
                                raindropLinearStartSpeed.setLoop(true)
                                        .setMaxParticles(1)
                                        .setDuration(10 * 1000l)
                                        .setParticleEmissionModule(new ParticleEmissionModule(1,0))
                                        .setParticleLifeTime(10 * 1000l)
                                        .setParticleStartSpeed(new RandomVelocityBetweenTwoConstants(10f,-0f,-0f,-30f,0f,0f));
                                BitmapDescriptor particleIcon2 = BitmapDescriptorFactory.fromResource(R.mipmap.weather_cloud);
                                raindropLinearStartSpeed.icon(particleIcon2)
                                        .setStartParticleSize(mapView.getWidth(), particleIcon2.getHeight())
                                        .setParticleShapeModule(new SinglePointParticleShape(0.5f,0.05f,0f,true));
                                optionsList.add(raindropLinearStartSpeed);
                                optionsList.addAll(ParticleOverlayOptionsFactory.defaultOptions(2));
                            }
                            // Each new overlay is recorded so the next weather reply can remove
                            // it.
                            for(ParticleOverlayOptions option:optionsList){
                                ParticleOverlay particleOverlay = aMap.addParticleOverlay(option);
                                ParticleOverlayList.add(particleOverlay);
                            }
                        }
                        @Override
                        public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {
                            Log.e("ForecastSearched",""+localWeatherForecastResult.getForecastResult());
                        }
                    });
                    weathersearch.setQuery(mquery);
                    weathersearch.searchWeatherAsyn(); //异步搜索
                } catch (com.amap.api.services.core.AMapException e) {
                    e.printStackTrace();
                }

                // For these two phone numbers the area code is replaced by a fixed one before the
                // taxi request; every other number sends the geocoded code.
                if(PhoneNumber.equals("13800000001") || PhoneNumber.equals("13800000002"))
                {
                    AreaCode = "131103";
                }
                // Sends the area code, the phone number, the administrative names and the pickup
                // point to the server. The reply replaces TaxiLocations and is posted to MyHandler
                // as code 101 or 100.
                HttpFactory.GetAllTaxiLocation(AreaCode,PhoneNumber,
                        result.getRegeocodeAddress().getProvince(), result.getRegeocodeAddress().getCity(),
                        result.getRegeocodeAddress().getDistrict(), result.getRegeocodeAddress().getTownship(), PassengerPoint.getLatitude(),PassengerPoint.getLongitude(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                            }
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String str = response.body().string();
                                if (!JSON.isValidObject(str)) return; // an error page or an empty reply: the last taxis stay
                                TaxiLocations = JSON.parseObject(str, TaxiLocationBean.class);
                                // While version is 0, each reply also runs the second unfinished
                                // order check. The first reply with a nonzero version stops
                                // further checks. Example: version 3 on the first reply means one
                                // check for the life of the fragment.
                                if(version == 0 )
                                {
                                    version = TaxiLocations.version;
                                    HttpFactory.PCheckUnFinishOrderV2(PhoneNumber, new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                        }
                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            String str = response.body().string();
                                            if (!JSON.isValidObject(str)) return;
                                            Message msg = handler.obtainMessage();
                                            msg.what = 104;
                                            msg.obj = str;
                                            // The raw reply text goes to the handler, which parses
                                            // it as GetOrderISRobedBean under code 104.
                                            handler.sendMessage(msg);
                                        }
                                    });
                                }
                                //若返回结果为true，
                                if (TaxiLocations.result) {
                                    // On success the server's area and net codes replace the
                                    // geocoded ones. Later call screens and searches use them
                                    // until the next reply.
                                    AreaCode = TaxiLocations.AreaCode;
                                    NetCode = TaxiLocations.NetCode;
                                    Message msg = handler.obtainMessage();
                                    msg.what = 101;
                                    handler.sendMessage(msg);
                                    // Passes the map and the new taxi reply to
                                    // Util.addEmulateData. A failed reply instead leads to
                                    // Util.removeEmulateData in case 100 of MyHandler.
                                    Util.addEmulateData(context, aMap, TaxiLocations);//加载虚拟数据
                                } else {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 100;
                                    // Case 100 shows the server's msg text both as a toast and in
                                    // the phone card.
                                    msg.obj = TaxiLocations.msg;
                                    handler.sendMessage(msg);
                                }
                            }

                        });
            }
        } else {
            // Recorded so the next successful reverse geocode re-enables NowFragment.
            hasnet = false;
            nowFragment.SetDisable();
            ShowToast("网络连接失败！", Gravity.CENTER, 0, 0);
        }
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix with a nonzero error code is ignored, leaving the marker, the camera and location
        // unchanged.
        if (aMapLocation.getErrorCode() == 0) {//可在其中解析amapLocation获取相应内容。
            location = aMapLocation; // a failed fix keeps the last good one
            LatLng locations = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (!mFirstFix) {
                mFirstFix = true;
                addMarker(locations);//添加定位图标
                CameraUpdate cameraUpdate= CameraUpdateFactory.newLatLngZoom(locations,17);
                aMap.animateCamera(cameraUpdate);
            } else {
                // mLocMarker exists at this point because the first accepted fix created it.
                mLocMarker.setPosition(locations);
            }
            //判断当前定位精度是否为 定位模式，主要看定位类型LocationType，先局部定位，在精准定位
            if(aMapLocation.getLocationType() < LocationType){
                // Because LocationType starts at 10, the first fix with a lower type recentres.
                // Later fixes recentre only when the type drops further. Example: types 5, 1, 5
                // recentre on the first two fixes only.
                LocationType = aMapLocation.getLocationType();
                CameraUpdate cameraUpdate= CameraUpdateFactory.newLatLngZoom(locations,17);
                aMap.animateCamera(cameraUpdate);
            }
        }
    }

    //自己进行提示框设置
    public void ShowToast(String toastText, int gravity, int xOffset, int yOffset) {
        // Cancelling the previous toast first makes rapid messages replace one another instead of
        // queuing. The custom view carries the text, which is shown for the long duration at the
        // given gravity and offset.
        if (toast != null) {
            toast.cancel();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View toastRoot = inflater.inflate(R.layout.item_toast_view, null);
        TextView message = toastRoot.findViewById(R.id.toast_text);
        message.setText(toastText);
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastRoot);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /**
     * Runs the UI work for codes posted from network callbacks: 100 is a failed taxi reply, 101 a
     * successful one, 102 opens the call confirmation, 103 carries an unfinished order serial, and
     * 104 the reply of the second unfinished order check.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) return; // a reply that came after the screen closed
            switch (msg.what) {
                case 100:
                    // Hides the ETA row and sets the time to 0, still passes the failed reply to
                    // NowFragment, and shows the server text where the phone hint would go.
                    Util.removeEmulateData();
                    ShowToast((String) msg.obj, Gravity.CENTER, 0, 0);
                    Main_Start_Info.setVisibility(View.GONE);
                    Main_Start_Line.setVisibility(View.GONE);
                    Main_Start_Time.setText("0");
                    nowFragment.SetInfo(TaxiLocations);
                    Main_Start_Text.setText(chufadi);
                    title_phone.setText("");
                    phone_txt.setText((String) msg.obj);
                    break;
                case 101:
                    nowFragment.SetInfo(TaxiLocations);
                    title_phone.setText(TaxiLocations.Phone);
                    phone_txt.setText("电话叫车，更方便更快捷。");
                    // Finds the smallest time among the listed taxis, starting from
                    // Long.MAX_VALUE, so an empty list leaves that value in place and hides the
                    // ETA row.
                    long time = Long.MAX_VALUE;
                    for(TaxiLocationBean.TaxiLocation location : TaxiLocations.data){
                        if(location.time < time){
                            time =  location.time;
                        }
                    }
                    //判断司机的ETA是否为0
                    if(time > 0 && time < Long.MAX_VALUE){
                        Main_Start_Info.setVisibility(View.VISIBLE);
                        Main_Start_Line.setVisibility(View.VISIBLE);
                        Main_Start_Time.setText(""+time / 60);
                    }else {
                        Main_Start_Info.setVisibility(View.GONE);
                        Main_Start_Line.setVisibility(View.GONE);
                        Main_Start_Time.setText("0");
                    }
                    break;

                //                确定叫车标志，入口
                case 102:
                    showCallConfirm();
                    break;
                case 103:
                    String Serial = (String) msg.obj;
                    // Checks the serial from msg.obj with the server again. Only a true result
                    // opens the order detail screen, with the serial and the reply's region and
                    // orgid. Failures and invalid replies leave the map screen as it is.
                    HttpFactory.AndroidGetOrderISRobed(PhoneNumber,Serial, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String str = response.body().string();
                            if (!JSON.isValidObject(str)) return;
                            final GetOrderISRobedBean orderbean = JSON.parseObject(str, GetOrderISRobedBean.class);
                            if (orderbean.result) {
                                Intent mIntent = new Intent(context, OrderDetailActivity.class);
                                mIntent.putExtra("Serial", Serial);
                                mIntent.putExtra("OrderBean", orderbean);
                                mIntent.putExtra("region", orderbean.region);
                                mIntent.putExtra("orgid", orderbean.orgid);
                                startActivity(mIntent);
                            }
                        }
                    });
                    break;
                case 104:    //检查是否有未完成订单
                    String result = (String) msg.obj;
                    // Parsed from the raw text posted under code 104; here the serial comes from
                    // the reply itself rather than from an earlier message.
                    final GetOrderISRobedBean orderbean = JSON.parseObject(result, GetOrderISRobedBean.class);
                    if (orderbean.result) {
                        Intent mIntent = new Intent(context, OrderDetailActivity.class);
                        mIntent.putExtra("Serial", orderbean.serial);
                        mIntent.putExtra("OrderBean", orderbean);
                        mIntent.putExtra("region", orderbean.region);
                        mIntent.putExtra("orgid", orderbean.orgid);
                        startActivity(mIntent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds one tab's title and icon ids for CommonTabLayout; onCreateView builds every tab with
     * icon ids 0.
     */
    public class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unSelectedIcon;
        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }
        @Override
        public String getTabTitle() {
            return title;
        }
        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }
        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }
}
