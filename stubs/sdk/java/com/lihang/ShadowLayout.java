/*
 * Local stand-in for lihang ShadowLayout (com.lihang.ShadowLayout), which no registry here
 * serves, with just the members this app calls, written from the app's calls. It reads no XML
 * attributes of its own. It keeps its child as an ordinary FrameLayout, draws the drawable given
 * to setmBackGround as its background, and shows the shadow as a plain elevation shadow.
 */
package com.lihang;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private static final float SHADOW_ELEVATION_DP = 4f;

    private boolean showShadow = true;
    private int shadowColor;
    private boolean hasShadowColor;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shadow follows the view's bounds even if the background drawable has no outline
        // (a ColorDrawable without a shape, for example).
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRect(0, 0, view.getWidth(), view.getHeight());
                outline.setAlpha(1f);
            }
        });
        applyShadow();
    }

    /** Shows or hides the shadow. */
    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        applyShadow();
    }

    /** The drawable painted behind the child. */
    public void setmBackGround(Drawable drawable) {
        setBackground(drawable);
    }

    /** The shadow's colour (honoured where the platform can tint shadows, API 28+). */
    public void setmShadowColor(int color) {
        this.shadowColor = color;
        this.hasShadowColor = true;
        applyShadow();
    }

    private void applyShadow() {
        float density = getResources().getDisplayMetrics().density;
        setElevation(showShadow ? SHADOW_ELEVATION_DP * density : 0f);
        if (hasShadowColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOutlineAmbientShadowColor(shadowColor);
            setOutlineSpotShadowColor(shadowColor);
        }
    }
}
