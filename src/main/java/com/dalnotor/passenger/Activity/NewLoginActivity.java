/*
 * Phone-number and SMS-code login screen. As the user types, the phone field is rewritten into
 * 3-4-4 groups, and the code button is enabled only for an 11-digit number starting with 1 while
 * no countdown is running. Pressing the button asks the server for a code through HttpFactory. A
 * successful reply is kept in YZM, starts a 60-second countdown and, through MyHandler on the main
 * thread, greys the button. Typing a code equal to the stored one saves the logged-in state and
 * phone number and closes the screen.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dalnotor.passenger.Bean.YZMBean;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.HttpFactory;
import com.dalnotor.passenger.Util.LocalSetting;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewLoginActivity extends Activity implements View.OnClickListener {

    private ImageView login_back;
    private EditText login_phone_et, login_yzm_et;
    private TextView login_getyzm;

    /**
     * Last parsed reply from the code request. It is null before any reply and after a reply that
     * is not JSON, and the code field is compared with its yzm only when result is true.
     */
    private YZMBean YZM;

    /**
     * Phone number without spaces, set only when it passes the 11-digit check in the phone
     * watcher. Both the code request and the saved login use this value rather than the field
     * text.
     */
    private String PhoneNumber;

    /**
     * True from the first countdown tick until onFinish, so that typing a valid number cannot
     * re-enable the button during a countdown.
     */
    private boolean TimerRunning = false;

    /**
     * Created during field initialisation on the main thread, so the no-argument Handler binds to
     * the main looper and can change views for messages sent from the OkHttp callback thread.
     */
    private MyHandler handler = new MyHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_n);
        login_back = findViewById(R.id.login_back);

        //输入手机号
        login_phone_et = findViewById(R.id.login_phone_et);
        login_phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Rebuilds the text into 3-4-4 groups and writes it back only when it differs. The
            // setText call re-enters this method, but the rebuilt text then equals the input,
            // which ends the recursion.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0)
                    return;
                // 按 3-4-4 格式在手机号中插入空格
                StringBuilder sb = new StringBuilder();
                // Spaces are kept only at indexes 3 and 8, and a space is inserted before the last
                // character whenever the builder reaches length 4 or 9. Example: typing the fourth
                // digit of 1381 gives s = 1381, and the loop builds 138 1.
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9)) {
                            char c = sb.charAt(sb.length() - 1);
                            if (c != ' ')
                                sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                if (!sb.toString().equals(s.toString())) {
                    // The cursor goes just after the changed character, adjusted for an inserted
                    // space. In the 1381 example, start is 3 and before is 0, and sb.charAt(3) is
                    // the new space, so index becomes 5, after the 1. A one-character deletion
                    // next to a non-space leaves index at start.
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0)
                            index++;
                        else
                            index--;
                    } else {
                        if (before == 1)
                            index--;
                    }

                    login_phone_et.setText(sb.toString());
                    login_phone_et.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the rewrite above, and strips spaces before the
                // length and leading-1 check. Any edit that fails the check disables and greys the
                // button, even during a countdown.
                String phone = login_phone_et.getText().toString().replace(" ", "");
                if (phone.length() == 11 && phone.substring(0, 1).equals("1") && !TimerRunning) {
                    PhoneNumber = phone;
                    // 切换软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    login_getyzm.setEnabled(true);
                    login_getyzm.setBackground(getDrawable(R.drawable.loginbtn));
                } else {
                    login_getyzm.setEnabled(false);
                    login_getyzm.setBackground(getDrawable(R.drawable.loginbtn_c));
                }
            }
        });

        //输入验证码
        login_yzm_et = findViewById(R.id.login_yzm_et);
        login_yzm_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login succeeds only when a reply with result true is stored and the typed text
                // equals its yzm exactly. Any other text leaves the screen open.
                if (YZM != null && YZM.result && login_yzm_et.getText().toString().equals(YZM.yzm)) {
                    // Login state is stored under UserState as isLogined and PhoneNumber, and the
                    // same number becomes the crash-report user id.
                    LocalSetting ls = new LocalSetting(NewLoginActivity.this, "UserState");
                    ls.PutBoolean("isLogined", true);
                    ls.PutString("PhoneNumber", PhoneNumber);
                    CrashReport.setUserId(getApplicationContext(), PhoneNumber);
                    finish();
                }
            }
        });

        login_getyzm = findViewById(R.id.login_getyzm);
        login_getyzm.setOnClickListener(this);
        login_back.setOnClickListener(this);


    }

    /**
     * Counts down 60 seconds with one tick per second and shows the remaining whole seconds on the
     * code button.
     */
    private CountDownTimer yzmTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            TimerRunning = true;
            login_getyzm.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            TimerRunning = false;
            // Re-enables the button for the number used in the last request, once the countdown
            // ends.
            if (PhoneNumber.length() == 11) {
                login_getyzm.setEnabled(true);
                login_getyzm.setBackground(getDrawable(R.drawable.loginbtn));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that its callbacks no longer update the button after the screen
        // is destroyed.
        yzmTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_back) {
                finish();
        } else if (id == R.id.login_getyzm) {
                // PhoneNumber is already set here, because the button is enabled only after the
                // phone check succeeds.
                HttpFactory.GetConfirmCode(PhoneNumber, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String data = response.body().string();
                        try {
                            // Each reply overwrites YZM, so after a failed or non-JSON reply an
                            // earlier code no longer matches.
                            YZM = JSON.parseObject(data, YZMBean.class);
                        } catch (JSONException e) {
                            YZM = null; // not JSON, e.g. an error page
                        }
                        // Only a reply with result true starts the countdown and greys the button.
                        // Any other reply sends message 2 with the fixed too-frequent text.
                        if (YZM != null && YZM.result) {
                            yzmTimer.start();
                            handler.sendEmptyMessage(1);
                        } else {
                            Message message = handler.obtainMessage();
                            message.what = 2;
                            message.obj = "验证码获取过于频繁，请稍后再试！";
                            handler.sendMessage(message);
                        }
                    }
                });

        }
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 greys the code button for the countdown. Message 2 only logs its text
            // under the tag method.
            switch (msg.what) {
                case 1:
                    login_getyzm.setEnabled(false);
                    login_getyzm.setBackground(getDrawable(R.drawable.loginbtn_c));
                    break;
                case 2:
                    String message = (String) msg.obj;
                    Log.e("method", message);
                    break;
            }
        }
    }
}
