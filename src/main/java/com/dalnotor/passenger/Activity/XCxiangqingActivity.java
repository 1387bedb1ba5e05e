/*
 * Shows a trip detail screen with five star images lit according to the "xxnum" string extra from
 * the launching intent, and lets the user go back, open the phone dialer, or return to the main
 * screen. onCreate registers the activity with ActivityJumpControl, binds the views in initView,
 * then runs showStars. A rating of "5" also shows a custom centered toast. Clicks on all three
 * clickable views go to onClick, which branches on the view id.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Tools.ActivityJumpControl;

public class XCxiangqingActivity extends Activity implements View.OnClickListener{
    private ImageView xcxq_fanhui;
    private ImageView activity_xq_iv1;
    private ImageView activity_xq_iv2;
    private ImageView activity_xq_iv3;
    private ImageView activity_xq_iv4;
    private ImageView activity_xq_iv5;
    private TextView xcxq_gd;
    private ImageView xcxq_bohao;
    private String xxnum;
    Toast toast = null;
    /**
     * A 2000 ms countdown with 1000 ms ticks; setToast starts it right after showing the toast.
     */
    private CountDownTimer tim=new CountDownTimer(2000, 1000) {
        public void onTick(long millisUntilFinished) {
        }
        public void onFinish() {
        }
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity in the shared stack so the later popAllActivity call in onClick
		// can close it along with the others.
		ActivityJumpControl.getInstance(XCxiangqingActivity.this).pushActivity(this);
		setContentView(R.layout.activity_xcxq);
		xxnum = getIntent().getStringExtra("xxnum");
		// initView must run before showStars, because showStars reads the image fields that initView assigns.
		initView();
		showStars();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	private void showStars() {
		// The launching intent must supply xxnum, or equals throws a NullPointerException. A
		// rating n from "1" to "5" selects the first n stars and deselects the rest. For example,
		// "3" selects iv1 to iv3 and clears iv4 and iv5. Any other value leaves the stars as the
		// layout set them.
		if(xxnum.equals("1")){
			activity_xq_iv1.setSelected(true);
			activity_xq_iv2.setSelected(false);
			activity_xq_iv3.setSelected(false);
			activity_xq_iv4.setSelected(false);
			activity_xq_iv5.setSelected(false);
		}else if(xxnum.equals("2")){
			activity_xq_iv1.setSelected(true);
			activity_xq_iv2.setSelected(true);
			activity_xq_iv3.setSelected(false);
			activity_xq_iv4.setSelected(false);
			activity_xq_iv5.setSelected(false);
		}else if(xxnum.equals("3")){
			activity_xq_iv1.setSelected(true);
			activity_xq_iv2.setSelected(true);
			activity_xq_iv3.setSelected(true);
			activity_xq_iv4.setSelected(false);
			activity_xq_iv5.setSelected(false);
		}else if(xxnum.equals("4")){
			activity_xq_iv1.setSelected(true);
			activity_xq_iv2.setSelected(true);
			activity_xq_iv3.setSelected(true);
			activity_xq_iv4.setSelected(true);
			activity_xq_iv5.setSelected(false);
		}else if(xxnum.equals("5")){
			activity_xq_iv1.setSelected(true);
			activity_xq_iv2.setSelected(true);
			activity_xq_iv3.setSelected(true);
			activity_xq_iv4.setSelected(true);
			activity_xq_iv5.setSelected(true); 
			 // Only the full five-star rating shows the toast.
			 setToast();
		}
	}
	private void initView() {
		activity_xq_iv1 = findViewById(R.id.activity_xq_iv1);
		xcxq_fanhui = findViewById(R.id.xcxq_fanhui);
		activity_xq_iv2 = findViewById(R.id.activity_xq_iv2);
        activity_xq_iv3 = findViewById(R.id.activity_xq_iv3);
        activity_xq_iv4 = findViewById(R.id.activity_xq_iv4);
        activity_xq_iv5 = findViewById(R.id.activity_xq_iv5);
        xcxq_bohao = findViewById(R.id.xcxq_bohao);
        // The activity itself listens for all three clickable views.
        xcxq_bohao.setOnClickListener(this);
        xcxq_fanhui.setOnClickListener(this);
        xcxq_gd = findViewById(R.id.xcxq_gd);
        xcxq_gd.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.xcxq_gd) { //更多
			// The main screen is launched first, then every tracked activity is popped and this
			// one is finished.
			ActivityJumpControl.getInstance(XCxiangqingActivity.this).gotoMainActivity();
        	ActivityJumpControl.getInstance(XCxiangqingActivity.this).popAllActivity();
			finish();
		} else if (id == R.id.xcxq_bohao) { //拨号
			Intent intentCall = new Intent();
    		//指定intent的动作是DIAL：拨号盘由用户拨出，无需拨打电话的权限
    	    intentCall.setAction(Intent.ACTION_DIAL);
    	    // The tel: scheme lets the dialer take the number as prefilled input.
    	    Uri uri = Uri.parse("tel:10086");
    	    intentCall.setData(uri);
    	    startActivity(intentCall);//调用系统的拨号服务实现电话拨打功能
		} else if (id == R.id.xcxq_fanhui) { //返回
			finish();
		}
	}
	 private void setToast() {
			LayoutInflater inflater = getLayoutInflater();  
            // The root passed to inflate is the view with id R.id.toast, looked up in this
            // activity's layout.
            View layout = inflater.inflate(R.layout.toast,  (ViewGroup)  
     findViewById(R.id.toast));  
    // Each call builds a new Toast and stores it in the field, replacing any earlier reference.
    toast = new Toast(this);  
    toast.setGravity(Gravity.CENTER, 0, 0);  
    toast.setDuration(Toast.LENGTH_LONG);  
    toast.setView(layout);  
    toast.show();  
    tim.start();
		 
	 }
}
