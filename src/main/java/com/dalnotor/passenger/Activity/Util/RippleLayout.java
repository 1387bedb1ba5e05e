/*
 * While the animator runs, each frame invalidates the view, and onDraw paints three filled circles
 * at the centre, evenly spaced in phase, beneath the children. Stopping cancels the animator and
 * redraws once.
 */
package com.dalnotor.passenger.Activity.Util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Rings that spread from the centre around its content (the hold-to-talk image) while recording.
 */
public class RippleLayout extends RelativeLayout {
	private static final int RINGS = 3;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

	public RippleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ViewGroups skip onDraw by default, and this flag enables it.
		setWillNotDraw(false);
		paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
		animator.setDuration(1500);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(a -> invalidate());
	}

	public boolean isRippleAnimationRunning() {
		return animator.isRunning();
	}

	public void startRippleAnimation() {
		animator.start();
	}

	public void stopRippleAnimation() {
		animator.cancel();
		// After cancel, isRunning is false, so this redraw clears the rings.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!animator.isRunning()) {
			return;
		}
		float max = Math.min(getWidth(), getHeight()) / 2f;
		for (int i = 0; i < RINGS; i++) {
			// At a value of 0.8, the rings get f = 0.8, 0.133 and 0.467. Radius is max*f and alpha
			// is 160*(1-f), so each ring fades as it grows.
			float f = ((Float) animator.getAnimatedValue() + (float) i / RINGS) % 1f;
			paint.setAlpha((int) (160 * (1 - f)));
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
		}
	}
}
