/*
 * Shows and hides a single app-wide loading dialog with a spinning image, kept in a static field
 * that all callers share. showProgressDialog builds a new, non-cancelable dialog when none exists
 * or when the existing one belongs to another context; otherwise it restarts the animation and
 * shows the same dialog. closeProgressDialog dismisses the dialog and clears the field, so the
 * next show always builds a fresh one.
 */
package com.dalnotor.passenger.Activity.Util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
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
        // 对话框属于创建它的界面，换了界面就重新创建
        if (loadingDialog == null || ((ContextWrapper) loadingDialog.getContext()).getBaseContext() != context) {
            View v = LayoutInflater.from(context).inflate(
                    R.layout.loading_dialog, null);
            RelativeLayout layout = (RelativeLayout) v
                    .findViewById(R.id.dialog_view);
            ImageView loadingImage = v.findViewById(R.id.img);
            Animation loadingAnimation = AnimationUtils.loadAnimation(
                    context, R.anim.load_animation);
            loadingImage.startAnimation(loadingAnimation);
            loadingDialog = new Dialog(context, R.style.loading_dialog);// 设置为Dialog的样式，即无边框
            loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            loadingDialog.getWindow()
                    .setType(
                            (WindowManager.LayoutParams.TYPE_APPLICATION));// 应用级别的Dialog：系统级别的窗口不许普通应用显示
            loadingDialog.setCanceledOnTouchOutside(false); // 设置触碰外部不可取消
            // With both cancel paths turned off, only closeProgressDialog removes the dialog, so
            // every show needs a matching close.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else {
            ImageView loadingImage = loadingDialog.findViewById(R.id.img);
            Animation loadingAnimation = AnimationUtils.loadAnimation(
                    context, R.anim.load_animation);
            loadingImage.startAnimation(loadingAnimation);
            loadingDialog.show();
        }
    }

    public static void closeProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
