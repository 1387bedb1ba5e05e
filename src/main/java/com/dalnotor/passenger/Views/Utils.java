package com.dalnotor.passenger.Views;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Sizes for the pickup pin views: dp to pixels, and a bitmap scaled to a given size.
 */
public class Utils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Bitmap conversionBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
