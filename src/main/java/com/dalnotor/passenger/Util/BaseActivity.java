/*
 * Activity base class that shows a long-duration custom toast built from the item_toast_view
 * layout. One static toast is shared by every subclass, so each new message replaces the one
 * before it.
 */
package com.dalnotor.passenger.Util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnotor.passenger.R;

public class BaseActivity extends Activity {

    public static Toast toast;

    public void ShowToast(String Content, int Gravity, int X, int Y) {
        // Cancelling first stops the earlier message from queuing behind the new one.
        if (toast != null){
            toast.cancel();
        }
        View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_toast_view,null);
        TextView tx = v.findViewById(R.id.toast_text);
        tx.setText(Content);
        toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(v);
        toast.setGravity(Gravity, X, Y);
        toast.show();
    }
}
