/*
 * Lists the drivers the signed-in passenger has blocked, lets the user play a driver's recording,
 * and removes a driver from the list. The load and each removal go through HttpFactory with OkHttp
 * callbacks, which run off the main thread. Their results are handed to MyHandler, whose messages
 * run on the thread that created it and update the ListView there. The fetched BlackListBean is
 * shared by the load callback, the handler and removals, and RemovePosition carries the tapped row
 * from onItemClick to the handler.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dalnotor.passenger.Adapter.BlackListAdapter;
import com.dalnotor.passenger.Bean.BlackListBean;
import com.dalnotor.passenger.Bean.MessageBean;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.HttpFactory;
import com.dalnotor.passenger.Util.LocalSetting;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BlackListActivity extends Activity implements BlackListAdapter.OnItemClickListener {

    private ListView bl_list;
    private LinearLayout bl_list_empty;
    private BlackListBean bean;
    private LocalSetting Local;
    private String PhoneNumber;
    private BlackListAdapter adapter;
    private AlertDialog dlg;
    /**
     * Created while the activity is constructed, so its messages are handled on the main thread
     * that builds activities.
     */
    private MyHandler handler = new MyHandler();
    private int RemovePosition;

    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bl);

        // One player is reused for every recording; the prepared listener starts playback as soon
        // as an asynchronous prepare finishes.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });

        bl_list = findViewById(R.id.bl_list);
        bl_list_empty = findViewById(R.id.bl_list_empty);
        bl_list.setEmptyView(bl_list_empty);

        View view = View.inflate(this, R.layout.item_bl_head, null);
        // The header is added with isSelectable false, so taps on it do not count as item clicks.
        bl_list.addHeaderView(view,null,false);

        Local = new LocalSetting(this,"UserState");
        // The stored phone number identifies the passenger in both the load request and the
        // removal request.
        PhoneNumber = Local.GetString("PhoneNumber");
        HttpFactory.GetPDBlackList(PhoneNumber, new Callback() {
            // A failed load does nothing, so no adapter is ever set for this screen.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    bean = JSON.parseObject(result,BlackListBean.class);
                } catch (JSONException e) {
                    bean = null; // not JSON, e.g. an error page
                }
                // Only a parsed reply with result true reaches the handler, where message 0 builds
                // the adapter from bean.data on the main thread.
                if (bean != null && bean.result) {
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view,String Phone,int position) {
        // Saved for the handler, which removes this index from bean.data once the server confirms
        // the removal.
        RemovePosition = position;
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this, R.style.newPassword);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dlgView = inflater.inflate(R.layout.dialog_2btn_n, null);
        TextView textView = dlgView.findViewById(R.id.dialog_title);
        textView.setText("将司机从黑名单中移出？");
        textView = dlgView.findViewById(R.id.dialog_message);
        textView.setText("移出后，平台将不再为您屏蔽该司机");
        Button btn = dlgView.findViewById(R.id.dialog_cancel);
        btn.setText("取消");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss and clear dlg, so the field holds a dialog only while one
                // is on screen.
                if (dlg != null) {
                    dlg.dismiss();
                    dlg = null;
                }
            }
        });
        btn = dlgView.findViewById(R.id.dialog_ok);
        btn.setText("确认");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                    dlg = null;
                }
                // The dialog closes before the request is sent, and the row stays in the list
                // until a confirming reply arrives.
                HttpFactory.RemovePDBlackList(PhoneNumber, Phone, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        MessageBean removed;
                        try {
                            removed = JSON.parseObject(response.body().string(), MessageBean.class);
                        } catch (JSONException e) {
                            removed = null; // not JSON, e.g. an error page
                        }
                        // Only a removal the server confirms leaves the list.
                        if (removed != null && removed.result) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                });
            }
        });
        dlgBuilder.setView(dlgView);
        dlg = dlgBuilder.create();
        dlg.show();
    }

    @Override
    public void onPhoneItemClick(View view, String Phone) {
        // The recording address is the passenger.audiourl system property, or its default, with
        // the driver's phone appended.
        String url = System.getProperty("passenger.audiourl", "https://audio.example/") + Phone;
        try {
            // reset returns the reused player to idle so setDataSource can be called again.
            // The recording loads in the background; playback starts in the OnPreparedListener
            // set in onCreate.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing after super frees the player's native resources; the player cannot be used
        // after this.
        mediaPlayer.release();
    }

    /**
     * Message 0 means the load succeeded, so the adapter is built. Message 1 means the removal was
     * confirmed, so RemovePosition is dropped and the list refreshed.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    // bean.data is handed to the adapter; case 1 removes from the same bean.data
                    // and then calls notifyDataSetChanged.
                    adapter = new BlackListAdapter(BlackListActivity.this,bean.data,BlackListActivity.this);
                    bl_list.setAdapter(adapter);
                    break;
                case 1:
                    // RemovePosition is the position reported by onItemClick, used here directly
                    // as an index into bean.data.
                    bean.data.remove(RemovePosition);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
