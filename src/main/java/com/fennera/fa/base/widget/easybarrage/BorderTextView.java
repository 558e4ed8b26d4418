/*
 * Text view that draws a rectangular frame, in the colour given to its constructor, beneath its
 * text.
 */
package com.fennera.fa.base.widget.easybarrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BorderTextView extends AppCompatTextView {
    private int border_color;
    public BorderTextView(Context context, int color) {
        this(context, null, color);
    }

    public BorderTextView(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        border_color = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(border_color);
        // Each 5 px line runs along an edge, so half of the stroke falls outside the view's
        // bounds.
        paint.setStrokeWidth(5);
        canvas.drawLine(0, 0, getWidth() , 0, paint);
        canvas.drawLine(0, 0, 0, getHeight(), paint);
        canvas.drawLine(getWidth(), 0, getWidth(), getHeight(), paint);
        canvas.drawLine(0, getHeight(), getWidth() , getHeight(), paint);
        // The frame is drawn first so that the text paints over it.
        super.onDraw(canvas);
    }
}
