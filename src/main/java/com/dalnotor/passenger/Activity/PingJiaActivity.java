/*
 * Post-trip rating screen. onCreate reads the passenger phone, order serial, driver phone and a
 * blacklist flag from the starting Intent and shows the five-star state. A star click sets xxnum,
 * redraws the stars and swaps the eight tag labels, and ratings 1 to 3 show the blacklist panel; a
 * tag click only toggles that tag. The blacklist button asks for confirmation in a dialog and
 * calls HttpFactory.AddPDBlackList; on a confirmed reply, MyHandler updates the panel and sets a
 * result with black true. The OK button calls HttpFactory.AndroidFinishOrder and, on any response,
 * returns result code 2 with close true and finishes.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dalnotor.passenger.Bean.MessageBean;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.HttpFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PingJiaActivity extends Activity implements View.OnClickListener {

    private LinearLayout pj_black;
    private TextView pj_black_tv;
    private Button pj_black_btn;
    private ImageView pj_fanhui, iv1, iv2, iv3, iv4, iv5;
    private TextView activity_pj_tv1, activity_pj_tv2, activity_pj_tv3, pj_t1, pj_t2, pj_t3, pj_t4, pj_t5, pj_t6, pj_t7, pj_t8, pj_ok;

    /**
     * The open blacklist confirmation dialog, or null when none is open. Both dialog buttons
     * dismiss it and clear this field.
     */
    private AlertDialog dlg;

    private String PhoneNumber;
    private String SerialNumber, DriverPhoneNumber;
    /**
     * Supplied by the caller; when true, the screen opens already in the blacklisted state.
     */
    private boolean inBlackList;

    /**
     * Selected rating as a string from 1 to 5. It starts at 5 to match the all-stars state set in
     * onCreate.
     */
    private String xxnum = "5";

    /**
     * Created on the main thread as a field, so the no-argument Handler runs its messages on the
     * main looper. The blacklist callback uses it to reach the views from the OkHttp thread.
     */
    private MyHandler handler = new MyHandler();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia);

        PhoneNumber = getIntent().getStringExtra("phone");
        SerialNumber = getIntent().getStringExtra("serial");
        DriverPhoneNumber = getIntent().getStringExtra("driver");
        // A missing black extra defaults to false.
        inBlackList = getIntent().getBooleanExtra("black", false);

        pj_black = findViewById(R.id.pj_black);
        pj_black_tv = findViewById(R.id.pj_black_tv);
        pj_black_btn = findViewById(R.id.pj_black_btn);
        pj_black_btn.setOnClickListener(this);
        if (inBlackList) {
            // Posted rather than handled inline, so the panel update and setResult run after
            // onCreate returns. Because the result is set before any user action, backing out
            // still reports black true.
            handler.sendEmptyMessage(0);
        }

        pj_fanhui = findViewById(R.id.pj_fanhui);
        pj_fanhui.setOnClickListener(this);

        iv1 = findViewById(R.id.activity_pj_iv1);
        iv2 = findViewById(R.id.activity_pj_iv2);
        iv3 = findViewById(R.id.activity_pj_iv3);
        iv4 = findViewById(R.id.activity_pj_iv4);
        iv5 = findViewById(R.id.activity_pj_iv5);

        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);

        // This initial state matches the five-star branch in onClick: all stars selected, no tag
        // selected and the same eight labels set below.
        iv1.setSelected(true);
        iv2.setSelected(true);
        iv3.setSelected(true);
        iv4.setSelected(true);
        iv5.setSelected(true);

        pj_t1 = findViewById(R.id.pj_t1);
        pj_t2 = findViewById(R.id.pj_t2);
        pj_t3 = findViewById(R.id.pj_t3);
        pj_t4 = findViewById(R.id.pj_t4);
        pj_t5 = findViewById(R.id.pj_t5);
        pj_t6 = findViewById(R.id.pj_t6);
        pj_t7 = findViewById(R.id.pj_t7);
        pj_t8 = findViewById(R.id.pj_t8);

        pj_t1.setOnClickListener(this);
        pj_t2.setOnClickListener(this);
        pj_t3.setOnClickListener(this);
        pj_t4.setOnClickListener(this);
        pj_t5.setOnClickListener(this);
        pj_t6.setOnClickListener(this);
        pj_t7.setOnClickListener(this);
        pj_t8.setOnClickListener(this);

        pj_t1.setSelected(false);
        pj_t2.setSelected(false);
        pj_t3.setSelected(false);
        pj_t4.setSelected(false);
        pj_t5.setSelected(false);
        pj_t6.setSelected(false);
        pj_t7.setSelected(false);
        pj_t8.setSelected(false);

        activity_pj_tv1 = findViewById(R.id.activity_pj_tv1);
        activity_pj_tv1.setText("非常满意");
        activity_pj_tv2 = findViewById(R.id.activity_pj_tv2);
        activity_pj_tv3 = findViewById(R.id.activity_pj_tv3);

        pj_ok = findViewById(R.id.pj_ok);
        pj_ok.setOnClickListener(this);

        pj_t1.setText("态度友好");
        pj_t2.setText("驾驶娴熟平稳");
        pj_t3.setText("准时送达目的地");
        pj_t4.setText("车内干净无异味");
        pj_t5.setText("熟悉路线");
        pj_t6.setText("按表计费");
        pj_t7.setText("接驾很快");
        pj_t8.setText("主动开门");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pj_black_btn) { //确认加入黑名单
                // Builds a two-button dialog from dialog_2btn_n with the newPassword style. The
                // layout is inflated with no parent because the builder attaches it through
                // setView.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.newPassword);
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.dialog_2btn_n, null);
                TextView dTitle = layout.findViewById(R.id.dialog_title);
                dTitle.setText("将司机加入黑名单");
                TextView dMessage = layout.findViewById(R.id.dialog_message);
                dMessage.setText("司机被加入黑名单后的12个月内，平台将不会为您指派该司机。您可在设置-我的黑名单中将司机移出黑名单。");
                Button dCancel = layout.findViewById(R.id.dialog_cancel);
                dCancel.setText("暂不拉黑");
                dCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog, and no request is sent.
                        if (dlg != null) {
                            dlg.dismiss();
                            dlg = null;
                        }
                    }
                });
                Button dOk = layout.findViewById(R.id.dialog_ok);
                dOk.setText("确认拉黑");
                dOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming dismisses the dialog before the request, so the panel does
                        // not change until the server replies.
                        if (dlg != null) {
                            dlg.dismiss();
                            dlg = null;
                        }
                        // Sends the order serial, passenger phone and driver phone. A network
                        // failure reaches the empty onFailure and leaves the panel unchanged.
                        HttpFactory.AddPDBlackList(SerialNumber, PhoneNumber, DriverPhoneNumber, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                MessageBean added;
                                try {
                                    // Runs on the OkHttp thread, so the view change is sent to
                                    // handler instead of being made here.
                                    added = JSON.parseObject(response.body().string(), MessageBean.class);
                                } catch (JSONException e) {
                                    added = null; // not JSON, e.g. an error page
                                }
                                // Only a blacklisting the server confirms is shown and handed back.
                                if (added != null && added.result) {
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        });
                    }
                });
                builder.setView(layout);
                dlg = builder.create();
                dlg.show();
        } else if (id == R.id.pj_fanhui) {
                finish();
        } else if (id == R.id.activity_pj_iv1) { //极其不满意
                // Star n selects stars 1 to n and sets xxnum to n. Ratings 1 and 2 show the same
                // heading and complaint tags, ratings 1 to 3 show the blacklist panel, and ratings
                // 4 and 5 hide it.
                xxnum = "1";
                iv1.setSelected(true);
                iv2.setSelected(false);
                iv3.setSelected(false);
                iv4.setSelected(false);
                iv5.setSelected(false);
                activity_pj_tv1.setText("极不满意");
                activity_pj_tv2.setVisibility(View.VISIBLE);
                activity_pj_tv3.setVisibility(View.GONE);
                pj_black.setVisibility(View.VISIBLE);
                // Only the label texts change, and each tag keeps its selected state. Example:
                // selecting pj_t1 at five stars and then tapping star 1 leaves pj_t1 selected
                // while it shows the first complaint label.
                pj_t1.setText("其它,请补充");
                pj_t2.setText("未送达指定终点");
                pj_t3.setText("司机多收费");
                pj_t4.setText("司机绕路");
                pj_t5.setText("接驾太慢");
                pj_t6.setText("车内脏乱不舒适");
                pj_t7.setText("危险驾驶");
                pj_t8.setText("服务态度恶劣");
        } else if (id == R.id.activity_pj_iv2) { //极不满意
                xxnum = "2";
                iv1.setSelected(true);
                iv2.setSelected(true);
                iv3.setSelected(false);
                iv4.setSelected(false);
                iv5.setSelected(false);
                activity_pj_tv1.setText("极不满意");
                activity_pj_tv2.setVisibility(View.VISIBLE);
                activity_pj_tv3.setVisibility(View.GONE);
                pj_black.setVisibility(View.VISIBLE);
                pj_t1.setText("其它,请补充");
                pj_t2.setText("未送达指定终点");
                pj_t3.setText("司机多收费");
                pj_t4.setText("司机绕路");
                pj_t5.setText("接驾太慢");
                pj_t6.setText("车内脏乱不舒适");
                pj_t7.setText("危险驾驶");
                pj_t8.setText("服务态度恶劣");
        } else if (id == R.id.activity_pj_iv3) { //一般
                // Rating 3 shows the blacklist panel like ratings 1 and 2, but it has its own
                // heading and its own tag labels and order.
                xxnum = "3";
                iv1.setSelected(true);
                iv2.setSelected(true);
                iv3.setSelected(true);
                iv4.setSelected(false);
                iv5.setSelected(false);
                activity_pj_tv1.setText("一般，需要改进");
                activity_pj_tv2.setVisibility(View.VISIBLE);
                activity_pj_tv3.setVisibility(View.GONE);
                pj_black.setVisibility(View.VISIBLE);
                pj_t1.setText("服务态度差");
                pj_t2.setText("接驾较慢");
                pj_t3.setText("行驶路线有异议");
                pj_t4.setText("车内不够整洁");
                pj_t5.setText("其它,请补充");
                pj_t6.setText("未送达指定终点");
                pj_t7.setText("驾驶不平稳");
                pj_t8.setText("司机多收费");
        } else if (id == R.id.activity_pj_iv4) { //较满意
                // Rating 4 hides the blacklist panel. tv2 stays visible for ratings 1 to 4, and
                // rating 5 shows tv3 instead.
                xxnum = "4";
                iv1.setSelected(true);
                iv2.setSelected(true);
                iv3.setSelected(true);
                iv4.setSelected(true);
                iv5.setSelected(false);
                activity_pj_tv1.setText("较满意,仍可改进");
                activity_pj_tv2.setVisibility(View.VISIBLE);
                activity_pj_tv3.setVisibility(View.GONE);
                pj_black.setVisibility(View.GONE);
                pj_t1.setText("接驾较慢");
                pj_t2.setText("车内不够整洁");
                pj_t3.setText("其它,请补充");
                pj_t4.setText("未送达指定终点");
                pj_t5.setText("驾驶不平稳");
                pj_t6.setText("司机多收费");
                pj_t7.setText("路线不熟悉");
                pj_t8.setText("服务态度不好");
        } else if (id == R.id.activity_pj_iv5) { //非常满意
                // Restores the same stars, heading, visibility and labels that onCreate sets up.
                xxnum = "5";
                iv1.setSelected(true);
                iv2.setSelected(true);
                iv3.setSelected(true);
                iv4.setSelected(true);
                iv5.setSelected(true);
                activity_pj_tv1.setText("非常满意");
                activity_pj_tv2.setVisibility(View.GONE);
                activity_pj_tv3.setVisibility(View.VISIBLE);
                pj_black.setVisibility(View.GONE);
                pj_t1.setText("态度友好");
                pj_t2.setText("驾驶娴熟平稳");
                pj_t3.setText("准时送达目的地");
                pj_t4.setText("车内干净无异味");
                pj_t5.setText("熟悉路线");
                pj_t6.setText("按表计费");
                pj_t7.setText("接驾很快");
                pj_t8.setText("主动开门");
        } else if (id == R.id.pj_t1) {
                // Each of the eight tags flips its own selected state independently, so any number
                // of tags can be selected at once.
                if (pj_t1.isSelected()) {
                    pj_t1.setSelected(false);
                } else {
                    pj_t1.setSelected(true);
                }
        } else if (id == R.id.pj_t2) {
                if (pj_t2.isSelected()) {
                    pj_t2.setSelected(false);
                } else {
                    pj_t2.setSelected(true);
                }
        } else if (id == R.id.pj_t3) {
                if (pj_t3.isSelected()) {
                    pj_t3.setSelected(false);
                } else {
                    pj_t3.setSelected(true);
                }
        } else if (id == R.id.pj_t4) {
                if (pj_t4.isSelected()) {
                    pj_t4.setSelected(false);
                } else {
                    pj_t4.setSelected(true);
                }
        } else if (id == R.id.pj_t5) {
                if (pj_t5.isSelected()) {
                    pj_t5.setSelected(false);
                } else {
                    pj_t5.setSelected(true);
                }
        } else if (id == R.id.pj_t6) {
                if (pj_t6.isSelected()) {
                    pj_t6.setSelected(false);
                } else {
                    pj_t6.setSelected(true);
                }
        } else if (id == R.id.pj_t7) {
                if (pj_t7.isSelected()) {
                    pj_t7.setSelected(false);
                } else {
                    pj_t7.setSelected(true);
                }
        } else if (id == R.id.pj_t8) {
                if (pj_t8.isSelected()) {
                    pj_t8.setSelected(false);
                } else {
                    pj_t8.setSelected(true);
                }
        } else if (id == R.id.pj_ok) {
                // Sends only the passenger phone and serial. The callback ignores the body and
                // finishes on any HTTP response, while a network failure leaves the screen open.
                HttpFactory.AndroidFinishOrder(PhoneNumber, SerialNumber, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Intent intent = new Intent();
                        intent.putExtra("close", true);
                        // The last setResult before finish is the result delivered. This one
                        // therefore replaces the black true result set by MyHandler with close
                        // true alone.
                        setResult(2, intent);
                        finish();
                    }
                });
        }
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 marks the driver as blacklisted: the panel text changes, the button hides,
            // and result code 2 carries close false and black true for the caller.
            if (msg.what == 0) {
                pj_black_tv.setText("您已拉黑司机，12个月内平台将不会为您指派该司机");
                pj_black_btn.setVisibility(View.GONE);

                Intent intent = new Intent();
                intent.putExtra("close", false);
                intent.putExtra("black", true);
                setResult(2, intent);
            }
        }
    }
}
