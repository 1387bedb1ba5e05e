package com.dalnotor.passenger.Activity.Util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnotor.passenger.R;

public class ProgressDialogUtil {


    protected static ProgressDialog progressDialog;

    protected static Dialog loadingDialog;
    public static void showProgressDialog(Context context) {
        if (loadingDialog == null) {
            View v = LayoutInflater.from(context).inflate(
                    R.layout.loading_dialog, null);
            RelativeLayout layout = (RelativeLayout) v
                    .findViewById(R.id.dialog_view);
            ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                    context, R.anim.load_animation);
            spaceshipImage.startAnimation(hyperspaceJumpAnimation);
            loadingDialog = new Dialog(context, R.style.loading_dialog);// 设置为Dialog的样式，即无边框
            loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            loadingDialog.getWindow()
                    .setType(
                            (WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));// 设置为系统级别的Dialog
            loadingDialog.setCanceledOnTouchOutside(false); // 设置触碰外部不可取消
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else {
            ImageView spaceshipImage = (ImageView) loadingDialog.findViewById(R.id.img);
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                    context, R.anim.load_animation);
            spaceshipImage.startAnimation(hyperspaceJumpAnimation);
            loadingDialog.show();
        }
    }

    public static void closeProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
