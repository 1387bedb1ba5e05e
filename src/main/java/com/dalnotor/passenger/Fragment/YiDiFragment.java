/*
 * Lets a passenger pick a start point on a map and a destination area, then confirm a ride request
 * or phone the area. Each time the map stops moving, the camera centre is reverse-geocoded and
 * searched for nearby places, and the first place found names the start. A place picked on the
 * search screen sets the isselectloc flag so that the next camera stop keeps the picked name. The
 * area chosen on the area screen enables the call and phone buttons. Location fixes move a "my
 * position" marker, and the lifecycle methods start and stop the location client, sensors and map
 * view.
 */
package com.dalnotor.passenger.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalnotor.passenger.Activity.LocationSearch;
import com.dalnotor.passenger.Activity.NewLoginActivity;
import com.dalnotor.passenger.Activity.MainActivity;
import com.dalnotor.passenger.Activity.SelectArea;
import com.dalnotor.passenger.Activity.WaitYiDiAnswerActivity;
import com.dalnotor.passenger.Bean.ReturnAreaBean;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.LocalSetting;
import com.dalnotor.passenger.Util.MediumBoldTextView;
import com.dalnotor.passenger.Views.AMapUtil;
import com.dalnotor.passenger.Views.ScreenMarker;
import com.dalnotor.passenger.Views.SensorEventHelper;
import com.dalnotor.passenger.Views.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class YiDiFragment extends Fragment implements View.OnClickListener,GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener {


    /**
     * Root view, built once and reused, so later onCreateView calls return the same widgets and
     * map and keep their state.
     */
    private View v;
    public String PhoneNumber;

    /**
     * Camera target recorded when a camera move finishes; getAddress receives it as a LatLonPoint.
     */
    private LatLng mStartPosition;
    private UiSettings mUiSettings;

    // 起点坐标
    private ScreenMarker ScreenMarker;
    private GeocodeSearch geocoderSearch;                     //地址解析
    private TextureMapView mapView;
    private AMap aMap;
    private AppCompatTextView Main_Start_Text;
    private android.widget.LinearLayout Main_Start_Info;
    private View Main_Start_Line;
    private TextView Main_Start_Time;
    private List<PoiItem> PList;

    /**
     * True from a search-screen pick until the following getAddress call, which clears it. While
     * it is set, camera moves neither blank the start text nor trigger a nearby-place search.
     */
    private boolean isselectloc = false;
    /**
     * Nearby places from the last successful place search. Passed to the search screen so it can
     * list them.
     */
    private ArrayList<PoiItem> POIList = new ArrayList<PoiItem>();

    private TextView fragment_yidi;

    /**
     * Administrative code from the last successful reverse geocode, sent as an extra to every
     * screen this fragment opens.
     */
    private String AreaCode;
    /**
     * Current start point. getAddress sets it to each camera stop, and a search-screen pick sets
     * it too. It is the position sent in ride and area requests.
     */
    private LatLonPoint PassengerPoint;
    /**
     * Name of the start shown to the user and sent as the "Start" extra. It comes from the first
     * nearby place or from a search pick.
     */
    private String chufadi;

    private PopupWindow mPopupWindow;
    private AlertDialog dialog;
    private Context context;
    private String addressName;
    private MediumBoldTextView txt_chufadi;
    private TextView title_phone;
    private CardView cardview_phone;
    private NestedScrollView ll_content;
    private LinearLayout ll_phone;
    private BottomSheetDialog BSdialog;
    private RelativeLayout rl_mudidi;
    private MediumBoldTextView txt_mudidi;
    private TextView txt_huoquzhong;
    private LinearLayout txt_chufadi_ll;
    private ImageView location_image;
    public AMapLocation location;
    private Marker mLocMarker;

    private PoiSearch.Query pquery;
    private String City;

    /**
     * Destination area returned by the area screen. While it is null, the call button opens area
     * selection and the phone card only shows a toast.
     */
    private ReturnAreaBean.AreaInfo AreaInfo;

    private LocalSetting Local;
    private ImageView safe_image;
    /**
     * Lowest location type seen so far, starting at 10. The camera recentres each time a fix
     * reports a lower type than any before it.
     */
    private int LocationType=10;
    public AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;
    public SensorEventHelper mSensorHelper;
    /**
     * Set by the first successful fix, which adds the marker and centres the camera. Later fixes
     * only move the marker.
     */
    private boolean mFirstFix = false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When v already exists, it is only detached from its old parent, because a view can
        // belong to one parent at a time and adding it again would throw.
        super.onCreateView(inflater, container, savedInstanceState);
        if (v == null) {
            Util.removeEmulateData();
            v =  inflater.inflate(R.layout.fragment_yidi, container, false);
            context = getActivity();
            mapView = v.findViewById(R.id.map);
            // The map view must get the saved state here, before other map calls, and must later
            // receive onResume, onPause and onDestroy.
            mapView.onCreate(savedInstanceState);// 此方法必须重写
            ScreenMarker = v.findViewById(R.id.ScreenMarker);
            Main_Start_Text = v.findViewById(R.id.Main_Start_Text);
            Main_Start_Info = v.findViewById(R.id.Main_Start_Info);
            Main_Start_Line = v.findViewById(R.id.Main_Start_Line);
            Main_Start_Time = v.findViewById(R.id.Main_Start_Time);
            title_phone = v.findViewById(R.id.title_phone);
            cardview_phone = v.findViewById(R.id.cardview_phone);
            cardview_phone.setOnClickListener(this);


            ll_content = v.findViewById(R.id.ll_content);
            txt_chufadi = v.findViewById(R.id.txt_chufadi);
            txt_chufadi_ll = v.findViewById(R.id.txt_chufadi_ll);
            txt_chufadi_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoSearchLocation();
                }
            });
            txt_huoquzhong = v.findViewById(R.id.txt_huoquzhong);
            fragment_yidi = v.findViewById(R.id.fragment_yidi);
            fragment_yidi.setOnClickListener(this);

            rl_mudidi = v.findViewById(R.id.rl_mudidi);
            rl_mudidi.setOnClickListener(this);
            txt_mudidi = v.findViewById(R.id.txt_mudidi);

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            int mScreenH = dm.heightPixels;
            // Pushes the bottom panel down so that only its top 310 dp shows above the screen
            // bottom. For example, on a 2000 px screen at density 3 the shift is 2000 − 930 = 1070
            // px.
            ll_content.setTranslationY(mScreenH - dp2px(310));
            Local = new LocalSetting(context, "UserState");
            PhoneNumber = Local.GetString("PhoneNumber");

            LocalSetting local = new LocalSetting(getActivity(), "LocalConfig");
            // Location, geocoding and map setup run only when the "isFirstLaunch" setting equals
            // 1. Otherwise aMap, geocoderSearch and mLocationClient stay null.
            if (local.GetInt("isFirstLaunch") == 1) {
                init();
                initMap();
            }
        } else {
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
        return v;
    }

    /**
     * Builds the location client for high-accuracy mode with caching off and starts it, so fixes
     * arrive in onLocationChanged. It also wires the two map buttons and the geocoder, whose
     * replies go to onRegeocodeSearched. Any exception is printed and ends setup at that step,
     * leaving later fields unset.
     */
    private void init() {

        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否gps优先
        mLocationOption.setGpsFirst(false);
        try {
            //设置定位监听
            mLocationClient = new AMapLocationClient(getContext());
            mLocationClient.setLocationListener(this);
            //关闭定位缓存
            mLocationOption.setLocationCacheEnable(false);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
            location_image= v.findViewById(R.id.location_image);
            location_image.setOnClickListener(this);
            safe_image= v.findViewById(R.id.safe_image);
            safe_image.setOnClickListener(this);
            geocoderSearch = new GeocodeSearch(context);
            geocoderSearch.setOnGeocodeSearchListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the map once, turning off zoom buttons, rotation and tilt. It then adds a camera
     * listener: while the map moves the start text shows a loading message, and when it stops the
     * centre is sent to getAddress.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setRotateGesturesEnabled(false);
            mUiSettings.setTiltGesturesEnabled(false);
            setUpMap();
        }

        aMap.addOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (!isselectloc) {
                    Main_Start_Text.setText("获取中...");
                    Main_Start_Time.setText("…");
                    ScreenMarker.ready();
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Reads the final target from the map itself rather than from the callback
                // argument. The result is the same point, stored in mStartPosition before the
                // lookup.
                mStartPosition = aMap.getCameraPosition().target;
                ScreenMarker.loading();
                ScreenMarker.transactionAnimWithMarker();
                getAddress(new LatLonPoint(mStartPosition.latitude, mStartPosition.longitude));


            }
        });
}

    /**
     * Registers the sensor helper; addMarker later hands it the position marker.
     */
    private void setUpMap() {
        // 自定义系统定位小蓝点
        mSensorHelper = new SensorEventHelper(getActivity());
        mSensorHelper.registerSensorListener();
    }



    /**
     * dp转为px
     */
    public int dp2px(float dp) {
        // Scales by the display density and truncates. For example, 310 dp at density 2.75 gives
        // 852.5, which becomes 852 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Opens the place search with the current nearby list, area code and start point. The reply
     * arrives in onActivityResult under request code 1.
     */
    public void GoSearchLocation() {
        Intent intent = new Intent(getActivity(), LocationSearch.class);
        intent.putParcelableArrayListExtra("PoiList", POIList);
        intent.putExtra("AreaCode", AreaCode);
        intent.putExtra("Point", PassengerPoint);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as when the user backs out, changes nothing. The result code is not
        // examined.
        if (null != data) {
            try {
                if (requestCode == 1) {
                    // A "Poi" result takes both the title and the point from the place. Any other
                    // type takes the title and point from the sub-place but the city from its
                    // parent place.
                    if (data.getStringExtra("type").equals("Poi")) {
                        PoiItem Info = data.getParcelableExtra("info");
                        chufadi = Info.getTitle();
                        City = Info.getCityName();
                        PassengerPoint = Info.getLatLonPoint();

                    } else {
                        SubPoiItem Child = data.getParcelableExtra("sub");
                        PoiItem Info = data.getParcelableExtra("info");
                        chufadi = Child.getTitle();
                        City = Info.getCityName();
                        PassengerPoint = Child.getLatLonPoint();
                    }
                    Main_Start_Text.setText(chufadi);
                    // Set before the camera moves so the coming camera stop keeps this name and
                    // skips the nearby-place search; see getAddress.
                    isselectloc = true;

                    LatLng latlon = new LatLng(PassengerPoint.getLatitude(), PassengerPoint.getLongitude());
                    // Zoom 17 matches the level used for location fixes.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlon, 17));
                } else if (requestCode == 2) {
                    // Request code 2 is the area screen. Its area supplies the destination label,
                    // shown in a highlight colour, and the phone number on the phone card.
                    AreaInfo = (ReturnAreaBean.AreaInfo) data.getSerializableExtra("AreaInfo");
                    txt_mudidi.setText(AreaInfo.name);
                    txt_mudidi.setTextColor(Color.parseColor("#018b7a"));
                    title_phone.setText(AreaInfo.phone);
                }
            } catch (Exception e) {
                // Any failure while reading the extras, such as a missing "type" string, is
                // printed, and fields already set keep their new values.
                e.printStackTrace();
            }
        }
    }

    /**
     * 逆地理编码并搜索附近的上车点
     */
    public void getAddress(final LatLonPoint latlon) {
        // Each camera stop becomes the start point, including the stop that follows a search pick.
        // In that case the value equals the point already picked.
        PassengerPoint = latlon;
        // The reverse geocode always runs, so the city and area code follow every camera stop. Its
        // reply is handled in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latlon, 1000, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

        if (!isselectloc) {


            pquery = new PoiSearch.Query("", "010101|010102|060101|090100|090200|100100|100200|110000|120000" +
                    "|130101|130102|130103|130104|130105|130106|130500|130601|130602|130603|130700|140100|141100|141201|141202|141203|141206|141500|150105" +
                    "|150203|150300|150400|150500|150700|160100|170100|170208|180201|180202|180301|180302|190106|190108|190109|190302|190303|190304|190305|190306|190307|190308|190309|190600" +
                    "|190700|991000|991001|991400|991401", "");

            // At most five places, first page only, with full details, limited to a 1000 m circle
            // around the start point.
            pquery.setPageSize(5);// 设置每页最多返回多少条poiitem
            pquery.setPageNum(0);// 设置查第一页
            pquery.setExtensions("all");

            pquery.setLocation(PassengerPoint);
            try {
                PoiSearch poiSearch = new PoiSearch(getActivity(), pquery);
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult result, int i) {
                        // The marker returns to its ready state on every reply, success or
                        // failure.
                        ScreenMarker.ready();
                        if (i == AMapException.CODE_AMAP_SUCCESS) {// 解析成功
                            // The list is replaced only on success, so a failed search leaves the
                            // previous places and name in place and shows a network-error toast.
                            POIList = result.getPois();
                            if (POIList.isEmpty()) return; // no place within 1000 m: the start keeps its name
                            // The first returned place becomes the start name. The panel then
                            // swaps its loading label for the name row.
                            chufadi = result.getPois().get(0).getTitle();
                            txt_huoquzhong.setVisibility(View.GONE);
                            txt_chufadi.setVisibility(View.VISIBLE);
                            txt_chufadi_ll.setVisibility(View.VISIBLE);
                            txt_chufadi.setText(chufadi);
                            Main_Start_Text.setText(chufadi);
                        } else {
                            Toast.makeText(getActivity(), "网络连接失败，请检查网络连接！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {

                    }
                });
                poiSearch.setBound(new PoiSearch.SearchBound(PassengerPoint, 1000, true));
                poiSearch.searchPOIAsyn();// 异步poi查询
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }else {
            // This stop came from a search pick, so the flag is cleared. The next drag searches
            // again.
            isselectloc = false;
            ScreenMarker.ready();
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int id = v.getId();
        // Three clickable views reach this method. The destination row always opens area selection
        // under request code 2. The call button opens it only until an area is chosen, and after
        // that shows the confirmation. The phone card requires an area.
        if (id == R.id.rl_mudidi) {
                intent = new Intent(getActivity(), SelectArea.class);
                intent.putExtra("AreaCode", AreaCode);
                intent.putExtra("Point", PassengerPoint);
                startActivityForResult(intent, 2);
        } else if (id == R.id.fragment_yidi) {
                if (AreaInfo == null) {
                    intent = new Intent(getActivity(), SelectArea.class);
                    intent.putExtra("AreaCode", AreaCode);
                    intent.putExtra("Point", PassengerPoint);
                    startActivityForResult(intent, 2);
                } else {
                    showCallConfirm();
                }
        } else if (id == R.id.cardview_phone) {
                if (AreaInfo != null) {
                    GoPhone();
                } else {
                    Toast.makeText(context, "请先选择目的地!", Toast.LENGTH_LONG).show();
                }
        }
    }

    /**
     * Shows a two-button dialog held in the dialog field, which both buttons dismiss and clear.
     * Confirming opens the dialer with the chosen area's number, and the user still places the
     * call.
     */
    public void GoPhone() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.newPassword);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.dialog_2btn_n, null);
        TextView dialog_title = layout.findViewById(R.id.dialog_title);
        dialog_title.setText("电话叫车");
        TextView dialog_message = layout.findViewById(R.id.dialog_message);
        dialog_message.setText("使用电话叫车方式叫车");
        Button dialog_cancel = layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setText("取消");
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        Button dialog_ok = layout.findViewById(R.id.dialog_ok);
        dialog_ok.setText("确定");
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                //打开拨号界面
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                // AreaInfo is non-null here because onClick reaches GoPhone only after an area is
                // chosen.
                phoneIntent.setData(Uri.parse("tel:" + AreaInfo.phone));
                startActivity(phoneIntent);
            }
        });
        builder.setView(layout);
        dialog = builder.create();
        dialog.show();

    }

    public void showCallConfirm(){
        // A user who is not logged in goes to the login screen and nothing else happens, so the
        // request must be started again after login.
        if (!Local.GetBoolean("isLogined")) {
            startActivity(new Intent(getActivity(), NewLoginActivity.class));
        } else {
            // This is the straight-line distance in meters between the latest fix and the chosen
            // start, 0 while there is no fix yet. Above 500 m the user confirms in a bottom sheet;
            // otherwise a centered popup is used.
            float distance = location == null ? 0 : AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(), location.getLongitude()), AMapUtil.convertToLatLng(PassengerPoint));
            if (distance > 500) {
                //距离大于500米时 从下往上弹出的dialog
                View view = View.inflate(getActivity(), R.layout.bottomsheet_order_confirm, null);
                AppCompatTextView dialog_distance = view.findViewById(R.id.dialog_distance);
                // The quote-free Chinese text in the pattern is literal around the number. For
                // example, 1234 m gives 1.234 km, formatted as "…1.23…".
                DecimalFormat decimalFormat = new DecimalFormat("上车位置距您0.00公里");
                SpannableStringBuilder spannableString = new SpannableStringBuilder(decimalFormat.format(distance / 1000.0));
                // Colours only the number: it starts after the six-character prefix and ends
                // before the two-character suffix. With "1.23" that is indexes 6 to 10 of a
                // 12-character string.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f75b31")), 6, spannableString.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialog_distance.setText(spannableString);
                AppCompatImageView appCompatImageView = view.findViewById(R.id.dialog_close);
                appCompatImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BSdialog.dismiss();
                    }
                });
                AppCompatTextView dialog_address = view.findViewById(R.id.dialog_address);
                dialog_address.setText(chufadi);
                TextView cancel = view.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BSdialog.dismiss();
                    }
                });
                TextView ok = view.findViewById(R.id.ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BSdialog.dismiss();
                        // This extras block is the same as the one in the popup branch, so a
                        // change to the data sent to the waiting screen must be made in both.
                        Intent intent = new Intent(context, WaitYiDiAnswerActivity.class);
                        intent.putExtra("Start", chufadi);
                        intent.putExtra("End", AreaInfo);
                        intent.putExtra("PassengerLocation", PassengerPoint);
                        intent.putExtra("AreaCode", AreaCode);
                        intent.putExtra("City", City);
                        startActivity(intent);

                    }


                });


                AppCompatTextView dialog_target = view.findViewById(R.id.dialog_target);
                dialog_target.setText(AreaInfo.name);
                TextView cancel_target = view.findViewById(R.id.cancel_target);
                cancel_target.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BSdialog.dismiss();
                    }
                });
                // The sheet can be closed only by its own buttons: back and outside taps are
                // disabled. Each call creates a new sheet and replaces the field.
                BSdialog = new BottomSheetDialog(context);
                BSdialog.setCancelable(false);
                BSdialog.setCanceledOnTouchOutside(false);
                BSdialog.setContentView(view);
                ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);
                BSdialog.show();
            } else {
                /*调车范围*/
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_hujiao_n, null);

                TextView text = view.findViewById(R.id.dialog_fm_tv1);
                text.setText(chufadi);
                TextView pop_quxiao = view.findViewById(R.id.dialog_quxiao);
                pop_quxiao.setText("返回");
                pop_quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
                TextView dialog_queding = view.findViewById(R.id.dialog_queding);
                dialog_queding.setText("立即叫车");
                dialog_queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                        Intent intent = new Intent(context, WaitYiDiAnswerActivity.class);
                        intent.putExtra("Start", chufadi);
                        intent.putExtra("End", AreaInfo);
                        intent.putExtra("PassengerLocation", PassengerPoint);
                        intent.putExtra("AreaCode", AreaCode);
                        intent.putExtra("City", City);
                        startActivity(intent);
                    }
                });
                text = view.findViewById(R.id.dialog_fm_tv2);
                text.setText(AreaInfo.name);
                // Closes any popup left open before replacing the field.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // The width is the screen width less 250 px, a fixed pixel amount, so the side
                // margins vary with density.
                mPopupWindow.setWidth(dm.widthPixels - 250);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(true);

                // The popup takes no focus, while outside touches still reach it.
                mPopupWindow.setFocusable(false);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Dismissing in any way restores full opacity, undoing the dim applied
                        // after showing.
                        darkenBackground(1f);
                    }
                });
                mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                darkenBackground(0.5f);
            }

        }
    }

    /**
     * Sets the alpha of the whole activity window, where 0.5 is half transparent and 1 is opaque,
     * and adds the dim-behind flag. Each call changes the window attributes directly.
     */
    public void darkenBackground(Float bgAlpha) {
        // 设置屏幕变暗
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A failed fix (error code set, no position) changes nothing.
        if (amapLocation.getErrorCode() != 0) return;
        location= amapLocation;
        LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        // The first fix creates the marker and centres the map. Every later fix only moves the
        // marker, so the camera stays where the user dragged it.
        if (!mFirstFix) {
            mFirstFix = true;
            addMarker(latLng);//添加定位图标
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        } else {
            mLocMarker.setPosition(latLng);
        }
        // Recentres only when a fix reports a lower type than all earlier ones. For example, types
        // 6, 6, 1 recentre on the first and third fixes. The camera move also starts a new address
        // lookup.
        if(amapLocation.getLocationType()<LocationType){
            LocationType=amapLocation.getLocationType();
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        }
    }

    // 添加显示我的位置图标
    private void addMarker(LatLng latlng) {
        // Only one marker is ever added. A second call does nothing.
        if (mLocMarker != null) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.iv_locicon, mapView, false);
        // The icon is drawn from an inflated layout and anchored at its centre, so the marker's
        // middle sits on the fix. The sensor helper receives the marker so it can update it.
        mLocMarker = aMap.addMarker(new MarkerOptions().position(latlng)
                .icon(BitmapDescriptorFactory.fromView(view)).anchor(
                        0.5f, 0.5f));
        mSensorHelper.setCurrentMarker(mLocMarker);
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        // Only a result with a formatted address updates City and AreaCode, which later screens
        // receive as extras.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                addressName = result.getRegeocodeAddress().getTownship();
                PList = result.getRegeocodeAddress().getPois();
                City = result.getRegeocodeAddress().getCity();
                ((MainActivity) context).settext(City);
                // The area code feeds the search screen, the area screen and the ride request.
                AreaCode = result.getRegeocodeAddress().getAdCode();

            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cached view v keeps its map and location client until the fragment itself goes.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The phone number is reloaded on every resume, so a login done on another screen is
        // picked up.
        PhoneNumber = Local.GetString("PhoneNumber");
        // mapView and Local are set only in onCreateView, which runs before the first resume.
        mapView.onResume();
        if (mSensorHelper != null) {
            // Sensors and location updates restart here after onPause stopped them. Both checks
            // skip setup that never ran.
            mSensorHelper.registerSensorListener();
        }
        if (null != mLocationClient) {
            mLocationClient.startLocation();
        }
    }

    //执行此方法 定位服务暂停
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the map and stops sensors and location while the fragment is not visible, to pair
        // with onResume.
        mapView.onPause();
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
        }
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }

    // The location client and map are released in onDestroy, since v stays cached.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
