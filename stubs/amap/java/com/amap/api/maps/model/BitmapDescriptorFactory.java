// Stand-in for AMap's image factory: measures the resource, bitmap or view it is given.
package com.amap.api.maps.model;

import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

public final class BitmapDescriptorFactory {
    /** A resource of the running app (the map has no Context of its own here). */
    public static BitmapDescriptor fromResource(int resId) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(ActivityThread.currentApplication().getResources(), resId, bounds);
        return new BitmapDescriptor(bounds.outWidth, bounds.outHeight);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? new BitmapDescriptor(0, 0) : new BitmapDescriptor(bitmap.getWidth(), bitmap.getHeight());
    }

    public static BitmapDescriptor fromView(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return new BitmapDescriptor(view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
