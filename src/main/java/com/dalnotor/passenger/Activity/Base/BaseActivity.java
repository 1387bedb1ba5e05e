/*
 * Common base for the app's activities. It records the current activity in two static context
 * fields, hides the title bar, and implements HttpCallback, so a request that uses the activity as
 * its callback shows the shared loading dialog on start and closes it on finish. Subclasses keep
 * the request they start in the request field so that onDestroy can cancel it. Every click or
 * touch sends the same fixed broadcast.
 */
package com.dalnotor.passenger.Activity.Base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.dalnotor.passenger.Activity.Util.ProgressDialogUtil;
import com.dalnotor.passenger.Activity.network.HttpCallback;
import com.dalnotor.passenger.Activity.network.HttpRequest;

import frame.commom.AppContext;

import java.io.Serializable;

public abstract class BaseActivity extends Activity implements
        View.OnClickListener, HttpCallback {
    public static Context curContext;
    public void jump(Class jump) {
        Intent intent = new Intent(this, jump);
        startActivity(intent);
    }

    public void jump(Class jump, Serializable value, boolean isfinish) {
        Intent intent = new Intent(this, jump);
        intent.putExtra("Data", value);
        startActivity(intent);
        if (isfinish) {
            finish();
        }
    }

    private ProgressDialog mpDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both static fields point at the newest created or resumed activity, so code that reads
        // them gets the foreground screen. onResume sets them again for when an earlier activity
        // comes back to the front.
        curContext=this;
        AppContext.curContext=this;

        // requestWindowFeature must run before any setContentView, so subclasses have to call
        // super.onCreate before they set their layout.
        super.onCreate(savedInstanceState);
        // 隐藏title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        curContext=this;
        AppContext.curContext=this;
        super.onResume();
    }

    protected HttpRequest request = null;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("com.youlian.taxidriverforpad.screensaver");
        sendBroadcast(intent);
    }

    protected boolean is_alert_request_dialog = true; // 是否弹出进度条

    protected String tip = "";
    protected String message = "";



    @Override
    public void onStartRequest(String threadName) {
        // The dialog is skipped when is_alert_request_dialog is false, or when the thread name is
        // GetTaxiLocation or AndroidGetOrderISRobed, so requests with those names run without the
        // blocking dialog.
        if (is_alert_request_dialog&&!threadName.equals("GetTaxiLocation")&&!threadName.equals("AndroidGetOrderISRobed")) {
            ProgressDialogUtil.showProgressDialog(this);
        }
    }

    protected void closeDialog() {
        try {
            ProgressDialogUtil.closeProgressDialog();
        } catch(IllegalArgumentException e) {
        }

    }

    @Override
    public void onFinish(int statecode, String respond, String threadName) {
        closeDialog();
    }

    @Override
    public void onCancel(String threadName) {

        request.cancel();
        alertToast("请求取消");
    }

    @Override
    protected void onDestroy() {

        // The request is cancelled only if one was stored and is still live, so a screen that
        // never started a request can be destroyed without error.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        super.onDestroy();
    }

    protected void alertToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intent intent = new Intent();
        intent.setAction("com.youlian.taxidriverforpad.screensaver");
        sendBroadcast(intent);
        return super.onTouchEvent(event);
    }

    protected void startRequestAgain(HttpRequest httpRequest) {
        httpRequest.start();
    }
}
