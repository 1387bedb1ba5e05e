/*
 * Shows a static about screen from the activity_aboutus layout; its only behavior is closing
 * itself when the back image is tapped, which returns to the screen that started it.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalnotor.passenger.R;

public class AboutUsActivity extends Activity implements View.OnClickListener{

    private ImageView aboutus_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        aboutus_back = findViewById(R.id.aboutus_back);
        aboutus_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.aboutus_back) {
            finish();
        }
    }
}
