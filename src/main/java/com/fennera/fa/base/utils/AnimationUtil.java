/*
 * Static helpers that start one-off view animations: an alpha fade-in, scale show and hide,
 * horizontal slide in and out, rotation to ±90 degrees, a vertical slide-and-fade toggle, and
 * scale-in and scale-out for dialog content. Most use ViewCompat.animate with one shared
 * LinearOutSlowIn curve and a 400 or 500 ms duration. They pass any listener through so that the
 * caller can react when the animation ends. The dialog helpers use the older ScaleAnimation, and
 * the dismiss variant closes the dialog itself when its animation ends.
 */
package com.fennera.fa.base.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.fennera.fa.base.utils.log.Logger;

public class AnimationUtil {
    /**
     * Shared curve for the ViewCompat animations below.
     */
    private static LinearOutSlowInInterpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR = new LinearOutSlowInInterpolator();
    private static AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();

	/**
	 * 
	 * <p>animationViewAlphaEnter.</p>
	 * @param view
	 * @param duration
	 */
    public static void animationViewAlphaEnter(final View view, int duration) {
        if (view == null)
            return;
        // The fade begins at alpha 0.2, not 0, so the view appears already faintly visible on the
        // first frame.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Logger.d("<animationViewAlphaEnter>onAnimationStart》》"+animation);
                // Visibility is switched at animation start so that a GONE or INVISIBLE view
                // actually shows the fade.
                if(view !=null && view.getVisibility() != View.VISIBLE){
                    Logger.d("<animationViewAlphaEnter>onAnimationStart");
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        animator.start();
    }

    /**
     * 
     * <p>缩放显示</p>.
     * @param view
     * @param listener
     * @return void
     */
    public static void scaleShow(View view, ViewPropertyAnimatorListener listener) {
        // Made visible first and then animated to full scale and alpha from whatever values it
        // currently holds, such as the zeros left by scaleHide.
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view)
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(400)
                .setListener(listener)
                .setInterpolator(LINEAR_OUT_SLOW_IN_INTERPOLATOR)
                .start();
    }
    
    /**
     * 
     * <p>scaleHide缩小隐藏.</p>.
     * @param view
     * @param listener
     * @return void
     */
    public static void scaleHide(View view, ViewPropertyAnimatorListener listener) {
        // Visibility is not changed here, so the view stays VISIBLE at scale 0 and alpha 0 unless
        // the listener hides it.
        ViewCompat.animate(view)
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f)
                .setDuration(400)
                .setInterpolator(LINEAR_OUT_SLOW_IN_INTERPOLATOR)
                .setListener(listener)
                .start();
    }

    /**
     * 水平移位
     *
     * @param view
     */
    public static void translateShow(View view) {
        // translationX 0 puts the view back at its laid-out position, undoing translateHide.
        ViewCompat.animate(view)
                .translationX(0)
                .setDuration(400)
                .setInterpolator(LINEAR_OUT_SLOW_IN_INTERPOLATOR)
                .start();
    }

    /**
     * 水平移位
     *
     * @param view
     */
    public static void translateHide(View view) {
        // Uses a default offset of 60 dp.
        translateHide(view, 60);
    }

    public static void translateHide(View view, int hide) {
        // The offset is given in dp and converted to pixels with DensityUtil, and a positive value
        // moves the view to the right.
        ViewCompat.animate(view)
                .translationX(DensityUtil.dp2px(hide))
                .setDuration(400)
                .setInterpolator(LINEAR_OUT_SLOW_IN_INTERPOLATOR)
                .start();
    }

	/**
	 * 图标旋转到90度
	 * @param view
	 */
	public static void rotatePlay(final View view) {
		// rotation is an absolute angle, so repeated calls stay at 90; switching between
		// rotatePlay and rotatePause swings the view 180 degrees.
		ViewCompat.animate(view)
				.rotation(90)
				.setDuration(500)
				.setInterpolator(LINEAR_OUT_SLOW_IN_INTERPOLATOR)
				.start();
	}
	/**
	 * 图标旋转到-90度
	 * @param view
	 */
	public static void rotatePause(View view) {
		ViewCompat.animate(view)
				.rotation(-90)
				.setDuration(500)
				.setInterpolator(LINEAR_OUT_SLOW_IN_INTERPOLATOR)
				.start();
	}

	/**
	 * 平移动画结束显示/隐藏某个view
	 * 面板的translationY 隐藏，分为隐藏前和隐藏状态下的虚化
	 * <p>translationY.</p>
	 * @param view
	 * @param listener
	 */
	public static void translationY(View view, ViewPropertyAnimatorListener listener) {
		// Acts as a toggle: a visible view slides down by its measured height while fading out,
		// and any other view slides back to 0 while fading in. Visibility itself is not changed
		// here, so the direction of the next call depends on what the caller or listener sets. A
		// view that has not been measured has height 0 and only fades.
		boolean isVisibility = view.getVisibility() == View.VISIBLE;
		int measuredHeight = view.getMeasuredHeight();
		Logger.d("<translationY>measuredHeight>" + measuredHeight);
		ViewCompat.animate(view)
				.translationY(isVisibility ? measuredHeight : 0)
				.alpha(isVisibility ? 0f : 1f)
				.setDuration(500)
				.setInterpolator(LINEAR_OUT_SLOW_IN_INTERPOLATOR)
				.setListener(listener)
				.start();
	}

	/**
	 * 消失动画
	 * @param alertDialog
	 * @param animView
	 * @param centerX
	 * @param centerY
	 */
	public static void alertDialogDismiss(final AlertDialog alertDialog, final View animView, float centerX, float centerY) {
		// In this constructor the pivot is given in pixels inside animView; the Y pivot is half of
		// centerY, so centerY 800 shrinks the view toward y = 400.
		ScaleAnimation scaleAnim = new ScaleAnimation(
				1.f, 0.0f,
				1.f, 0.0f,
				centerX, centerY / 2);
		scaleAnim.setDuration(400);
		// With a repeat count of 0 the animation plays once, so the REVERSE repeat mode set next
		// has no visible effect.
		scaleAnim.setRepeatCount(0);
		scaleAnim.setRepeatMode(Animation.REVERSE);
		scaleAnim.setInterpolator(new AccelerateInterpolator());
		scaleAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Logger.d("<alertDialogDismiss>onAnimationStart");
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Logger.d("<alertDialogDismiss>onAnimationEnd");
				// The animation is cleared before the dialog is dismissed, and dismissal waits for
				// the end of the shrink so that the shrink is seen.
				animView.clearAnimation();
				alertDialog.dismiss();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		animView.startAnimation(scaleAnim);
	}

	/**
	 * 设置弹出内容的缩放动画
	 */
	public static void alertDialogShow(View view, int centerX, int centerY) {
		// Grows the view from nothing to full size around the pixel point (centerX, centerY)
		// inside the view; the int arguments widen to float.
		ScaleAnimation scaleAnim = new ScaleAnimation(
				0.0f, 1.f,
				0.0f, 1.f,
				centerX, centerY);

		scaleAnim.setDuration(400);
		scaleAnim.setRepeatCount(0);
		scaleAnim.setRepeatMode(Animation.REVERSE);
		scaleAnim.setInterpolator(new AccelerateInterpolator());

		scaleAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Logger.d("<alertDialogDismiss>onAnimationStart");

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Logger.d("<alertDialogDismiss>onAnimationEnd");

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		view.startAnimation(scaleAnim);
	}
    
}
