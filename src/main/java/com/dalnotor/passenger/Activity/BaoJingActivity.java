/*
 * Emergency-help screen that keeps showing the device's current street address and offers two
 * actions: a text message to 12110 prefilled with that address, and the dialer opened on 110. An
 * AMap location client is created and started in onCreate. It reports to onLocationChanged every
 * ten seconds, which writes the address into bj_loc, and it is stopped and destroyed in onDestroy.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalnotor.passenger.R;

public class BaoJingActivity extends Activity implements View.OnClickListener, AMapLocationListener {

    private ImageView bj_fanhui;
    private TextView bj_loc;//报警位置
    private AMapLocationClient mlocationClient;
    private TextView baojing_sms;
    private TextView baojing_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baojing);

        bj_fanhui = findViewById(R.id.bj_fanhui);
        bj_fanhui.setOnClickListener(this);
        //初始化定位
        if (mlocationClient == null) {
            // A failure while creating or starting the client is only printed, and the screen then
            // gets no address updates.
            try {
                mlocationClient = new AMapLocationClient(this);
                //设置定位回调监听
                mlocationClient.setLocationListener(this);
                AMapLocationClientOption defaultOption = getDefaultOption();
                //设置定位参数
                mlocationClient.setLocationOption(defaultOption);
                // 启动定位
                mlocationClient.startLocation();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        bj_loc = findViewById(R.id.bj_loc);
        baojing_sms = findViewById(R.id.baojing_sms);
        baojing_sms.setOnClickListener(this);
        baojing_phone = findViewById(R.id.baojing_phone);
        baojing_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bj_fanhui) {
            finish();
        }else if (id == R.id.baojing_sms) {
            Uri uri = Uri.parse("smsto:12110");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            // The body embeds whatever bj_loc shows at tap time, so before the first usable fix it
            // carries the layout's initial text.
            intent.putExtra("sms_body","我在"+bj_loc.getText().toString()+"，现在遇到危险！请补充您的具体情况");
            startActivity(intent);
        }else if (id == R.id.baojing_phone) {
            // ACTION_DIAL only opens the dialer with 110 filled in; the user still places the
            // call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:110");
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式为高精度
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        // 10000 ms together with setOnceLocation(false) gives a repeating fix every ten seconds
        // for as long as the client runs.
        mOption.setInterval(10000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        return mOption;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only fixes with both coordinates above zero update the text; any other fix leaves
            // the last shown address in place.
            if (aMapLocation.getLatitude() > 0 && aMapLocation.getLongitude() > 0) {
                bj_loc.setText(aMapLocation.getAddress());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic updates so the listener no longer fires after the screen is gone, and
        // destroys the client, which holds this screen and its listener.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }
}
