/*
 * Shows a driver rating screen with a back button and a fixed list of tag labels, each added as a
 * white-text TextView to the LayoutViewGroup.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Views.LayoutViewGroup;

public class SiJiActivity extends Activity implements View.OnClickListener {

    private ImageView siji_fanhui;//返回
    private LayoutViewGroup bq;

    //标签
    private String[] mNames = new String[]{"服务热情 9", "接驾很快 7",
            "驾驶娴熟平稳 7", "态度友好 7", "熟悉路线 7", "及时送达 7",
            "热情礼貌 7", "神准时 7", "车内干净无异味 6", "准时送达目的地 6",
            "认路王 6", "中国好车技 6", "五星级干净 5", "按表计费 4",
            "贴心 4", "聊得来 3", "帮拿行李 2", "主动联系 9",
            "安静舒适 7", "其它,请补充 1",};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siji);
        // initView must run first, because init adds the tags to bq, which is assigned there.
        initView();
        init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Every tag gets the same params object, with 15 pixels of margin on each side; how the tags
     * are arranged is left to LayoutViewGroup.
     */
    private void init() {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params.leftMargin = 15;
        params.rightMargin = 15;
        params.topMargin = 15;
        params.bottomMargin = 15;
        for (int i = 0; i < mNames.length; i++) {
            TextView tv = new TextView(this);
            tv.setText(mNames[i]);
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.textview_bg));
            bq.addView(tv, params);
        }
    }

    private void initView(){
        bq=findViewById(R.id.siji_biaoqian);
        siji_fanhui=findViewById(R.id.siji_fanhui);
        siji_fanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.siji_fanhui) {
            finish();
        }
    }
}
