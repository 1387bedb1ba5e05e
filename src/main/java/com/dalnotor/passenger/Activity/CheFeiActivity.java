/*
 * Shows a fare estimate page in a WebView. The trip's distance, drive time, start and end names
 * arrive as Intent extras and go into the query string of the fare page address. That page is
 * loaded once in onCreate, and the back image closes the screen.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dalnotor.passenger.R;

public class CheFeiActivity extends Activity implements View.OnClickListener {

    private WebView chefei_webview;
    private ImageView chefei_back;
    private int dis,dur;
    private String NetCode,Start,End;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chefei);

        // Missing numeric extras default to 0, so the page then gets dis=0 and dur=0.
        dis = getIntent().getIntExtra("Distance",0);
        dur = getIntent().getIntExtra("DriveTime",0);
        NetCode = getIntent().getStringExtra("NetCode");
        Start = getIntent().getStringExtra("Start");
        End = getIntent().getStringExtra("End");

        chefei_back = findViewById(R.id.chefei_back);
        chefei_back.setOnClickListener(this);

        chefei_webview = findViewById(R.id.chefei_webview);
        chefei_webview.getSettings().setSavePassword(false);
        // These three names are bridges that some older WebView builds add on their own; removing
        // them keeps pages from calling them through JavaScript.
        chefei_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        chefei_webview.removeJavascriptInterface("accessibility");
        chefei_webview.removeJavascriptInterface("accessibilityTraversal");
        chefei_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不保存缓存
        chefei_webview.getSettings().setJavaScriptEnabled(true);// 设置JS可以执行
        chefei_webview.getSettings().setUseWideViewPort(true);// 把图片调整到适合网页
        chefei_webview.getSettings().setLoadWithOverviewMode(true);  //设置自适应全屏
        chefei_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The scale is a percentage, so 5 starts the page at five percent zoom.
        chefei_webview.setInitialScale(5);// 设置加载页面初始的缩放比例
        chefei_webview.getSettings().setSupportZoom(false);// 不可以缩放
        chefei_webview.getSettings().setBuiltInZoomControls(false);// 不使用内置缩放控件
        chefei_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前WebView内打开链接
                view.loadUrl(url);
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of handing it to another app.
                return true;
            }
        });

        // The current time in milliseconds, passed as t, makes each address unique, which together
        // with LOAD_NO_CACHE keeps a stale page from showing. Uri.encode percent-encodes the place
        // names, leaving as they are the characters listed in its second argument.
        String url = System.getProperty("passenger.chefeiurl", "http://203.0.113.10:9011/CheFei.aspx")+"?t="+System.currentTimeMillis()+"&dis="+dis+"&dur="+dur
                +"&code=100000&s="+ Uri.encode(Start,"utf-8")+"&e="+Uri.encode(End,"utf-8");
        chefei_webview.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chefei_back) {
            finish();
        }
    }
}
