/*
 * Lets the passenger pick a destination county and fetches the drivers serving it. onCreate
 * restores the last province, city and county choices from the "LoginState" settings and reads the
 * start point from the launching Intent. onClick saves the current choices and sends the
 * driver-list request. onFinish parses the reply, fills in each driver's distance from the start
 * point and forwards the list, along with the unchanged start data, to DownCarList.
 */
package com.dalnotor.passenger.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.dalnotor.passenger.Activity.Base.BaseActivity;
import com.dalnotor.passenger.Activity.Util.CitySelector.CityPicker;
import com.dalnotor.passenger.Activity.Util.LocalSetting;
import com.dalnotor.passenger.Activity.Util.ProgressDialogUtil;
import com.dalnotor.passenger.Activity.network.HttpFactory;
import com.dalnotor.passenger.Bean.DownCarListBean;
import com.dalnotor.passenger.R;

import java.net.HttpURLConnection;

public class DownCar extends BaseActivity {
    public ImageView Title_Back_Btn;
    public CityPicker cityPicker;
    public Button DownCar_SubMit;
    public LocalSetting Local;
    public String PhoneNumber,StartLocation,ADCode;
    public double StartLatitude,StartLongitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.views_downcar);


        cityPicker = findViewById(R.id.citypicker);
        Local = new LocalSetting(this, "LoginState");
        // Each picker level is restored with the same key it is saved under in onClick, including
        // the "CounyInt" spelling, so renaming only one side loses the saved choice.
        int Province=Local.GetInt("ProvinceInt");
        cityPicker.SetProvinceSelect(Province);
        int City=Local.GetInt("CityInt");
        cityPicker.SetCitySelect(City);
        int County=Local.GetInt("CounyInt");
        cityPicker.SetCountySelect(County);

        DownCar_SubMit=findViewById(R.id.DownCar_SubMit);
        DownCar_SubMit.setOnClickListener(this);
        Title_Back_Btn=findViewById(R.id.Title_Back_Btn) ;
        Title_Back_Btn.setOnClickListener(this);

        StartLocation=getIntent().getStringExtra("loc");
        // A missing extra yields 0, so distances would then be measured from latitude 0, longitude
        // 0.
        StartLatitude=getIntent().getDoubleExtra("lat",0);
        StartLongitude=getIntent().getDoubleExtra("lng",0);
        ADCode=getIntent().getStringExtra("area");
        PhoneNumber=Local.GetString("PhoneNumber");
    }

    @Override
    public void onClick(View v) {
        int ID=v.getId();
        if(ID==R.id.DownCar_SubMit)
        {
            // The choices are saved before the request, so the next visit reopens on them even if
            // the request fails.
            Local.PutInt("ProvinceInt", cityPicker.GetProvinceSelect());
            Local.PutInt("CityInt", cityPicker.GetCitySelect());
            Local.PutInt("CounyInt", cityPicker.GetCountySelect());
            // The last argument tags the request, and onFinish acts only on a reply carrying this
            // same tag.
            HttpFactory.AndroidGetDriverListByEndArea(this,this,PhoneNumber,ADCode,cityPicker.GetCountyCode(),"AndroidGetDriverListByEndArea");
        }else if(ID==R.id.Title_Back_Btn){
            finish();
        }
    }

    @Override
    public void onFinish(int statecode, String respond, String threadName) {
        try {
            ProgressDialogUtil.closeProgressDialog();
        }catch (Exception e){}
        if(statecode==HttpURLConnection.HTTP_OK)
        {
            if(threadName.equals("AndroidGetDriverListByEndArea"))
            {
                DownCarListBean bean = JSON.parseObject(respond,DownCarListBean.class);
                // A reply with result false starts nothing and leaves the user on this screen.
                if(bean.result)
                {
                    LatLng Loc=new LatLng(StartLatitude,StartLongitude);
                    for (DownCarListBean.DriverInfo Driver: bean.data)
                    {
                        LatLng DriverLoc=new LatLng(Driver.lat,Driver.lng);
                        // calculateLineDistance gives the straight-line distance in metres;
                        // writing it into the bean means DownCarList receives it inside the
                        // serialized list.
                        Driver.distance=AMapUtils.calculateLineDistance(Loc,DriverLoc);
                    }
                    Intent intent=new Intent(this,DownCarList.class);
                    intent.putExtra("DriverList",bean);
                    intent.putExtra("loc",StartLocation);
                    intent.putExtra("lat",StartLatitude);
                    intent.putExtra("lng",StartLongitude);
                    intent.putExtra("area",ADCode);
                    startActivity(intent);
                }

            }
        }
    }

}
