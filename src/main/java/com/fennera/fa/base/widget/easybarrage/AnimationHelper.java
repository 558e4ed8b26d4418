/*
 * Builds a non-repeating horizontal slide for a barrage view that keeps its end position after it
 * finishes.
 */
package com.fennera.fa.base.widget.easybarrage;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
    public static Animation createTranslateAnim(Context context,int startX, int endX) {
        TranslateAnimation translateAnimation = new TranslateAnimation(startX, endX, 0, 0);
        // Lasts 3000 ms per screen width travelled: 1620 px on a 1080 px screen gives 4500 ms.
        translateAnimation.setDuration((long) (3000 * ((Math.abs(endX - startX)) * 1f / BarrageTools.getScreenWidth(context))));
        translateAnimation.setInterpolator(new DecelerateAccelerateInterpolator());
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }
}
