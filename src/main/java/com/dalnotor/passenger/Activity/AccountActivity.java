/*
 * Shows the account screen: the back image closes it, and the other entry opens ZhuXiaoActivity
 * for a result under request code 1. When that child reports close as true, this screen passes the
 * same flag up to its own caller with result code 1 and finishes, so the close request travels
 * back through the chain of screens.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotor.passenger.R;

public class AccountActivity extends Activity implements View.OnClickListener {

    private ImageView activity_zh_fh;
    private TextView activity_sz_zh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zhaq);

        activity_zh_fh = findViewById(R.id.activity_zh_fh);
        activity_zh_fh.setOnClickListener(this);

        activity_sz_zh = findViewById(R.id.activity_sz_zh);
        activity_sz_zh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_zh_fh) {
            finish();
        }else if (id == R.id.activity_sz_zh) {
            Intent intent = new Intent(AccountActivity.this, ZhuXiaoActivity.class);
            startActivityForResult(intent,1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the child ends without returning an Intent, data is null and getBooleanExtra throws;
        // the catch absorbs that, so the screen simply stays open.
        try {
            if (requestCode == 1) {
                boolean close = data.getBooleanExtra("close", false);
                if (close) {
                    Intent retIntent = new Intent();
                    retIntent.putExtra("close",true);
                    setResult(1,retIntent);
                    finish();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
