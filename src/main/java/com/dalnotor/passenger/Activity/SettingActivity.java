/*
 * Runs the settings screen: each row opens another screen, logs the user out, or checks for an app
 * update. The update check sends the package name through HttpFactory. The OkHttp callback parses
 * the reply into UB on a worker thread and posts message 0 to handler. On the main thread, handler
 * compares the installed versionCode with UB.vc and offers a download dialog. Accepting it
 * downloads UB.url on a new thread to Union/Install.APK in external storage. installApk opens the
 * system installer only after the archive's package name and signature set match those of the
 * installed app.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.dalnotor.passenger.Bean.UpdateBean;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.BaseActivity;
import com.dalnotor.passenger.Util.HttpFactory;
import com.dalnotor.passenger.Util.LocalSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView activity_sz_zh;//账户管理
    private TextView activity_sz_lxr;//常用联系人
    private ImageView activity_sz_fh;//返回
    /**
     * Preferences store named UserState; the logout button clears the same store through a new
     * LocalSetting instance.
     */
    private LocalSetting Local;
    private TextView activity_sz_fv;
    private LinearLayout activity_sz_gx;//检查更新
    private TextView activity_sz_gy;//关于我们
    private TextView activity_sz_tc;//退出登录
    private TextView activity_sz_bbh;//版本号
    /**
     * Installed package info, read once in initView for the version label.
     */
    private PackageInfo info;
    /**
     * Latest update reply. It is written on the OkHttp thread before message 0 is sent, then read
     * by MyHandler and by the download thread.
     */
    private UpdateBean UB;
    /**
     * Logout confirmation dialog; its buttons dismiss it and set this back to null. The update
     * dialog uses its own local variable instead.
     */
    private AlertDialog dlg;
    private TextView activity_sz_black;

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it
     * delivers messages on the main thread, where dialogs and toasts can be shown.
     */
    private MyHandler handler = new MyHandler();

    /**
     * Turns a parsed update reply into UI; message code 0 is the only one it acts on.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                try {
                    PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                    // The dialog appears only when the server's code is strictly greater, e.g.
                    // installed 12 and UB.vc 13; an equal or lower code shows the up-to-date toast
                    // instead.
                    if (info.versionCode < UB.vc) {
                        final AlertDialog dlg = new AlertDialog.Builder(SettingActivity.this, R.style.transparentFrameWindowStyle).create();
                        dlg.show();
                        // The custom layout is set after show, so it replaces the content the
                        // AlertDialog installs when it is shown.
                        Window window = dlg.getWindow();
                        window.setContentView(R.layout.dialog_2btn);
                        TextView dialog_title = window.findViewById(R.id.dialog_title);
                        TextView dialog_subtitle = window.findViewById(R.id.dialog_subtitle);
                        TextView dialog_message = window.findViewById(R.id.dialog_message);
                        TextView dialog_cancel = window.findViewById(R.id.dialog_cancel);
                        TextView dialog_ok = window.findViewById(R.id.dialog_ok);
                        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                        // The subtitle only warns about data use; the same dialog follows on
                        // either network type.
                        if (activeNetInfo.getTypeName().equals("WIFI")) {
                            dialog_subtitle.setText("当前连接到WIFI网络，请放心下载。");
                        } else {
                            dialog_subtitle.setText("非WIFI网络，更新可能会耗费一定流量。");
                        }
                        dialog_title.setText("检测到新版本，是否更新？");
                        // A line break is put after each Chinese full stop, so every sentence of
                        // the release notes gets its own line.
                        dialog_message.setText(UB.detail.replace("。", "。\n"));
                        dialog_cancel.setText("下次提醒");
                        dialog_cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dlg.dismiss();
                            }
                        });
                        dialog_ok.setText("立即更新");
                        dialog_ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dlg.dismiss();
                                // Dismisses first, then starts the background download; this
                                // screen stays open meanwhile.
                                DownLoadAPK();
                            }
                        });
                    } else {
                        ShowToast("当前已是最新版本", Gravity.CENTER, 0, 0);
                    }

                } catch (Exception e) {
                    Log.e("method", e.getMessage() + "");
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shezhi);
        setStatusBarColor(this);
        initView();
    }

    /**
     * 设置状态栏背景状态
     */
    public void setStatusBarColor(Activity act) {
        Window window = act.getWindow();
        // 状态栏使用深色文字图标风格
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(option);
        // Alpha FF makes the color opaque; with the light-status-bar flag the status icons are
        // drawn dark on this pale background.
        int color = 0xFFF8F6F7;//状态栏颜色
        window.setStatusBarColor(color);
    }

    private void initView() {
        activity_sz_fh = findViewById(R.id.activity_sz_fh);
        activity_sz_fh.setOnClickListener(this);
        activity_sz_zh = findViewById(R.id.activity_sz_zh);
        activity_sz_zh.setOnClickListener(this);
        activity_sz_lxr = findViewById(R.id.activity_sz_lxr);
        activity_sz_lxr.setOnClickListener(this);
        activity_sz_fv = findViewById(R.id.activity_sz_fv);
        activity_sz_fv.setOnClickListener(this);
        activity_sz_gx = findViewById(R.id.activity_sz_gx);
        activity_sz_gx.setOnClickListener(this);
        activity_sz_gy = findViewById(R.id.activity_sz_gy);
        activity_sz_gy.setOnClickListener(this);
        activity_sz_bbh = findViewById(R.id.activity_sz_bbh);
        // Uses the same GET_SIGNATURES lookup that isSignedLikeInstalledApp reuses for the
        // installed app.
        info = GetPackageInfo();
        activity_sz_bbh.setText("V" + info.versionName);//获得版本号
        activity_sz_tc = findViewById(R.id.activity_sz_tc);
        activity_sz_tc.setOnClickListener(this);
        activity_sz_black = findViewById(R.id.activity_sz_black);
        activity_sz_black.setOnClickListener(this);
        Local = new LocalSetting(this, "UserState");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request code 1 is used only for AccountActivity, which can close this screen as well
            // by returning close=true.
            if (requestCode == 1) {
                if (data.getBooleanExtra("close", false)) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_sz_black) {
            startActivity(new Intent(SettingActivity.this, BlackListActivity.class));//黑名单
        } else if (id == R.id.activity_sz_fh) {
            finish();//返回
        } else if (id == R.id.activity_sz_zh) {
            startActivityForResult(new Intent(SettingActivity.this, AccountActivity.class), 1);//账户
        } else if (id == R.id.activity_sz_lxr) {
            startActivity(new Intent(SettingActivity.this, ContactActivity.class));//常用联系人
        } else if (id == R.id.activity_sz_fv) {
            startActivity(new Intent(SettingActivity.this, LicenseActivity.class));
        } else if (id == R.id.activity_sz_tc) {
            // The dialog is kept in the field dlg so both button handlers can dismiss it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.newPassword);
            LayoutInflater inflaterC = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layoutC = inflaterC.inflate(R.layout.dialog_2btn_n, null);
            TextView dialog_title = layoutC.findViewById(R.id.dialog_title);
            dialog_title.setText("提示");
            TextView dialog_message = layoutC.findViewById(R.id.dialog_message);
            dialog_message.setText("确认退出登录？");
            Button dialog_cancel = layoutC.findViewById(R.id.dialog_cancel);
            dialog_cancel.setText("取消");
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dlg != null) {
                        dlg.dismiss();
                        dlg = null;
                    }
                }
            });
            Button dialog_ok = layoutC.findViewById(R.id.dialog_ok);
            dialog_ok.setText("退出登录");
            dialog_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dlg != null) {
                        dlg.dismiss();
                        dlg = null;
                    }
                    // Wipes the UserState store before closing this screen.
                    new LocalSetting(SettingActivity.this, "UserState").Clear();
                    finish();
                }
            });
            builder.setView(layoutC);
            dlg = builder.create();
            dlg.show();
        } else if (id == R.id.activity_sz_gx) {
            // The reply arrives on an OkHttp worker thread, which must not touch views, so it only
            // stores UB and signals handler.
            HttpFactory.CheckAppUpdate(this.getPackageName(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A response body can be read only once, so the text is kept in body.
                    String body = response.body().string();
                    UB = JSON.parseObject(body, UpdateBean.class);
                    handler.sendEmptyMessage(0);
                }
            });
        } else if (id == R.id.activity_sz_gy) {
            startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));//关于
        }
    }

    /**
     * 把电话号码加星
     */
    private String xing(String phone) {
        // Keeps the first three characters and everything from index 7 on, masking the four
        // between, e.g. 12345678901 gives 123****8901. Input shorter than 7 characters makes
        // substring throw.
        String startPhone = phone.substring(0, 3);
        String endPhone = phone.substring(7, phone.length());
        String Phone = startPhone + "****" + endPhone;
        return Phone;
    }


    private void DownLoadAPK() {
        // Runs on a new thread because network and file I/O must stay off the main thread. Nothing
        // happens when external storage is not mounted.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String path = Environment.getExternalStorageDirectory() + "/Union/";
                        File Fpath = new File(path);
                        Fpath.mkdir(); // 目录不存在则创建
                        URL url = new URL(UB.url);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        File file = new File(path, "Install.APK");
                        conn.getContentLength();
                        InputStream read = conn.getInputStream();
                        // Any earlier download is deleted so the new file starts empty.
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        FileOutputStream write = new FileOutputStream(file);
                        final byte[] buffer = new byte[1024];
                        int len = 0;// len为每次读取文件的字节数
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream. Both streams are closed also when the download breaks off, and
                        // the install is offered only for a whole file once it is closed.
                        try {
                            while ((len = read.read(buffer)) > 0) {
                                write.write(buffer, 0, len);
                            }
                        } finally {
                            read.close();
                            write.close();
                        }
                        installApk();
                    }
                } catch (MalformedURLException e) {
                    Log.e("method", e.toString());
                } catch (IOException e) {
                    Log.e("method", e.toString());
                }

            }
        }).start();


    }

    private void installApk() {
        // Looks for the file at the same path DownLoadAPK writes to and returns quietly if it is
        // absent.
        String path = Environment.getExternalStorageDirectory() + "/Union/";
        File file = new File(path, "Install.APK");
        if (!file.exists()) {
            return;
        }
        // A mismatching archive is deleted and never handed to the installer.
        if (!isSignedLikeInstalledApp(file)) {
            Log.e("method", "apk package or signature mismatch");
            file.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the installer open the content URI that FileProvider builds for this
        // authority, which has to match the provider declared for the app.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileProvider.getUriForFile(this, "com.dalnotor.passenger.fileProvider", file),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * True only if the archive parses, names this app's package, and has a non-empty signature set
     * equal to the installed one. Sets ignore order, so {A,B} matches {B,A}. Any null or empty
     * part gives false.
     */
    private boolean isSignedLikeInstalledApp(File file) {
        PackageInfo archive = getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        PackageInfo installed = GetPackageInfo();
        if (archive == null || installed == null || archive.signatures == null || installed.signatures == null
                || archive.signatures.length == 0 || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        return new HashSet<Signature>(Arrays.asList(archive.signatures))
                .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
    }

    /**
     * Null when the package manager cannot find this app's own package; isSignedLikeInstalledApp
     * checks for that case.
     */
    private PackageInfo GetPackageInfo() {
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return info;
    }
}
