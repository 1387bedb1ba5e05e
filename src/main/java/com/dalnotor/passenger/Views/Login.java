/*
 * Logs the user in with a phone number and a verification code fetched from the server. Text
 * watchers enable the get-code button only for a well-formed number while no countdown runs. They
 * enable the start button only for a four-character code once a code reply has arrived. Requesting
 * a code starts a 60-second countdown in MyHandler and sends the request. onFinish keeps the
 * returned code, and pressing start compares the typed code with it locally before saving the
 * login state.
 */
package com.dalnotor.passenger.Views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalnotor.passenger.Activity.Base.BaseActivity;
import com.dalnotor.passenger.Activity.Util.LocalSetting;
import com.dalnotor.passenger.Activity.Util.ProgressDialogUtil;
import com.dalnotor.passenger.Activity.network.HttpFactory;
import com.dalnotor.passenger.Bean.ConfirmCodeBean;
import com.dalnotor.passenger.R;

import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Login extends BaseActivity {
    private ImageView Title_Back_Btn;
    private Button Login_Start;
    private Button Login_GetCode;
    private EditText Login_PhoneNumber;
    private EditText Login_Code;
    private TextView Login_License;
    /**
     * yzm holds the code from the server reply, and PhoneNumber is the number that code was
     * requested for.
     */
    private String PhoneNumber,yzm;
    private boolean isGotCode=false;
    private MyHandler handler=new MyHandler();
    /**
     * Equals 60 only when no countdown is running; MyHandler lowers it and sets it back to 60 when
     * the countdown ends.
     */
    private int WaitCount=60;
    private LocalSetting Local;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.views_login);

        Title_Back_Btn=findViewById(R.id.Title_Back_Btn);
        Title_Back_Btn.setOnClickListener(this);
        Login_Start=findViewById(R.id.Login_Start);
        // Both buttons start disabled until the watchers below find valid input.
        Login_Start.setEnabled(false);
        Login_Start.setOnClickListener(this);
        Login_GetCode=findViewById(R.id.Login_GetCode);
        Login_GetCode.setEnabled(false);
        Login_GetCode.setOnClickListener(this);
        Login_PhoneNumber=findViewById(R.id.Login_PhoneNumber);
        Login_PhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs on each edit, so a number typed during the countdown leaves the
                // button disabled.
                if(isMobileNumber(Login_PhoneNumber.getText().toString())&&WaitCount==60)
                {
                    Login_GetCode.setBackgroundResource(R.drawable.realtime_bottom_main_btn);
                    Login_GetCode.setEnabled(true);
                }else
                {
                    Login_GetCode.setBackgroundResource(R.drawable.disable_btn_style);
                    Login_GetCode.setEnabled(false);

                }
            }
        });
        Login_Code=findViewById(R.id.Login_Code);
        Login_Code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits to this field re-check the rule, so a code typed before the reply
                // arrives enables start only after the field changes again.
                if(Login_Code.getText().toString().length()==4&&isGotCode)
                {
                    Login_Start.setEnabled(true);
                    Login_Start.setBackgroundResource(R.drawable.realtime_bottom_main_btn);
                }else
                {
                    Login_Start.setEnabled(false);
                    Login_Start.setBackgroundResource(R.drawable.disable_btn_style);
                }
            }
        });
        Login_License=findViewById(R.id.Login_License);
        Login_License.setOnClickListener(this);
        Local=new LocalSetting(this,"LoginState");
    }

    /**
     * 验证手机格式
     */
    public boolean isMobileNumber(String mobiles) {
        // Accepts 11 digits in total: a prefix of 13x, 15x, 17x or 18x, where x after 15 cannot be
        // 4, then 8 more digits. For example, 13812345678 matches, while 15412345678 and the
        // ten-digit 1381234567 do not.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    @Override
    public void onClick(View v) {
        int ID=v.getId();
        if(ID==R.id.Title_Back_Btn)
        {
            finish();
        }else if(ID==R.id.Login_GetCode){
            Login_GetCode.setBackgroundResource(R.drawable.disable_btn_style);
            Login_GetCode.setEnabled(false);
            // Queues the first countdown tick, which shows 59; later ticks follow one second
            // apart.
            handler.sendEmptyMessage(100);
            // The number is captured here, so the one saved at login is the number the code was
            // sent to, even if the field is edited afterwards.
            PhoneNumber=Login_PhoneNumber.getText().toString();
            HttpFactory.GetConfirmCode(this,this,PhoneNumber,"GetConfirmCode");
        }else if(ID==R.id.Login_Start){
            //销毁并返回主页
            if(Login_Code.getText().toString().equals(yzm))
            {
                // Stored under the PhoneNumber key that DownCar, DownCarList and FinishOrder read
                // back.
                Local.PutString("PhoneNumber",PhoneNumber);
                Local.PutBoolean("isLogined",true);
                finish();
            }else
            {
                ShowToast(R.drawable.ic_highlight_remove,"验证码有误，请检查！",Toast.LENGTH_LONG,Gravity.CENTER,0,0);
            }
        }else if(ID==R.id.Login_License){
            Toast.makeText(this,"用户协议",Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onFinish(int statecode, String respond, String threadName) {
        try {
            ProgressDialogUtil.closeProgressDialog();
        }catch (Exception e){}
        if(statecode==HttpURLConnection.HTTP_OK)
        {
            if(threadName.equals("GetConfirmCode"))
            {
                ConfirmCodeBean bean=JSON.parseObject(respond,ConfirmCodeBean.class);
                if(bean.result)
                {
                    // isGotCode is set true only here, and yzm keeps the latest reply's code for
                    // comparison.
                    isGotCode=true;
                    yzm=bean.yzm;
                    ShowToast(R.drawable.ic_check_circle,"验证码发送成功，请注意查收！",Toast.LENGTH_LONG,Gravity.CENTER,0,0);
                }
            }
        }
    }

    public void ShowToast(int ResID,String MSG,int Length, int gravity,int xoffset,int yoffset)
    {
        // Builds the toast from the toastwithpic layout so that an icon, given by ResID, appears
        // beside the message.
        Toast toast = new Toast(this);
        View view = LayoutInflater.from(this).inflate(R.layout.toastwithpic,null);
        ImageView iv=view.findViewById(R.id.Toast_Pic);
        iv.setImageResource(ResID);
        TextView tv=view.findViewById(R.id.Toast_Text);
        tv.setText(MSG);
        toast.setView(view);
        toast.setDuration(Length);
        toast.setGravity(gravity, xoffset, yoffset);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the countdown does not touch views after the screen is destroyed.
        handler.removeMessages(100);
    }

    public class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 100:
                    // Trace: the tick at 60 shows 59 and reschedules, and ticks continue down to
                    // 1. The tick that reaches 0 restores the label, re-enables the button and
                    // resets WaitCount to 60.
                    WaitCount--;
                    if(WaitCount>0)
                    {
                        Login_GetCode.setText(WaitCount+"");
                        handler.sendEmptyMessageDelayed(100,1000);
                    }else
                    {
                        Login_GetCode.setText("验证");
                        // The button is re-enabled here without re-checking the phone number
                        // format.
                        Login_GetCode.setBackgroundResource(R.drawable.realtime_bottom_main_btn);
                        Login_GetCode.setEnabled(true);
                        WaitCount=60;
                    }
                    break;
            }
        }
    }
}
