/*
 * Shows barrages as views that slide from the right edge of this RelativeLayout to the left, each
 * view in its own horizontal lane. A Handler loop calls checkBarrage every INTERVAL ms.
 * checkBarrage picks the next barrage in round-robin order and passes it to showBarrage.
 * showBarrage asks the BarrageItem for a view, places it in a free lane from getRandomTopMargin
 * and starts its animation; when the animation ends, the view is removed and its lane released.
 * start returns true only once setBarrageItem and setBarrages have run, and onStop and onResume
 * pause and restart the loop.
 */
package com.fennera.fa.base.widget.easybarrage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.DrawableCompat;

import com.fennera.fa.base.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description: 弹幕的容器
 **/

public class BarrageView extends RelativeLayout {
    private String TAG = "BarrageView";
    /**
     * Top margins of lanes whose views are still animating; each is freed in onAnimationEnd
     * through the view's tag.
     */
    private Set<Integer> existMarginValues = new HashSet<>();
    private int INTERVAL = 1000;
    private int WHAT = 0;
    //allow some barrage circulate display
    private boolean allow_repeat;
    /**
     * Upper bound on children shown at once, read from the size attribute, default 10.
     */
    private int maxBarrageSize;
    private final int DEFAULT_BARRAGESIZE = 10;
    private final boolean DEFAULT_ALLOWREPEAT = false;

    private List<Barrage> barrages = new ArrayList<>();
    /**
     * With allow_repeat set, holds the barrages now on screen, so checkBarrage never shows one
     * barrage twice at the same time.
     */
    private List<Barrage> cache = new ArrayList<>();
    private BarrageItem barrageItem;
    private int lineHeight;
    private int validHeightSpace;
    /**
     * Zero until the first getRandomTopMargin call computes it, so the lane-count checks are
     * skipped until then.
     */
    private int linesCount;
    private boolean isRunning;

    private List<Barrage> queuePool = new ArrayList<>();
    /**
     * Position of the last barrage taken by checkBarrage; -1 before the first pick.
     */
    private int barrageAddIndex = -1;

    /**
     * Each message runs one check and queues the next, so the loop keeps going until stop, destroy
     * or clear removes the pending message.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            checkBarrage();
            sendEmptyMessageDelayed(WHAT, INTERVAL);
        }
    };

    private Drawable tintDrawable(Drawable drawable, int colour) {
        ColorStateList colorStateList = ColorStateList.valueOf(colour);
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);
        return wrappedDrawable;
    }

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BarrageView, 0, 0);
        try {
            maxBarrageSize = typedArray.getInt(R.styleable.BarrageView_size, DEFAULT_BARRAGESIZE);
            allow_repeat = typedArray.getBoolean(R.styleable.BarrageView_allow_repeat, DEFAULT_ALLOWREPEAT);
        }finally {
            typedArray.recycle();
        }
    }

    public void setBarrageItem(BarrageItem itemView){
        this.barrageItem = itemView;
    }

    public void setBarrages(List<? extends Barrage> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        barrages.clear();
        barrages.addAll(data);
    }

    /**
     * Fails without an item factory, or when idle with no barrages; if a message is already
     * pending, that one is kept, so no second loop starts.
     */
    public boolean start(){
        if (barrageItem == null){
            return false;
        }
        if (!mHandler.hasMessages(WHAT)){
            if (barrages.size() > 0){
                mHandler.sendEmptyMessageDelayed(WHAT, INTERVAL);
            }else {
                return false;
            }
        }
        return true;
    }

    public void stop(){
        if (mHandler.hasMessages(WHAT)){
            mHandler.removeMessages(WHAT);
        }
    }

    public void onStop(){
        // Records whether the loop was running, so that onResume restarts it only in that case. A
        // repeated call keeps the record until onResume uses it.
        isRunning = isRunning || mHandler.hasMessages(WHAT);
        if (isRunning){
            stop();
        }
    }

    public void onResume(){
        if (isRunning){
            isRunning = false;
            start();
        }
    }

    public void addBarrage(Barrage barrage){
        barrages.add(barrage);
        if (allow_repeat){
            cache.add(barrage);
        }
        int childCount = getChildCount();
        showBarrage(barrage);
        // No free lane: the barrage is not on screen, so the loop may show it later.
        if (allow_repeat && getChildCount() == childCount) cache.remove(barrage);
    }


