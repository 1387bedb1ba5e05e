/*
 * Lets the passenger pick one of seven cancel reasons, then asks the server to cancel the order
 * named in the launching intent. onCreate reads the order serial, phone, operator and region from
 * the intent. initView wires every row and button to the single onClick, which dispatches on the
 * view id. A row tap makes that row the only one drawn as selected and enables the confirm button,
 * and confirming sends the four intent values through HttpFactory.AndroidCancelOrder. The screen
 * finishes with result code 1 after a confirmed cancel or a tap on the back button, and the close
 * extra tells the caller which of the two happened.
 */
package com.dalnotor.passenger.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dalnotor.passenger.Bean.MessageBean;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.BaseActivity;
import com.dalnotor.passenger.Util.HttpFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 取消订单界面
 */

public class DingDnaQXActivity extends BaseActivity implements View.OnClickListener{
    private ImageView qxdd_fanhui;//返回按钮
    /**
     * Row n and icon n belong together: tapping qxdd_rlN repaints qxdd_ivN as the selected one.
     */
    private RelativeLayout qxdd_rl1,qxdd_rl2,qxdd_rl3,qxdd_rl4,qxdd_rl5,qxdd_rl6,qxdd_rl7;//单选->选择你的取消风格
    private ImageView qxdd_iv1,qxdd_iv2,qxdd_iv3,qxdd_iv4,qxdd_iv5,qxdd_iv6,qxdd_iv7;
    private TextView qxdd_ok;//确定取消按钮
    /**
     * Both go unchanged into the cancel request; a missing extra leaves them null.
     */
    private String SerialNumber,PhoneNumber;//订单流水号，手机号
    /**
     * Both default to 0 when absent. Region is read with getIntExtra, so the sender must put it as
     * an int, because an extra stored as a long reads back as 0; OrgID, read with getLongExtra,
     * needs a long extra.
     */
    private long OrgID,Region;//运营商编号，地区码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qxdd);
        SerialNumber = getIntent().getStringExtra("serial");
        PhoneNumber = getIntent().getStringExtra("phone");
        OrgID = getIntent().getLongExtra("orgid",0);
        Region = getIntent().getIntExtra("region",0);
        // initView must follow setContentView, since findViewById searches the layout set there.
        initView();    //初始化
    }
    /**
     * Only the confirm button, the back button and the seven rows get this activity as click
     * listener; the icons are looked up so the row branches can repaint them.
     */
    private void initView(){
        qxdd_ok = findViewById(R.id.qxdd_ok);
        qxdd_ok.setOnClickListener(this);
        qxdd_fanhui = findViewById(R.id.qxdd_fanhui);
        qxdd_fanhui.setOnClickListener(this);
        qxdd_rl1 = findViewById(R.id.qxdd_rl1);
        qxdd_rl1.setOnClickListener(this);
        qxdd_rl2 = findViewById(R.id.qxdd_rl2);
        qxdd_rl2.setOnClickListener(this);
        qxdd_rl3 = findViewById(R.id.qxdd_rl3);
        qxdd_rl3.setOnClickListener(this);
        qxdd_rl4 = findViewById(R.id.qxdd_rl4);
        qxdd_rl4.setOnClickListener(this);
        qxdd_rl5 = findViewById(R.id.qxdd_rl5);
        qxdd_rl5.setOnClickListener(this);
        qxdd_rl6 = findViewById(R.id.qxdd_rl6);
        qxdd_rl6.setOnClickListener(this);
        qxdd_rl7 = findViewById(R.id.qxdd_rl7);
        qxdd_rl7.setOnClickListener(this);
        qxdd_iv1 = findViewById(R.id.qxdd_iv1);
        qxdd_iv2 = findViewById(R.id.qxdd_iv2);
        qxdd_iv3 = findViewById(R.id.qxdd_iv3);
        qxdd_iv4 = findViewById(R.id.qxdd_iv4);
        qxdd_iv5 = findViewById(R.id.qxdd_iv5);
        qxdd_iv6 = findViewById(R.id.qxdd_iv6);
        qxdd_iv7 = findViewById(R.id.qxdd_iv7);
    }
    @Override
    public void onClick(View v) {
        // Every listened view shares this one handler, so the branch is picked by comparing the id
        // against each known R.id.
        int id = v.getId();
        // Both exits use result code 1, so only the close extra tells them apart: false here, and
        // true once the server confirms the cancel.
        if(id == R.id.qxdd_fanhui){
            Intent i = new Intent();
            i.putExtra("close",false);
            // setResult comes before finish so code 1 and the extra are delivered with the
            // finishing activity.
            setResult(1,i);
            finish();//点击返回取消界面，不进行取消订单操作
        }else if(id == R.id.qxdd_ok){   //点击确定取消
            //我的取消订单
            HttpFactory.AndroidCancelOrder(SerialNumber, PhoneNumber,OrgID,Region, new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    MessageBean bean;
                    try {
                        // Only fastjson parse errors are caught here; an IOException while reading
                        // the body propagates out of onResponse, as its signature allows.
                        bean = JSON.parseObject(response.body().string(), MessageBean.class);
                    } catch (JSONException e) {
                        bean = null; // not JSON, e.g. an error page
                    }
                    // Held in a final local so the Runnable below can capture it; a null bean and
                    // a false result both count as failure.
                    final boolean cancelled = bean != null && bean.result;
                    // Only a confirmed cancel closes the screen; otherwise it stays for another try.
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            if (!cancelled) {
                                // On failure only a toast appears and no result is set, so the
                                // user can tap confirm again.
                                ShowToast("订单取消失败！",Gravity.CENTER,0,0);
                                return;
                            }
                            ShowToast("订单取消成功！",Gravity.CENTER,0,0);
                            Intent i = new Intent();
                            i.putExtra("close",true);
                            setResult(1,i);
                            finish();
                        }
                    });
                }
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure likewise shows a toast and leaves the screen open with no
                    // result set.
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            ShowToast("网络连接失败！",Gravity.CENTER,0,0);
                        }
                    });
                }
            });
        }else if(id == R.id.qxdd_rl1){  //选择了取消风格1
            // Each row branch repaints all seven icons, d2 for the tapped row and d3 for the rest,
            // so one icon shows d2 whichever row was chosen before; tapping row 1, say, sets
            // qxdd_iv1 to d2 and qxdd_iv2 through qxdd_iv7 to d3.
            qxdd_iv1.setBackground(getDrawable(R.mipmap.d2));
            qxdd_iv2.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv3.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv4.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv5.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv6.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv7.setBackground(getDrawable(R.mipmap.d3));
            // Each row branch also enables the confirm button and gives it the jiaochebtn
            // background; nothing in this file disables it again, so it stays usable once any row
            // has been tapped.
            qxdd_ok.setEnabled(true);
            qxdd_ok.setBackground(getDrawable(R.drawable.jiaochebtn));
        }else if(id == R.id.qxdd_rl2){  //选择了取消风格2
            qxdd_iv1.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv2.setBackground(getDrawable(R.mipmap.d2));
            qxdd_iv3.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv4.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv5.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv6.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv7.setBackground(getDrawable(R.mipmap.d3));
            qxdd_ok.setEnabled(true);
            qxdd_ok.setBackground(getDrawable(R.drawable.jiaochebtn));
        }else if(id == R.id.qxdd_rl3){  //选择了取消风格3
            qxdd_iv1.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv2.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv3.setBackground(getDrawable(R.mipmap.d2));
            qxdd_iv4.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv5.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv6.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv7.setBackground(getDrawable(R.mipmap.d3));
            qxdd_ok.setEnabled(true);
            qxdd_ok.setBackground(getDrawable(R.drawable.jiaochebtn));
        }else if(id == R.id.qxdd_rl4){  //选择了取消风格4
            qxdd_iv1.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv2.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv3.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv4.setBackground(getDrawable(R.mipmap.d2));
            qxdd_iv5.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv6.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv7.setBackground(getDrawable(R.mipmap.d3));
            qxdd_ok.setEnabled(true);
            qxdd_ok.setBackground(getDrawable(R.drawable.jiaochebtn));
        }else if(id == R.id.qxdd_rl5){  //选择了取消风格5
            qxdd_iv1.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv2.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv3.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv4.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv5.setBackground(getDrawable(R.mipmap.d2));
            qxdd_iv6.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv7.setBackground(getDrawable(R.mipmap.d3));
            qxdd_ok.setEnabled(true);
            qxdd_ok.setBackground(getDrawable(R.drawable.jiaochebtn));
        }else if(id == R.id.qxdd_rl6){  //选择了取消风格6
            qxdd_iv1.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv2.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv3.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv4.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv5.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv6.setBackground(getDrawable(R.mipmap.d2));
            qxdd_iv7.setBackground(getDrawable(R.mipmap.d3));
            qxdd_ok.setEnabled(true);
            qxdd_ok.setBackground(getDrawable(R.drawable.jiaochebtn));
        }else if(id == R.id.qxdd_rl7){  //选择了取消风格7
            qxdd_iv1.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv2.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv3.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv4.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv5.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv6.setBackground(getDrawable(R.mipmap.d3));
            qxdd_iv7.setBackground(getDrawable(R.mipmap.d2));
            qxdd_ok.setEnabled(true);
            qxdd_ok.setBackground(getDrawable(R.drawable.jiaochebtn));
        }
    }


}
