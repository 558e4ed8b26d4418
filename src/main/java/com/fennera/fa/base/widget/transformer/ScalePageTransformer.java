/*
 * Shrinks a page's height as it moves away from centre: the scale is 1 minus the page's distance,
 * never below 0.9. Pages outside the visible range stay at 0.9.
 */
package com.fennera.fa.base.widget.transformer;

import android.view.View;

public class ScalePageTransformer extends BasePageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void handleInvisiblePage(View view, float position) {
        view.setScaleY(MIN_SCALE);
    }

    @Override
    public void handleLeftPage(View view, float position) {
        // For example, position -0.05 gives 0.95, while -0.3 hits the floor at 0.9.
        view.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
    }

    @Override
    public void handleRightPage(View view, float position) {
        view.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
    }
}