    /**
     * Runs once per tick and shows at most one barrage, returning early when the lanes or
     * maxBarrageSize are used up.
     */
    public void checkBarrage(){
        if (linesCount != 0 && getChildCount() >= linesCount) return;
        if (getChildCount() >= maxBarrageSize) return;

        final int index = getIndexOrder();
        if (index == -1) return;
        Barrage barrage = barrages.get(index);
        if (allow_repeat){
            // This tick shows nothing, but the index has already moved on, so the next tick tries
            // the following barrage.
            if (cache.contains(barrage)) { return;}
            cache.add(barrage);
        }
        showBarrage(barrage);
    }

    /**
     * Round-robin: with three barrages the index goes 0, 1, 2 and then wraps to 0, and an empty
     * list gives -1. The range check also resets the index after the list shrinks.
     */
    private int getIndexOrder(){
        barrageAddIndex++;
        if (barrageAddIndex < 0 || barrageAddIndex >= barrages.size()){
            barrageAddIndex = barrages.isEmpty() ? -1 : 0;
        }
        return barrageAddIndex;
    }

    private int getIndexReverseOrder(){
        barrageAddIndex++;
        if (barrageAddIndex < 0 || barrageAddIndex >= barrages.size()){
            barrageAddIndex = barrages.isEmpty() ? -1 : 0;
        }
        return barrageAddIndex;
    }

    private void showBarrage(final Barrage barrage){
        if (barrageItem == null) return;
        if (linesCount != 0 && getChildCount() >= linesCount)
            return;
        if (getChildCount() >= maxBarrageSize) return;
        //create view and get layout param
        final View itemView = barrageItem.createItemView(getContext(), barrage);
        // The cast requires createItemView to return a view whose layout params are
        // RelativeLayout.LayoutParams.
        final LayoutParams params = (LayoutParams) itemView.getLayoutParams();
        // Starts at this view's width less its left padding, just past the right edge, and ends at
        // minus the screen width.
        int startX = getRight()-getLeft()-getPaddingLeft();
        int randomMargin = getRandomTopMargin();
        //set top margin
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = randomMargin;
        // The margin is stored on the view so that onAnimationEnd can free the same lane.
        itemView.setTag(randomMargin);
        itemView.setLayoutParams(params);
        //animation
        Animation animation = AnimationHelper.createTranslateAnim(getContext(),startX, - BarrageTools.getScreenWidth(getContext()));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                if (allow_repeat){
                    cache.remove(barrage);
                }
                removeView(itemView);
                int margin = (int) itemView.getTag();
                existMarginValues.remove(margin);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        itemView.startAnimation(animation);
        addView(itemView);
    }

    /**
     * 得到一个随机的margin
     *
     * @return 因为 需要保证同时多个TextView应有不同的位置，所以要确保同一时间两次产生的值不相等
     */
    private int getRandomTopMargin() {
        // The line height is read on every call, but validHeightSpace and linesCount are computed
        // once and kept, so later size changes are not picked up.
        lineHeight = barrageItem.getItemHeight();
        if (validHeightSpace == 0) {
            // One line height is taken off so a view in the lowest lane still fits: a 600 px view
            // without padding and 100 px lines gives 500, then 5 lanes with margins 0, 100, 200,
            // 300 and 400.
            validHeightSpace = getBottom() - getTop() - getPaddingTop() - getPaddingBottom() - lineHeight;
        }
        if (linesCount==0){
            //计算弹幕的行数
            linesCount = validHeightSpace / lineHeight;
            if (linesCount == 0){
                throw new RuntimeException("Not enough space to show text.");
            }
        }
        int marginTop = 0;
        // Retries random lanes until an unused margin comes up; callers stop at linesCount
        // children, which leaves a lane free while this view holds only barrage views.
        do {
            int lane = (int) (Math.random() * linesCount);
            marginTop = lane * (validHeightSpace / linesCount);
        } while (existMarginValues.contains(marginTop));
        existMarginValues.add(marginTop);
        return marginTop;
    }

    /**
     * Stops the loop and empties the data; views already on screen finish their slide and remove
     * themselves.
     */
    public void destroy(){
        if (mHandler.hasMessages(WHAT)){
            mHandler.removeMessages(WHAT);
        }
        barrages.clear();
        cache.clear();
    }

    /**
     * Does the same as destroy.
     */
    public void clear(){
        if (mHandler.hasMessages(WHAT)){
            mHandler.removeMessages(WHAT);
        }
        barrages.clear();
        cache.clear();
    }
}
