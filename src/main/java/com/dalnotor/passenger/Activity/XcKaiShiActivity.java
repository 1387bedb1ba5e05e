/*
 * Shows a passenger's trip in progress: a map with the passenger's own location layer and a car
 * marker, the driver's details, and popups for paying, rating and more options. onCreate reads the
 * order bean and serial number from the intent and binds the views. It then prepares the map and
 * the marker at the order's position and starts a timer that asks the server for the driver's
 * position every 10 seconds. Each new position is turned into a driving route off the main thread
 * and handed to MyHandler, which animates the marker along it. Latitude and Longitude hold the
 * marker's last point between polls, and onClick handles clicks from the screen and from every
 * popup.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.dalnotor.passenger.Bean.DriverLocationBean;
import com.dalnotor.passenger.Bean.GetOrderISRobedBean;
import com.dalnotor.passenger.Bean.SubMitOrderResultBean;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.HttpFactory;
import com.dalnotor.passenger.Util.LocalSetting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//行程开始
public class XcKaiShiActivity extends Activity implements View.OnClickListener, LocationSource, AMapLocationListener {

    private ImageView xcks_duanxin;
    private ImageView xcks_bohao;
    private ImageView xcks_wc;
    private ImageView zhifu_bohao;
    private ImageView my_iv_yuan;
    private TextView xcks_gd;
    /**
     * ZhiFuWindow and PingJiaWindow are rebuilt around a fresh view each time their popup opens,
     * so these fields point at the latest one.
     */
    private PopupWindow ZhiFuWindow;
    private PopupWindow PingJiaWindow;
    private LayoutInflater mLayoutInflater;
    private ImageView popo_zhifu_ivqx;
    private LinearLayout pop_ll;
    private LinearLayout pop_ll2;
    private EditText pop_zhifu_et;
    private TextView pop_zhifu_tv;
    private LinearLayout pop_pj_ll;
    private ImageView popo_pingjia_ivqx;
    private ImageView pingjia_bohao;
    private ImageView pj_iv2;
    private ImageView pj_iv3;
    private ImageView pj_iv4;
    private ImageView pj_iv5;
    private ImageView pj_iv1;
    private AlertDialog dlg;
    private LocalSetting Local;
    private String PPhoneNumber;
    /**
     * Order bean from the "OrderBean" extra; onCreate, the popups, the dial dialog and the timer
     * all read its fields without a null check, so the extra must be present.
     */
    private GetOrderISRobedBean bean;
    private SubMitOrderResultBean OrderResultBean;
    private Dialog dialog;
    private TextView dialog_gd_fx;
    private TextView dialog_gd_jj;
    private TextView dialog_gd_qx;
    /**
     * Unlike the payment and rating popups, this window is created only once and then reused on
     * later opens.
     */
    private PopupWindow GengDuoWindow;
    private ImageView pop_hufu_iv1;
    private ImageView pop_hufu_iv2;
    private ImageView pop_hufu_iv3;
    private ImageView pop_hufu_iv4;
    private ImageView pop_hufu_iv5;
    /**
     * Comes from the "Serial" extra and is passed on as "serial" to the rating and cancellation
     * screens.
     */
    private String SerialNumber;

    /**
     * Only defers to the superclass; the screen keeps no state of its own to adjust here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private TextView xcks_drivername;
    private TextView xcks_busnumber;
    private TextView xcks_companyname;
    private TextView xcks_ordercount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xingchengks);
        mapView = findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before init calls getMap; its
        // other lifecycle calls are forwarded in the matching methods below.
        mapView.onCreate(savedInstanceState);
        bean = (GetOrderISRobedBean) getIntent().getSerializableExtra("OrderBean");
        OrderResultBean = (SubMitOrderResultBean) getIntent().getSerializableExtra("OrderResultBean");
        SerialNumber = getIntent().getStringExtra("Serial");
        // The "UserState" store holds the passenger's own number, which is sent with every
        // location poll and passed to the rating and cancellation screens.
        Local = new LocalSetting(XcKaiShiActivity.this, "UserState");
        PPhoneNumber = Local.GetString("PhoneNumber");
        // initView must run before the setText calls below, because it binds the TextViews they use.
        initView();
        init();

        // The driver is shown by the first character of the name plus "师傅", so "王五" becomes "王师傅";
        // the name must be non-empty for substring(0, 1).
        String name = bean.name;
        String substring = name.substring(0, 1);
        name = substring + "师傅";

        xcks_drivername.setText(name);
        xcks_busnumber.setText(bean.busnumber);
        xcks_companyname.setText(bean.company);
        xcks_ordercount.setText(bean.count + "单");

//      设置定时器
        driverLocationTimer.start();
    }

    private MapView mapView;
    private double Latitude;
    private double Longitude;

    /**
     * The aMap null check makes the map setup and marker creation run at most once.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);//设置地图默认的缩放按钮是否显示
            mUiSettings.setMyLocationButtonEnabled(false);//设置默认的定位按钮是否显示

            // setUpMap registers this activity as the location source, which leads the map to call
            // activate and start the location client.
            setUpMap();
            TaxiMarker = new SmoothMoveMarker(aMap);
            TaxiMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.che));
            // The marker starts at the order's position, which is also the start of the first
            // route search.
            TaxiMarker.setPosition(new LatLng(bean.lat, bean.lng));
            Latitude = bean.lat;
            Longitude = bean.lng;

            // The marker carries the driver's virtual number as its object.
            TaxiMarker.getMarker().setObject(bean.virtualphone);
            TaxiMarker.startSmoothMove();
        }
    }

    private AMap aMap;
    private UiSettings mUiSettings;

    /**
     * Sets up the passenger's own location layer; the driver's car is handled separately by
     * TaxiMarker.
     */
    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//设置定位的类型
        setupLocationStyle();
    }

    private void initView() {
        xcks_duanxin = findViewById(R.id.xcks_duanxin);
        xcks_duanxin.setOnClickListener(this);
        xcks_bohao = findViewById(R.id.xcks_bohao);
        xcks_bohao.setOnClickListener(this);
        xcks_wc = findViewById(R.id.xcks_wc);
        xcks_wc.setOnClickListener(this);
        my_iv_yuan = findViewById(R.id.my_iv_yuan);
        my_iv_yuan.setOnClickListener(this);
        xcks_gd = findViewById(R.id.xcks_gd);
        xcks_gd.setOnClickListener(this);

        // Later used by showPopupWindow; the payment and rating popups take a fresh inflater.
        mLayoutInflater = LayoutInflater.from(this);

        xcks_drivername = findViewById(R.id.xcks_drivername);
        xcks_busnumber = findViewById(R.id.xcks_busnumber);
        xcks_companyname = findViewById(R.id.xcks_companyname);
        xcks_ordercount = findViewById(R.id.xcks_ordercount);
    }

    /**
     * One listener serves the screen and all popups; popup ids only arrive here after that popup
     * has been inflated and has registered this activity as its click listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.xcks_duanxin) {
                //短信按钮暂无操作
        } else if (id == R.id.xcks_wc) {
                wcPopupWindow();
        } else if (id == R.id.xcks_gd) {
                showPopupWindow();
//            我的
        } else if (id == R.id.my_iv_yuan) {
                Intent Hintent = new Intent(XcKaiShiActivity.this, SiJiActivity.class);
                startActivity(Hintent);
//          给司机
        } else if (id == R.id.hujiao_z) {
                zhiPopupWindow();
//          点击输入框
//          出现隐藏付款方式
        } else if (id == R.id.pop_zhifu_et) {
                pop_ll.setVisibility(View.VISIBLE);
                pop_ll2.setVisibility(View.GONE);
//          付款方式按钮5,1,2,3,4.付款方式
        } else if (id == R.id.pop_hufu_iv1) {
                if (pop_hufu_iv1.isSelected()) {
                    pop_hufu_iv1.setSelected(false);
                } else {
                    pop_hufu_iv1.setSelected(true);
                }
//                切换图片是因为selector效果,外加被选上才有此效果
        } else if (id == R.id.pop_hufu_iv2) {
                pop_hufu_iv2.setSelected(true);
                pop_hufu_iv3.setSelected(false);
                pop_hufu_iv4.setSelected(false);
                pop_hufu_iv5.setSelected(false);
        } else if (id == R.id.pop_hufu_iv3) {
                pop_hufu_iv2.setSelected(false);
                pop_hufu_iv3.setSelected(true);
                pop_hufu_iv4.setSelected(false);
                pop_hufu_iv5.setSelected(false);
        } else if (id == R.id.pop_hufu_iv4) {
                pop_hufu_iv2.setSelected(false);
                pop_hufu_iv3.setSelected(false);
                pop_hufu_iv4.setSelected(true);
                pop_hufu_iv5.setSelected(false);
        } else if (id == R.id.pop_hufu_iv5) {
                pop_hufu_iv2.setSelected(false);
                pop_hufu_iv3.setSelected(false);
                pop_hufu_iv4.setSelected(false);
                pop_hufu_iv5.setSelected(true);
//            分享
        } else if (id == R.id.dialog_gd_fx) {
                showDialog();
                GengDuoWindow.dismiss();
//          zhiPopupWindow()上的popo_zhifu_ivqx
        } else if (id == R.id.popo_zhifu_ivqx) {
                ZhiFuWindow.dismiss();
        } else if (id == R.id.popo_pingjia_ivqx) {
                PingJiaWindow.dismiss();
        } else if (id == R.id.pop_pj_ll) {
                Intent intent=new Intent(XcKaiShiActivity.this,PingJiaActivity.class);
                intent.putExtra("serial",SerialNumber);
                intent.putExtra("phone",PPhoneNumber);
                intent.putExtra("driver",bean.phone);

                startActivity(intent);
        } else if (id == R.id.xcks_bohao || id == R.id.zhifu_bohao || id == R.id.pingjia_bohao) {
//               拨号窗口
                final AlertDialog dlg = new AlertDialog.Builder(XcKaiShiActivity.this, R.style.transparentFrameWindowStyle).create();
                dlg.show();
                Window window1 = dlg.getWindow();
                window1.setContentView(R.layout.dialog_2btn);
                TextView dialog_message = window1.findViewById(R.id.dialog_message);
                TextView dialog_ok = window1.findViewById(R.id.dialog_ok);
                TextView dialog_cancel = window1.findViewById(R.id.dialog_cancel);
                TextView dialog_title = window1.findViewById(R.id.dialog_title);
                TextView dialog_subtitle = window1.findViewById(R.id.dialog_subtitle);
                dialog_title.setText("是否拨打司机电话？");
                dialog_subtitle.setVisibility(View.GONE);
                dialog_message.setText("将通过虚拟号码与司机电话联系。");
                dialog_ok.setText("拨号");
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        // The call goes to the virtual number, not bean.phone; ACTION_DIAL only
                        // opens the dialer with the number filled in and does not place the call.
                        String number = bean.virtualphone;
                        Intent callIntent = new Intent();
                        callIntent.setAction(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + number));
                        startActivity(callIntent);
                    }
                });
                dialog_cancel.setText("取消");
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });

//          付款
        } else if (id == R.id.pop_zhifu_tv) {
//               支付完成跳到评价
                Intent I = new Intent(XcKaiShiActivity.this, PingJiaActivity.class);
                I.putExtra("serial",SerialNumber);
                I.putExtra("phone",PPhoneNumber);
                I.putExtra("driver",bean.phone);
                startActivity(I);
//           dialog_gengduo
        } else if (id == R.id.dialog_gd_jj) {
                Intent Jintent = new Intent(XcKaiShiActivity.this, BaoJingActivity.class);
                startActivity(Jintent);
        } else if (id == R.id.dialog_gd_qx) {
                Intent QIntent = new Intent(XcKaiShiActivity.this, DingDnaQXActivity.class);
                QIntent.putExtra("serial", SerialNumber);
                QIntent.putExtra("phone", PPhoneNumber);
                QIntent.putExtra("orgid", bean.orgid);
                QIntent.putExtra("region", bean.region);
                startActivity(QIntent);
        }
    }

    /**
     * Shows the dialog_xcks dialog in the dlg field; both of its controls only dismiss it.
     */
    private void setShouJiH() {
        dlg = new AlertDialog.Builder(XcKaiShiActivity.this, R.style.transparentFrameWindowStyle).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_xcks);
        TextView dialog_ksqx = window.findViewById(R.id.dialog_ksqx);
        ImageView dialog_ksx = window.findViewById(R.id.dialog_ksx);
        dialog_ksqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dialog_ksx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

