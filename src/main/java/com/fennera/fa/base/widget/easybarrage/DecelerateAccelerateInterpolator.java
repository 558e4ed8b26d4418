/*
 * Tangent curve that moves fastest at both ends and slowest at the midpoint, mapping 0 to 0, 0.5
 * to 0.5 and 1 to 1.
 */
package com.fennera.fa.base.widget.easybarrage;

import android.view.animation.Interpolator;

public class DecelerateAccelerateInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {          //y=tan(x*Pi)/2+1/2
        float x = input * 2.0f - 1.0f;                    //x=[-1.0,1.0]
        x = x / 4;                                        //x*Pi=[-Pi/4,Pi/4]
        float y = (float) Math.tan(x * Math.PI) / 2 + 1.0f / 2;       //y=[0,1]
        return y;
    }
}
