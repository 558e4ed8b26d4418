/*
 * Draws a vertical column of letters, giving each an equal slice of the view height, and maps a
 * touch's y position back to a letter index. Touch handling in dispatchTouchEvent stores the
 * picked index in `choose`, tells the listener, and shows the overlay TextView with that letter.
 * onDraw reads `choose` to colour that letter differently. Lifting or cancelling the touch clears
 * the selection and hides the overlay. Nothing draws or reacts until setDatas passes a non-empty
 * list.
 */
package com.fennera.fa.base.widget.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fennera.fa.base.R;

import java.util.ArrayList;
import java.util.List;

public class SideLetterBar extends View {
    private List<String> mLetters = new ArrayList<>();

    /**
     * -1 means no letter is highlighted; touch handling sets it and onDraw reads it to pick the
     * highlight colour.
     */
    private int choose = -1;// 选中

    private Paint paint = new Paint();

    private TextView overlay;

    private boolean showBg = false;

    private OnLetterChangedListener onLetterChangedListener;

    public SideLetterBar(Context context) {
        super(context);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 为SideBar设置显示字母的TextView
     */
    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    /**
     * The list is stored as passed, and the view is redrawn with it.
     */
    public void setDatas(List<String> letters) {
        mLetters = letters;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBg) {
            canvas.drawColor(Color.TRANSPARENT);
        }
        if (null == mLetters || mLetters.isEmpty()) {
            return;
        }
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer division, e.g. height 260 with 26 letters gives 10 px per letter. Any remainder
        // is left blank at the bottom. If the height is below the letter count, the result is 0
        // and every letter draws at y 0.
        int singleHeight = height / mLetters.size();// 获取每一个字母的高度

        for (int i = 0; i < mLetters.size(); i++) {
            String letter = mLetters.get(i);
            paint.setTextSize(getResources().getDimension(R.dimen.sp11));
            paint.setColor(getResources().getColor(R.color.cFFB650));
            paint.setAntiAlias(true);
            if (i == choose) {
                paint.setColor(getResources().getColor(R.color.c5C9BEE));
            }

            // Centres the letter horizontally by moving left half its measured width from the
            // middle.
            float xPos = width / 2 - paint.measureText(letter) / 2;
            // The baseline sits at the bottom of slot i, e.g. slot 0 with singleHeight 10 draws at
            // y 10 and slot 3 at y 40.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letter, xPos, yPos, paint);
            // Reset clears size, colour and anti-aliasing, which is why they are set again at the
            // top of each pass.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (null == mLetters || mLetters.isEmpty()) {
            // With no letters, touches are still consumed, so nothing beneath this view receives
            // them.
            return true;
        }
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;// 上次点击的位置
        final OnLetterChangedListener listener = onLetterChangedListener;
        // For example, y 55 in a 260 px view with 26 letters gives 55/260*26 = 5.5, truncated to
        // 5. A touch below the view gives an index at or past the end, which the range checks
        // below reject.
        final int index = (int) (y / getHeight() * mLetters.size());// 点击y坐标所占总高度的比例*字母个数即为点中的字母位置
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBg = true;
                // Nothing changes unless a listener is set, so without one neither the highlight
                // nor the overlay appears.
                if (oldChoose != index && listener != null && index >= 0 && index < mLetters.size()) {
                    listener.onLetterChanged(mLetters.get(index), index);
                    choose = index;
                    invalidate();
                    if (overlay != null) {
                        overlay.setVisibility(View.VISIBLE);
                        overlay.setText(mLetters.get(index));

                    }
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (oldChoose != index && listener != null && index >= 0 && index < mLetters.size()) {
                    listener.onLetterChanged(mLetters.get(index), index);
                    choose = index;
                    invalidate();
                    if (overlay != null) {
                        overlay.setVisibility(View.VISIBLE);
                        overlay.setText(mLetters.get(index));
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBg = false;
                // Returning to -1 lets the next press on the same letter fire the listener again,
                // since the change check compares against this value.
                choose = -1;
                invalidate();
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                }
                break;
        }
        // All events are consumed here and super is not called, so the regular View dispatch to
        // onTouchEvent does not run.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * 向外公开的方法
     */
    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    /**
     * 接口
     */
    public interface OnLetterChangedListener {
        void onLetterChanged(String letter, int position);
    }

}
