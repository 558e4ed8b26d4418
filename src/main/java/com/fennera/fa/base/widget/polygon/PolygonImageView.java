/*
 * An ImageView that clips what it draws to the largest circle centred in the view.
 */
package com.fennera.fa.base.widget.polygon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * @Description: 头像，按view的内切圆裁剪
 */
public class PolygonImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();

    public PolygonImageView(Context context) {
        super(context);
    }

    public PolygonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolygonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The radius is half the shorter side: a 120x80 view gets a circle of radius 40 centred at
        // (60, 40).
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the drawable is clipped; a background set on the view stays square.
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring the saved state removes the clip, so drawing after onDraw is not clipped.
        canvas.restoreToCount(saveCount);
    }
}
