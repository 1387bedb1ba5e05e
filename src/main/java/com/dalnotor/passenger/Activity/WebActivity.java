/*
 * Shows a web page whose URL comes in the Intent extra Link, under a header that shows the page
 * title and a back button that closes the screen. onCreate sets up the WebView and keeps ordinary
 * navigation inside it, while phone, SMS and mail links and downloads go to other apps through
 * ACTION_VIEW intents; onDestroy destroys the WebView.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotor.passenger.R;

import java.util.ArrayList;
import java.util.List;

public class WebActivity extends Activity {
	ImageView Web_fanhui;
	private WebView webView;
	private TextView Web_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		Web_fanhui = findViewById(R.id.Web_fanhui);
		Web_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebActivity.this.finish();
			}
		});
		Web_title = findViewById(R.id.Web_title);
		webView = findViewById(R.id.Web_View);
		webView.getSettings().setSavePassword(false);
		// Removes any objects bound under these three names, so page script cannot call them
		// through the bridge.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//页面不进行缓存。
		webView.getSettings().setJavaScriptEnabled(true);
		// Wide viewport, overview mode and an initial scale of 5 percent make the WebView lay out
		// the page at its own width and fit it to the screen; zooming is then turned off.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setInitialScale(5);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setWebViewClient(new WebViewClient() {
			// Phone, SMS and mail links go to the app that handles them, if there is one; every
			// other navigation is loaded inside this same WebView.
			public boolean shouldOverrideUrlLoading(WebView web,String url) {
				if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
					}
				} else {
					web.loadUrl(url);
				}
				// Returning true tells the WebView this code handled the navigation; if no app
				// takes a tel, sms or mailto link, the exception is caught and nothing happens.
				return true;
			}
		});
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Each page's title, including pages reached by later navigation, replaces the
				// header text.
				Web_title.setText(title);
			}
		};
		webView.setWebChromeClient(wvcc);
		webView.setDownloadListener(new MWebViewDownLoadListener());
		Intent intent = getIntent();
		// Link must hold the URL of the first page to show.
		webView.loadUrl(intent.getStringExtra("Link"));
	}

	public void onDestroy(){
		super.onDestroy();
		if(webView!=null){
			webView.destroy();
		}
	}
	private List<String> loadHistoryUrls = new ArrayList<String>();
	/**
	 * Downloads are not saved here: the URL goes to whatever app handles ACTION_VIEW for it.
	 */
	private class MWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url,
									String userAgent,
									String contentDisposition,
									String mimetype,
									long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

}
