/*
 * Lets the user pick one of three options and confirm ending the order. Each option row has its
 * own check image, and TempImage remembers the visible one so that a tap hides it before showing
 * the new one. SubMitType records the choice as 1, 2 or 3. Submitting opens a confirmation dialog
 * whose positive button sends a broadcast and closes this screen.
 */
package com.dalnotor.passenger.Views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnotor.passenger.Activity.Base.BaseActivity;
import com.dalnotor.passenger.Activity.Util.LocalSetting;
import com.dalnotor.passenger.R;

public class FinishOrder extends BaseActivity {
    private ImageView Title_Back_Btn;
    private RelativeLayout Item1,Item2,Item3;
    private ImageView Item1_Chk,Item2_Chk,Item3_Chk,TempImage;
    private Button Finish_SubMit;
    private LocalSetting Local;
    private String PhoneNumber,SerialNumber;
    /**
     * Defaults to 1, which matches TempImage starting at the first row's check.
     */
    private int SubMitType=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.views_finishorder);

        Local=new LocalSetting(this,"LoginState");
        PhoneNumber=Local.GetString("PhoneNumber");

        Title_Back_Btn=findViewById(R.id.Title_Back_Btn);
        Title_Back_Btn.setOnClickListener(this);
        Item1=findViewById(R.id.Finish_Item1);
        Item1.setOnClickListener(this);
        Item1_Chk=findViewById(R.id.Finish_Item1_Check);
        // TempImage starts as the first row's check, so the first tap on another row hides that
        // check.
        TempImage=Item1_Chk;
        Item2=findViewById(R.id.Finish_Item2);
        Item2.setOnClickListener(this);
        Item2_Chk=findViewById(R.id.Finish_Item2_Check);
        Item3=findViewById(R.id.Finish_Item3);
        Item3.setOnClickListener(this);
        Item3_Chk=findViewById(R.id.Finish_Item3_Check);
        Finish_SubMit=findViewById(R.id.Finish_SubMit);
        Finish_SubMit.setOnClickListener(this);

        // Serial number of the order, passed in by the opening screen under the "Serial" key.
        SerialNumber=getIntent().getStringExtra("Serial");
    }

    @Override
    public void onClick(View v) {
        int ID=v.getId();
        if(ID==R.id.Title_Back_Btn)
        {
            finish();
        }else if(ID==R.id.Finish_Item1){
            // Because the old check is hidden before the new one is shown, tapping the row already
            // selected hides and reshows the same check and leaves it visible.
            TempImage.setVisibility(View.GONE);
            Item1_Chk.setVisibility(View.VISIBLE);
            TempImage=Item1_Chk;
            SubMitType=1;
        }else if(ID==R.id.Finish_Item2){
            TempImage.setVisibility(View.GONE);
            Item2_Chk.setVisibility(View.VISIBLE);
            TempImage=Item2_Chk;
            SubMitType=2;
        }else if(ID==R.id.Finish_Item3){
            TempImage.setVisibility(View.GONE);
            Item3_Chk.setVisibility(View.VISIBLE);
            TempImage=Item3_Chk;
            SubMitType=3;
        }else if(ID==R.id.Finish_SubMit){
            //提交完成订单
            AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
            // The dialog only asks for confirmation; nothing is sent until the positive button is
            // pressed.
            builder.setMessage("提交并结束该订单？");

            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // Any receiver registered for this action string is notified; the
                            // broadcast carries only the action, with no extras.
                            intent.setAction("com.dalnotor.passenger.FinishOrder");
                            sendBroadcast(intent);
                            dialog.dismiss();
                            // finish runs after the broadcast is sent, closing this screen once
                            // the order end has been signalled.
                            finish();
                        }
                    }
            );
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling only closes the dialog and keeps the current selection.
                            dialog.dismiss();
                        }
                    }
            );
            builder.show();
        }
    }
}
