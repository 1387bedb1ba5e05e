/*
 * Lets the passenger pick an area from a list the server returns for their position and area code,
 * then hands the tapped entry back to the screen that opened this one. onCreate starts an
 * asynchronous OkHttp request. Its callback runs off the main thread, so it only cleans up the
 * body and posts it to MyHandler. MyHandler parses it on the main thread and fills the
 * RecyclerView. Message what 0 signals a network failure; what 1 carries the cleaned response
 * string.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.amap.api.services.core.LatLonPoint;
import com.dalnotor.passenger.Adapter.SearchAreaAdapter;
import com.dalnotor.passenger.Bean.ReturnAreaBean;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.BaseActivity;
import com.dalnotor.passenger.Util.HttpFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SelectArea extends BaseActivity {
    private RecyclerView minputlist;
    private ReturnAreaBean ReturnBean;
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there;
     * this is how the network callback gets UI work onto the main thread.
     */
    private SelectArea.MyHandler handler = new SelectArea.MyHandler();
    private LinearLayout data_view;
    private String AreaCode;
    private LatLonPoint PassengerPoint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectarea);
        setStatusBarColor(this);
        minputlist = findViewById(R.id.inputlist);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        AreaCode = getIntent().getStringExtra("AreaCode");
        PassengerPoint = getIntent().getParcelableExtra("Point");


        minputlist.setLayoutManager(new LinearLayoutManager(this));
        data_view = findViewById(R.id.data_view);

        // Requires a "Point" parcelable extra: without it getLongitude is called on null and
        // onCreate throws. The list stays empty until a response arrives.
        HttpFactory.GetReturnArea(PassengerPoint.getLongitude(), PassengerPoint.getLatitude(), AreaCode, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Unwraps JSON that the server nested as quoted strings. For {\"data\":\"[...]\"}
                // the backslash removal comes first and yields {"data":"[...]"}; the "[ to [
                // replacement then turns data into a real array that fastjson can bind to
                // ReturnAreaBean.
                String ReturnString = response.body().string().replace("\\", "").replace("\"{", "{")
                        .replace("}\"", "}").replace("\"[", "[").replace("]\"", "]");

                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = ReturnString;
                handler.sendMessage(message);
            }
        });

    }

    public void Finish(View view) {
        finish();
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ShowToast("网络连接失败", Gravity.CENTER, 0, 0);
            } else if (msg.what == 1) {
                // A body that is not valid JSON, or one that parses to null, is reported with the
                // same toast as an I/O failure.
                try {
                    ReturnBean = JSON.parseObject((String) msg.obj, ReturnAreaBean.class);
                } catch (JSONException e) {
                    ReturnBean = null; // not JSON, e.g. an error page
                }
                if (ReturnBean == null) {
                    ShowToast("网络连接失败", Gravity.CENTER, 0, 0);
                } else if (ReturnBean.result) {
                    data_view.setVisibility(View.VISIBLE);
                    List AreaData = ReturnBean.result ? ReturnBean.data : new ArrayList();
                    SearchAreaAdapter.OnItemClickListener onItemClickListener
                            = new SearchAreaAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Positions match ReturnBean.data because the adapter was built from
                            // that list. The tapped entry goes back under result code 2 and this
                            // screen closes.
                            Intent intent = new Intent();
                            intent.putExtra("AreaInfo", ReturnBean.data.get(position));
                            setResult(2, intent);
                            finish();
                        }
                    };


                    SearchAreaAdapter searchAreaAdapter = new SearchAreaAdapter(SelectArea.this, AreaData, onItemClickListener);
                    minputlist.setAdapter(searchAreaAdapter);

                } else {
                    data_view.setVisibility(View.GONE);
                }
            }
        }
    }

    // 设置浅色状态栏并指定状态栏颜色
    public void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        // Dark status-bar icons keep them readable against the near-white color set on the next
        // line.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(0xfff8f6f7);

    }
}