//    更多
    private void showPopupWindow() {
        View view = mLayoutInflater.inflate(R.layout.dialog_gengduo, null);
        dialog_gd_fx = view.findViewById(R.id.dialog_gd_fx);
        dialog_gd_jj = view.findViewById(R.id.dialog_gd_jj);
        dialog_gd_qx = view.findViewById(R.id.dialog_gd_qx);

        dialog_gd_fx.setOnClickListener(this);
        dialog_gd_jj.setOnClickListener(this);
        dialog_gd_qx.setOnClickListener(this);


        //设置焦点和背景
        if (GengDuoWindow == null) {
            GengDuoWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            GengDuoWindow.setOutsideTouchable(true);
            GengDuoWindow.setFocusable(true);
            // A background drawable is set so that touches outside the window can dismiss it
            // together with setOutsideTouchable.
            GengDuoWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        //设置窗口的位置，xcks_gd是pop要依跟的界面
        GengDuoWindow.showAsDropDown(xcks_gd, -80, 0);
    }

    //    给司机
    private void zhiPopupWindow() {
        //得到LayoutInflater实例
        mLayoutInflater = LayoutInflater.from(XcKaiShiActivity.this);
        String name = bean.name;
        String substring = name.substring(0, 1);
        name = substring + "师傅";
        //调用LayoutInflater的inflate方法来实例化pop_zhifu所描述的布局，得到view对象
        View view = mLayoutInflater.inflate(R.layout.pop_zhifu, null);

        TextView xcks_zf_DriverName = view.findViewById(R.id.xcks_zf_DriverName);
        xcks_zf_DriverName.setText(name);
        TextView xcks_zf_BusNumber = view.findViewById(R.id.xcks_zf_BusNumber);
        xcks_zf_BusNumber.setText(bean.busnumber);
        TextView xcks_zf_Company = view.findViewById(R.id.xcks_zf_Company);
        xcks_zf_Company.setText(bean.company);
        TextView xcks_zf_OrderCount = view.findViewById(R.id.xcks_zf_OrderCount);
        xcks_zf_OrderCount.setText(bean.count+"单");

        pop_zhifu_et = view.findViewById(R.id.pop_zhifu_et);
        pop_zhifu_et.setOnClickListener(this);
        pop_zhifu_tv = view.findViewById(R.id.pop_zhifu_tv);
        pop_zhifu_tv.setOnClickListener(this);
        // The watcher enables the pay button only while the amount field has text.
        pop_zhifu_et.addTextChangedListener(mTextWatcher);


        //创建一个PopuWidow对象

        ZhiFuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        //使其聚集
        ZhiFuWindow.setFocusable(true);
        //设置允许在外点击消失
        ZhiFuWindow.setBackgroundDrawable(new BitmapDrawable());
        ZhiFuWindow.setOutsideTouchable(true);
        //设置窗口的位置
        ZhiFuWindow.showAsDropDown(new View(this));

        // These views are looked up in the inflated layout after the window is shown, so their
        // listeners are ready before any touch reaches them.
        pop_ll = view.findViewById(R.id.pop_ll);
        pop_ll2 = view.findViewById(R.id.pop_ll2);
        pop_hufu_iv5 = view.findViewById(R.id.pop_hufu_iv5);//默认
        pop_hufu_iv1 = view.findViewById(R.id.pop_hufu_iv1);//其他ImageView设置点击事件和变换选项背景
        pop_hufu_iv2 = view.findViewById(R.id.pop_hufu_iv2);
        pop_hufu_iv3 = view.findViewById(R.id.pop_hufu_iv3);
        pop_hufu_iv4 = view.findViewById(R.id.pop_hufu_iv4);
        zhifu_bohao = view.findViewById(R.id.zhifu_bohao);//zhifu上的拨打电话图片
        popo_zhifu_ivqx = view.findViewById(R.id.popo_zhifu_ivqx);//关闭图片
        pop_hufu_iv5.setOnClickListener(this);
        pop_hufu_iv1.setOnClickListener(this);
        pop_hufu_iv2.setOnClickListener(this);
        pop_hufu_iv3.setOnClickListener(this);
        pop_hufu_iv4.setOnClickListener(this);
        zhifu_bohao.setOnClickListener(this);
        popo_zhifu_ivqx.setOnClickListener(this);

    }

    //给司机评价
    private void wcPopupWindow() {
        //得到LayoutInflater实例
        mLayoutInflater = LayoutInflater.from(XcKaiShiActivity.this);
        //调用LayoutInflater的inflate方法来实例化pop_pingjia所描述的布局，得到view对象
        View view = mLayoutInflater.inflate(R.layout.pop_pingjia, null);
        String name = bean.name;
        String substring = name.substring(0, 1);
        name = substring + "师傅";
        TextView xcks_wc_DriverName = view.findViewById(R.id.xcks_wc_DriverName);
        xcks_wc_DriverName.setText(name);
        TextView xcks_wc_BusNumber = view.findViewById(R.id.xcks_wc_BusNumber);
        xcks_wc_BusNumber.setText(bean.busnumber);
        TextView xcks_wc_Company = view.findViewById(R.id.xcks_wc_Company);
        xcks_wc_Company.setText(bean.company);
        TextView xcks_wc_OrderCount = view.findViewById(R.id.xcks_wc_OrderCount);
        xcks_wc_OrderCount.setText(bean.count+ "单");

        //创建一个PopuWidow对象

        PingJiaWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        //使其聚集
        PingJiaWindow.setFocusable(true);
        //设置允许在外点击消失
        PingJiaWindow.setBackgroundDrawable(new BitmapDrawable());
        PingJiaWindow.setOutsideTouchable(true);
        //设置窗口的位置
        PingJiaWindow.showAsDropDown(new View(this));
        pop_pj_ll = view.findViewById(R.id.pop_pj_ll);
        pop_pj_ll.setOnClickListener(this);
        popo_pingjia_ivqx = view.findViewById(R.id.popo_pingjia_ivqx);
        pj_iv1 = view.findViewById(R.id.pj_iv1);
        pj_iv2 = view.findViewById(R.id.pj_iv2);
        pj_iv3 = view.findViewById(R.id.pj_iv3);
        pj_iv4 = view.findViewById(R.id.pj_iv4);
        pj_iv5 = view.findViewById(R.id.pj_iv5);
        pingjia_bohao = view.findViewById(R.id.pingjia_bohao);//打电话图片
        popo_pingjia_ivqx.setOnClickListener(this);//关闭图片
        pingjia_bohao.setOnClickListener(this);

    }

    /**
     * 分享
     */

    private void showDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_fenxiang, null);
        dialog = new Dialog(XcKaiShiActivity.this,R.style.transparentFrameWindowStyle);
        dialog.setContentView(contentView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // Setting y to the display height pushes the window to the bottom edge.
        params.y = getWindowManager().getDefaultDisplay().getHeight();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The changed attributes are applied before show so the dialog first appears in its final
        // place.
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView pop_fenxiang_qx = window.findViewById(R.id.pop_fenxiang_qx);
        pop_fenxiang_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /*
    * 付款输入框监听
    * */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        // An empty field disables the pay button, so deleting the last digit of "5" disables it
        // and typing any character enables it again.
        public void afterTextChanged(Editable s) {
            if (s.toString().equals("")) {
                pop_zhifu_tv.setEnabled(false);
            } else {
                pop_zhifu_tv.setEnabled(true);
            }
        }
    };

    /**
     * Created in init at the order's position and later fed route points by MyHandler.
     */
    private SmoothMoveMarker TaxiMarker;

    /**
     * Accuracy circle colors: a blue edge with alpha 180 and a fill with alpha 10, so the circle
     * interior is nearly transparent.
     */
    private final static int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private final static int FILL_COLOR = Color.argb(10, 0, 0, 180);

    /**
     * Replaces the default location dot with the R.mipmap.toux icon and draws the accuracy circle
     * with the colors above and a 5-pixel edge.
     */
    private void setupLocationStyle() {
        //自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.mipmap.toux));
        //自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * deactivate stops and destroys the location client and clears it, so activate will build a
     * new one the next time it is called.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Stops the map view, the driver polling and the location client together.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The 30-minute driver polling ends with the screen.
        driverLocationTimer.cancel();
        // The client may already be null here, because deactivate clears it in onPause.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Forwards a fix to the map only while the map's listener is registered; error code 0 means
     * success.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // The camera returns to zoom level 15 on every successful fix.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

            } else {
                // A failed fix is only logged, with its error code and message.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Called by the map to start locating. A client is created only if none exists, and an
     * exception during setup is printed and leaves the client null.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(this);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();//启动定位
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops updates to the map and releases the client; activate is needed to start locating
     * again.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Created as a field initializer on the main thread, so the no-argument Handler uses the main
     * looper and handleMessage runs on the UI thread. This is why the network callback posts route
     * points here instead of moving the marker itself.
     */
    public class MyHandler extends Handler {
        public MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, and its obj must be a List of LatLng built by the timer
            // callback.
            if (msg.what == 1) {
                TaxiMarker.setPoints((List<LatLng>) msg.obj);
                // Each route is played over 4 seconds, which is shorter than the 10-second
                // interval between polls.
                TaxiMarker.setTotalDuration(4);
                TaxiMarker.startSmoothMove();
            }
        }
    }

    private MyHandler handler = new MyHandler();

    // 30分钟内每10秒查询一次司机位置
    private CountDownTimer driverLocationTimer = new CountDownTimer(1800000, 10000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The request is asynchronous; OkHttp runs the callback below off the main thread,
            // which is why the route search can block there.
            HttpFactory.AndroidGetDriverLocation(PPhoneNumber, bean.phone, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read once and parsed straight into the bean. A reply that holds
                    // no position (empty, not JSON, or result false) moves nothing.
                    final DriverLocationBean DLbean;
                    try {
                        DLbean = JSON.parseObject(response.body().string(), DriverLocationBean.class);
                    } catch (JSONException e) {
                        return;
                    }
                    if (DLbean == null || !DLbean.result) {
                        return;
                    }

                    // Latitude and Longitude hold the last position the marker was moved to. A new
                    // route is fetched only when the driver's reported point differs from it.
                    if (Latitude != DLbean.lat || Longitude != DLbean.lng) {
                        try {
                            RouteSearch routeSearch = new RouteSearch(XcKaiShiActivity.this);
                            LatLonPoint startPoint = new LatLonPoint(Latitude, Longitude);
                            LatLonPoint endPoint = new LatLonPoint(DLbean.lat, DLbean.lng);
                            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
                            // Driving mode 0 with no waypoints or areas to avoid.
                            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
                            // calculateDriveRoute is the blocking form of the search, so it runs
                            // here on the callback thread and not on the UI thread.
                            DriveRouteResult result = routeSearch.calculateDriveRoute(driveRouteQuery);
                            List<LatLonPoint> linePoints = new ArrayList();
                            List<DrivePath> paths = result.getPaths();
                            // The step polylines of every path are joined into one point list for
                            // the marker to follow.
                            for (DrivePath driveRoutePlan : paths) {
                                List<DriveStep> steps = driveRoutePlan.getSteps();
                                for (DriveStep driveStep : steps) {
                                    List<LatLonPoint> stepPolylines = driveStep.getPolyline();
                                    linePoints.addAll(stepPolylines);
                                }
                            }
                            List<LatLng> LatLngList = new ArrayList<>();
                            for (LatLonPoint point : linePoints) {
                                LatLngList.add(new LatLng(point.getLatitude(), point.getLongitude()));
                            }
                            // The last point changes only when a route was produced. For example,
                            // with the marker at (30.0, 120.0) and the driver reporting (30.01,
                            // 120.0), the route is posted and the fields become (30.01, 120.0), so
                            // the same report on the next tick starts no new search.
                            if (LatLngList.size() > 0) {
                                Message mes = handler.obtainMessage();
                                mes.what = 1;
                                mes.obj = LatLngList;
                                handler.sendMessage(mes);
                                Latitude = DLbean.lat;
                                Longitude = DLbean.lng;
                            }

                        } catch (AMapException e) {
                            Log.e("method AMapException", e.getMessage());
                            e.printStackTrace();
                        } catch (Exception e) {
                            Log.e("method Exception", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        // After 30 minutes polling stops and the marker stays where it last moved.
        @Override
        public void onFinish() {

        }
    };

}
