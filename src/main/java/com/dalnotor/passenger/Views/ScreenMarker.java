/*
 * Draws a map pin as a custom View: a green disc, with a white pulse shape and a white dot stacked
 * on it, and a bitmap stem centred at the bottom. init fixes every box from the dip2px sizes, and
 * onDraw paints the three boxes and then the stem, in that order. loading() starts a repeating
 * animator that grows and shrinks the pulse box and invalidates on each frame. ready() stops that
 * animator and resets the pulse and the dot, and onDetachedFromWindow calls ready().
 * transactionAnimWithMarker hops the whole view up and back down through translationY.
 */
package com.dalnotor.passenger.Views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.dalnotor.passenger.R;

public class ScreenMarker extends View {
    /**
     * Box edges for the disc (no prefix), the dot (p prefix) and the pulse (w prefix); onDraw
     * reads them and the animators rewrite them.
     */
    private float top, left, right, bottom, pleft, pright, ptop, pbottom, wleft,
            wright, wbottom, wtop;
    private int width;
    private int height;
    private int yuanwidth;
    /**
     * Corner radius far larger than any box, so each rounded rect draws with fully round ends,
     * which gives a circle when the box is square.
     */
    private int radius = 1000;
    private Paint backgroundPaint;//大圆
    private Paint pointPaint;//点
    private Paint wavePaint;//波
    private RectF rectF = new RectF();
    private Bitmap mRectBitmap;// 底盘
    private Paint mBitmapPaint;

    private AnimatorSet mSet1;
    private ValueAnimator animator;
    /**
     * True while the pulse animator runs; loading() returns early while it is set, and ready()
     * clears it.
     */
    private boolean loading = false;
    private int mRectHeight;// 底盘
    private int mRectWidth;// 底盘

    public ScreenMarker(Context context) {
        this(context, null);
    }

    public ScreenMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenMarker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        backgroundPaint = new Paint();
        backgroundPaint.setDither(true);
        backgroundPaint.setStrokeWidth(5);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setColor(0xFF139F81);
        ColorFilter filter = new ColorFilter();
        backgroundPaint.setColorFilter(filter);

        pointPaint = new Paint();
        pointPaint.setDither(true);
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointPaint.setColor(0xFFFFFFFF);
        pointPaint.setColorFilter(new ColorFilter());

        wavePaint = new Paint();
        wavePaint.setDither(true);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        wavePaint.setColor(0xFFFFFFFF);
        wavePaint.setColorFilter(new ColorFilter());
        mRectHeight = Utils.dip2px(context.getApplicationContext(), 14);
        mRectWidth = Utils.dip2px(context.getApplicationContext(), 4);
        width = Utils.dip2px(getContext(), 40);
        height = Utils.dip2px(getContext(), 36);
        yuanwidth = Utils.dip2px(getContext(),20);

        mRectHeight = Utils.dip2px(context.getApplicationContext(), 14);
        mRectWidth = Utils.dip2px(context.getApplicationContext(), 4);

        // The disc is a yuanwidth square, centred horizontally and sitting right on top of the
        // stem. Integer division happens before the float store. With width 80, height 72,
        // yuanwidth 40 and mRectHeight 28, the disc spans 20..60 across and 4..44 down, with its
        // centre at y 24.
        left = width / 2 - yuanwidth / 2;
        top = height - mRectHeight - yuanwidth;
        right = width / 2 + yuanwidth / 2;
        bottom = height - mRectHeight;

        // The dot is a 16-pixel box around the disc centre, spanning 32..48 across in that
        // example.
        pleft = width / 2 - 8;
        pright = width / 2 + 8;
        ptop = height - mRectHeight - yuanwidth / 2 + 8;
        pbottom = height - mRectHeight - yuanwidth / 2 - 8;

        wleft = width / 2 - 8;
        wtop = height - mRectHeight - yuanwidth / 2 + 8;
        wright = width / 2 + 8;
        wbottom = height - mRectHeight - yuanwidth / 2 - 8;
        if (mBitmapPaint == null) {
            mBitmapPaint = new Paint();
        }

