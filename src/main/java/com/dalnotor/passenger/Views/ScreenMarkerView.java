/*
 * Draws a map-pin marker from plain float fields that onDraw reads: a green rounded shape, a white
 * pulse ring, a white inner dot and a resource bitmap at the bottom centre. The mode methods
 * ready, bianloading, bianyuan and bianfang share one ValueAnimator. Each ends the previous
 * animator after stripping its listeners and resets the other modes' flags. It then starts its own
 * animator, whose update listener rewrites the fields and invalidates. bianfang stretches the
 * green circle into a pill near the top, sized to a caller-given name width, and bianyuan morphs
 * it back. transactionAnimWithMarker separately bounces the whole view vertically.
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

public class ScreenMarkerView extends View {
    /**
     * Bounds of the green background shape; bianyuan and bianfang animate left, right and top,
     * while bottom stays at the top edge of the icon strip.
     */
    private float left;
    private float top;
    private float right;
    private float bottom;
    private RectF rectF=new RectF();
    private Paint backgroundPaint;
    private Paint pointPaint;
    private Paint wavePaint;
    /**
     * Bounds of the white inner dot; bianfang collapses it to zero width at width/2, and ready or
     * the end of bianyuan restore a 16-px span.
     */
    private float pleft;
    private float pright;
    private float ptop;
    private float pbottom;
    /**
     * Fixed design sizes in pixels (14 dp, 67 dp and 20 dp) set in init; they are not the measured
     * size, which getWidth() and getHeight() return.
     */
    private int width;
    private int height;
    private int yuanwidth;
    /**
     * Far larger than half of any side used here, so drawRoundRect gives each rect fully rounded
     * ends: a circle when square, a pill when wide.
     */
    private int radius=1000;
    /**
     * Guard flags for the two morphs and the pulse; each mode method clears the others' flags when
     * it ends the shared animator, and the bounce is skipped while either morph flag is set.
     */
    private boolean doingyuan=false;
    private boolean doingfang=false;
    private boolean loading=false;
    /**
     * Bounds of the white pulse ring that bianloading animates; the other modes park it at zero
     * width in the circle's centre.
     */
    private float wleft;
    private float wright;
    private float wtop;
    private float wbottom;
    /**
     * Only the most recently started mode's animator drives the fields.
     */
    private ValueAnimator animator;
    /**
     * Kept so cancelAnim can end the bounce.
     */
    private AnimatorSet mSet1;

    private Bitmap mRectBitmap;//箭头图标
    private Paint mBitmapPaint;//画笔
    private int mRectHeight;//彩色长条的高度
    private int mRectWidth;//彩色长条的宽度

    public ScreenMarkerView(Context context) {
        this(context,null);
    }

    public ScreenMarkerView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ScreenMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context){
        backgroundPaint = new Paint();
        backgroundPaint.setDither(true);
        backgroundPaint.setStrokeWidth(5);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setColor(0xFF139F81);
        backgroundPaint.setColorFilter(new ColorFilter());

        pointPaint=new Paint();
        pointPaint.setDither(true);
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointPaint.setColor(0xFFFFFFFF);
        pointPaint.setColorFilter(new ColorFilter());

        wavePaint=new Paint();
        wavePaint.setDither(true);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        wavePaint.setColor(0xFFFFFFFF);
        wavePaint.setColorFilter(new ColorFilter());

        width= Utils.dip2px(getContext(),14);
        height=Utils.dip2px(getContext(),67);
        yuanwidth=Utils.dip2px(getContext(),20);
        mRectHeight=Utils.dip2px(context.getApplicationContext(),14);//彩色长条的高度
        mRectWidth=Utils.dip2px(context.getApplicationContext(),4);//彩色长条的宽度
        // The resting shape uses the same integer halves as the animations' end values, e.g. width
        // 21 and yuanwidth 30 give (21-30)/2 = -4.
        left=(width-yuanwidth)/2;
        top=height-mRectHeight-yuanwidth;
        right=(width+yuanwidth)/2;
        bottom=height-mRectHeight;

        // The dot is 16 px wide, centred on width/2, with its vertical bounds at the circle's
        // centre row plus and minus 8.
        pleft=width/2-8;
        pright=width/2+8;
        ptop=height-mRectHeight-yuanwidth/2+8;
        pbottom=height-mRectHeight-yuanwidth/2-8;

        // The pulse starts with the dot's bounds; ready and the morphs later reset it to a
        // zero-width column.
        wleft=width/2-8;
        wtop=height-mRectHeight-yuanwidth/2+8;
        wright=width/2+8;
        wbottom=height-mRectHeight-yuanwidth/2-8;

        if (mBitmapPaint == null) {
            mBitmapPaint = new Paint();
        }
        // Decoded once and scaled to mRectWidth × mRectHeight (4 × 14 dp), the strip onDraw places
        // at the bottom centre.
        mRectBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.point_rect_icon);
        mRectBitmap = Utils.conversionBitmap(mRectBitmap, mRectWidth, mRectHeight);
    }
    /**
     * Returns to the resting marker. It stops any animator without a final listener write, hides
     * the pulse ring at zero width, restores the white 16-px dot and redraws; the green shape
     * keeps whatever bounds it had.
     */
    public void ready(){
        if(animator!=null){
            loading=false;
            doingfang=false;
            // Listeners go first because end() jumps to the final values and would call the old
            // listener once more, overwriting the fields set below.
            animator.removeAllUpdateListeners();
            animator.end();
        }
        wleft=width/2;
        wright=width/2;
        wtop=height-mRectHeight-yuanwidth/2-8;
        wbottom=height-mRectHeight-yuanwidth/2+8;
        pleft=width/2-8;
        pright=width/2+8;
        pointPaint.setColor(0xFFFFFFFF);
        doingyuan=false;
        invalidate();
    }
    /**
     * Starts the pulse: the ring grows from a 16-px to a 52-px square around the dot's centre (±8
     * to ±26) and back every 500 ms; a second call while pulsing returns at once.
     */
    public void bianloading(){
        if(loading){
            return;
        }else{
            loading=true;
        }
        // While pulsing, the dot is semi-transparent green; ready and the end of bianyuan set it
        // back to white.
        pointPaint.setColor(0x7F3CBCA3);
        PropertyValuesHolder leftHolder = PropertyValuesHolder.ofInt("left", width/2-8,width/2-26);
        PropertyValuesHolder rightHolder = PropertyValuesHolder.ofInt("right",width/2+8,width/2+26);
        PropertyValuesHolder topHolder = PropertyValuesHolder.ofInt("top", height-mRectHeight-yuanwidth/2-8,height-mRectHeight-yuanwidth/2-26);
        PropertyValuesHolder bottomHolder = PropertyValuesHolder.ofInt("bottom", height-mRectHeight-yuanwidth/2+8,height-mRectHeight-yuanwidth/2+26);
        if (animator != null) {
            doingfang=false;
            doingyuan=false;
            animator.removeAllUpdateListeners();
            animator.end();
        }
        animator = new ValueAnimator();
        animator.setValues(leftHolder,rightHolder,topHolder,bottomHolder);
        animator.setDuration(500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // With REVERSE and 500 ms per pass, this runs for about 5000 s unless another mode or a
        // detach ends it.
        animator.setRepeatCount(9999);//循环播放
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                wleft = (int) animator.getAnimatedValue("left");
                wright = (int) animator.getAnimatedValue("right");
                wtop = (int) animator.getAnimatedValue("top");
                wbottom = (int) animator.getAnimatedValue("bottom");
                // Every frame also forces the green shape to the resting circle, so starting the
                // pulse from the pill snaps it back.
                left=(width-yuanwidth)/2;
                right=(width+yuanwidth)/2;
                top=height-mRectHeight-yuanwidth;

                pleft = width/2-8;
                pright = width/2+8;
                invalidate();
            }
        });
        animator.start();
    }
    /**
     * Morphs the pill, namewidth+86 px wide, centred in the view and 2 px from the top, back to
     * the resting circle over 500 ms. It returns early when left already equals the resting value
     * or this morph is running.
     */
    public void bianyuan(int namewidth){
        int pd=(this.width-this.yuanwidth)/2;
        if(this.left==pd){
            return;
        }
        if(this.doingyuan){
            return;
        }
        this.doingyuan=true;
        // Pill bounds centred in the measured view: getWidth() 600 and namewidth 200 give ll =
        // (600-200-86)/2 = 157 and right = 157+200+86 = 443, a 286-px pill.
        int ll=(this.getWidth()-namewidth-86)/2;
        PropertyValuesHolder leftHolder = PropertyValuesHolder.ofInt("left", ll,(this.width-this.yuanwidth)/2);
        PropertyValuesHolder rightHolder = PropertyValuesHolder.ofInt("right",ll+namewidth+86,(this.width+this.yuanwidth)/2);
        PropertyValuesHolder topHolder = PropertyValuesHolder.ofInt("top", 2,this.height-this.mRectHeight-this.yuanwidth);
        if (animator != null) {
            loading=false;
            doingfang=false;
            animator.removeAllUpdateListeners();
            animator.end();
        }
        animator = new ValueAnimator();
        animator.setValues(leftHolder,rightHolder,topHolder);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                left = (int) animator.getAnimatedValue("left");
                right = (int) animator.getAnimatedValue("right");
                top = (int) animator.getAnimatedValue("top");
                wleft=width/2;
                wright=width/2;
                wtop=height-mRectHeight-yuanwidth/2-8;
                wbottom=height-mRectHeight-yuanwidth/2+8;
                // The int holders land exactly on the end value on the last frame, so the white
                // dot returns and doingyuan clears only once the circle is complete.
                if(top==(height-mRectHeight-yuanwidth)){
                    pleft = width/2-8;
                    pright = width/2+8;
                    pointPaint.setColor(0xFFFFFFFF);
                    doingyuan=false;
                }
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Reverse of bianyuan for the same namewidth: it hides the dot and ring at zero width at once,
     * then stretches the circle into the pill over 500 ms. It returns early when top is already 2
     * or a stretch is running.
     */
    public void bianfang(int namewidth){
        if(this.top==2){
            return;
        }
        if(this.doingfang){
            return;
        }
        this.doingfang=true;
        pleft=width/2;
        pright=width/2;
        wleft=width/2;
        wright=width/2;
        // Redraw now so the dot vanishes before the animator's first frame.
        invalidate();
        int ll=(this.getWidth()-namewidth-86)/2;
        PropertyValuesHolder leftHolder = PropertyValuesHolder.ofInt("left", (this.width-this.yuanwidth)/2,ll);
        PropertyValuesHolder rightHolder = PropertyValuesHolder.ofInt("right", (this.width+this.yuanwidth)/2,ll+namewidth+86);
        PropertyValuesHolder topHolder = PropertyValuesHolder.ofInt("top", this.height-this.mRectHeight-this.yuanwidth,2);
        if (animator != null) {
            doingyuan=false;
            loading=false;
            animator.removeAllUpdateListeners();
            animator.end();
        }
        animator = new ValueAnimator();
        animator.setValues(leftHolder,rightHolder,topHolder);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                left = (int) animator.getAnimatedValue("left");
                right = (int) animator.getAnimatedValue("right");
                top = (int) animator.getAnimatedValue("top");
                wleft=width/2;
                wright=width/2;
                wtop=height-mRectHeight-yuanwidth/2-8;
                wbottom=height-mRectHeight-yuanwidth/2+8;
                pleft=width/2;
                pright=width/2;
                invalidate();
                // Cleared on the last frame, when top reaches its end value of 2; until then the
                // flag blocks a repeat bianfang and the bounce.
                if(top==2){
                    doingfang=false;
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached marker stops the running animation, e.g. the pulse, instead of keeping it alive.
        super.onDetachedFromWindow();
        ready();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn back to front: green shape, pulse ring, dot, then the icon centred horizontally
        // against the bottom edge of the measured view.
        rectF.set(left,top,right,bottom);
        canvas.drawRoundRect(rectF,radius,radius,backgroundPaint);
        rectF.set(wleft,wtop,wright,wbottom);
        canvas.drawRoundRect(rectF,radius,radius,wavePaint);
        rectF.set(pleft,ptop,pright,pbottom);
        canvas.drawRoundRect(rectF,radius,radius,pointPaint);
        canvas.drawBitmap(mRectBitmap, (this.getWidth() - mRectWidth) / 2, this.getHeight() - mRectHeight, mBitmapPaint);
    }

    /**
     * 测量控件的宽和高
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);//宽度测量规则
        widthSize = MeasureSpec.getSize(widthMeasureSpec);//测量规则所规定的宽度
        int heightSize = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);//高度测量规则
        heightSize = MeasureSpec.getSize(heightMeasureSpec);//高度测量规则所规定的高度

        int width = 0;//控件的宽度
        int height = 0;//控件的高度
        //判断控件宽是否是wrap_content，不是的话则控件的宽度为测量的宽度
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            width = Utils.dip2px(getContext(), 200);
        } else {
            width = widthSize;
        }
        // The 67 dp default equals the height field, so the icon drawn at getHeight()-mRectHeight
        // starts exactly where the green shape ends; other heights shift the icon relative to it.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height = Utils.dip2px(getContext(), 67);
        } else {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }
    /**
     * Ends only the bounce set; the shared shape animator keeps running.
     */
    public void cancelAnim(){
        if(mSet1!=null){
            mSet1.end();
        }
    }
    /**
     * Jumps the whole view up 20 dp over 400 ms (decelerating), then back over 200 ms
     * (accelerating), both relative to the current translationY. It returns null when the view is
     * not visible. Otherwise it returns the down animation, even when a running morph kept the set
     * from starting.
     */
    public ObjectAnimator transactionAnimWithMarker() {
        if (this.getVisibility() != View.VISIBLE) {
            return null;
        }
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(),
                getTranslationY() - Utils.dip2px(getContext().getApplicationContext(), 20));
        ObjectAnimator animation2 = ObjectAnimator.ofFloat(this, "translationY",
                getTranslationY() - Utils.dip2px(getContext().getApplicationContext(), 20), getTranslationY());
        animation1.setInterpolator(new DecelerateInterpolator());
        animation1.setDuration(400);
        animation2.setInterpolator(new AccelerateInterpolator());
        animation2.setDuration(200);
        if (!doingyuan&&!doingfang) {
            mSet1 = new AnimatorSet();
            mSet1.play(animation1).before(animation2);
            mSet1.start();
        }
        return animation2;
    }
}