        // 底盘
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.point_rect_icon);
        // Utils.conversionBitmap produces the stem bitmap from the decoded resource using
        // mRectWidth and mRectHeight, the same sizes onDraw uses to place it.
        mRectBitmap = Utils.conversionBitmap(bitmap, mRectWidth, mRectHeight);
    }

    public void ready() {
        // Listeners are removed before end() because end() jumps to the final values and fires
        // updates, which would overwrite the pulse reset below.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.end();
        }
        // The pulse collapses to zero width at the disc centre, 16 pixels tall.
        wleft = width/2;
        wright = width/2;
        wtop = height - mRectHeight - yuanwidth / 2 - 8;
        wbottom = height - mRectHeight - yuanwidth / 2 + 8;

        pleft = width / 2 - 8;
        pright = width / 2 + 8;
        // The dot goes back to opaque white, since loading() turned it translucent teal.
        pointPaint.setColor(0xFFFFFFFF);
        invalidate();
        loading = false;
    }


    public void loading() {
        if(loading){
            return;
        }
        loading = true;
        pointPaint.setColor(0x7F3CBCA3);
        //波纹的属性动画
        PropertyValuesHolder l = PropertyValuesHolder.ofInt("left", width / 2 - 8,width / 2 - 26);
        PropertyValuesHolder r = PropertyValuesHolder.ofInt("right", width / 2 + 8,width / 2 + 26);
        PropertyValuesHolder t = PropertyValuesHolder.ofInt("top", (height - mRectHeight - yuanwidth / 2 - 8),(height - mRectHeight - yuanwidth / 2 - 26));
        PropertyValuesHolder b = PropertyValuesHolder.ofInt("bottom", (height - mRectHeight - yuanwidth / 2 + 8),(height - mRectHeight - yuanwidth / 2 + 26));

        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.end();
        }
        animator = new ValueAnimator();
        animator.setValues(l, r, t, b);
        animator.setDuration(500);
        // Each 500 ms cycle plays forwards and then backwards, giving a grow-shrink pulse that
        // repeats 9999 times unless ready() ends it.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(9999);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                wleft = (int) animator.getAnimatedValue("left");
                wright = (int) animator.getAnimatedValue("right");
                wtop = (int) animator.getAnimatedValue("top");
                wbottom = (int) animator.getAnimatedValue("bottom");

                // The disc and dot horizontal edges are reset on every frame, so they are redrawn
                // at their rest positions alongside the pulse.
                left = (width - yuanwidth) / 2;
                right = (width + yuanwidth) / 2;
                top = height - mRectHeight - yuanwidth;
                pleft = width / 2 - 8;
                pright = width / 2 + 8;
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * A pin taken off the screen, e.g. when its screen closes, stops its pulse here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ready();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One RectF is reused for all three shapes; the drawing order puts the pulse over the disc
        // and the dot on top of both.
        rectF.set(left, top, right, bottom);
        canvas.drawRoundRect(rectF, radius, radius, backgroundPaint);

        rectF.set(wleft, wtop, wright, wbottom);
        canvas.drawRoundRect(rectF, radius, radius, wavePaint);

        rectF.set(pleft, ptop, pright, pbottom);
        canvas.drawRoundRect(rectF, radius, radius, pointPaint);

        // The stem is placed from the measured size, while the shapes use the fixed width and
        // height from init, so they line up only when the view is measured at the dip2px(40) by
        // dip2px(36) defaults.
        canvas.drawBitmap(mRectBitmap, (getWidth() - mRectWidth) / 2, getHeight() - mRectHeight, mBitmapPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Only EXACTLY keeps the size the parent gives.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED both take the same defaults as init, whatever limit the parent
        // passes.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED)
            widthSize = Utils.dip2px(getContext(),40);
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED)
            heightSize = Utils.dip2px(getContext(),36);
        setMeasuredDimension(widthSize, heightSize);
    }

    public ObjectAnimator transactionAnimWithMarker() {
        // Returns null when the view is not visible, so callers must check the result before
        // adding listeners.
        if (this.getVisibility() != View.VISIBLE) {
            return null;
        }

        // Ending a running hop snaps translationY back to its base before it is read below, so
        // back-to-back calls do not stack upward.
        if (mSet1 != null) {
            if (mSet1.isRunning()) {
                mSet1.end();
            }
        }
        // The view goes up by dip2px(20) over 400 ms while decelerating, then comes back down over
        // 200 ms while accelerating.
        ObjectAnimator upObjAnim = ObjectAnimator.ofFloat(this, "translationY", this.getTranslationY(), this.getTranslationY() - Utils.dip2px(getContext().getApplicationContext(), 20));
        ObjectAnimator downObjAnim = ObjectAnimator.ofFloat(this, "translationY", this.getTranslationY() - Utils.dip2px(getContext().getApplicationContext(), 20), this.getTranslationY());
        upObjAnim.setInterpolator(new DecelerateInterpolator());
        upObjAnim.setDuration(400);
        downObjAnim.setInterpolator(new AccelerateInterpolator());
        downObjAnim.setDuration(200);
        mSet1 = new AnimatorSet();
        mSet1.play(upObjAnim).before(downObjAnim);
        mSet1.start();
        // The down animator is returned so callers can listen for the end of the whole hop.
        return downObjAnim;
    }
}
