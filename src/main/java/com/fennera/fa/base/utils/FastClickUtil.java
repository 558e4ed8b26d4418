/*
 * Filters repeated taps by comparing the current time with the time of the last call. All four
 * checks share one static lastClickTime, so a call to any of them restarts the window for the
 * others. The btnId variants also share mBtnId, and they flag a tap as fast only when it repeats
 * the previous button id.
 */
package com.fennera.fa.base.utils;

import com.fennera.fa.base.utils.log.Logger;

/**
 * 
 * 记录点击时间来解决重复点击事件
 */
public class FastClickUtil {

    /**
     * 记录点击时间 
     */
	private static long lastClickTime;
    /**
     * 处理按钮连击
     */
    private static long mBtnId;
	/**
	 * Windows in milliseconds; a tap no later than this after the previous call counts as fast.
	 */
	private final static int MIN_CLICK_DELAY_TIME = 1000;
    private final static int MIN_ICT_BUTTON_CLICK_DELAY_TIME = 500;
    private final static int MIN_CLICK_DELAY_TIME_SUPER = 1000;

    /**
     *
     * <p>isFastClick.</p>
     * @return
     */
    public static boolean isFastClick() {  
        boolean flag = false;
        long curClickTime = System.currentTimeMillis(); 
        // The comparison is inclusive, so a tap exactly 1000 ms later is still fast. On the first
        // call lastClickTime is 0, so the gap is huge and the tap passes.
        if ((curClickTime - lastClickTime) <= MIN_CLICK_DELAY_TIME)  {
        	flag = true;
        }
        // The timestamp is updated even for a rejected tap, so taps every 800 ms stay rejected for
        // as long as they continue.
        lastClickTime = curClickTime;
        return flag;
    }

    public static boolean isFastClick(int btnId) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // A different button id never counts as fast, however soon it comes; the int btnId is
        // widened to compare with the long mBtnId.
        if (btnId == mBtnId && ((curClickTime - lastClickTime) <= MIN_CLICK_DELAY_TIME))  {
        	flag = true;
        }
        mBtnId = btnId;
        lastClickTime = curClickTime;
        return flag;
    }

    public static boolean isFastIctButtonClick(int btnId) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Same rule as isFastClick(int), but with a shorter 500 ms window.
        if (btnId == mBtnId && ((curClickTime - lastClickTime) <= MIN_ICT_BUTTON_CLICK_DELAY_TIME))  {
            flag = true;
        }
        Logger.d("isFastIctButtonClick点击事件有效>"+!flag+"<mBtnId>"+btnId);
        mBtnId = btnId;
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * 快速点击判断
     * <p>isSuperFastClick .</p>
     * @return boolean
     */
    public static boolean isSuperFastClick(){
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Behaves like isFastClick() and uses the same 1000 ms window, with no check of button id.
        if ((curClickTime - lastClickTime) <= MIN_CLICK_DELAY_TIME_SUPER)  {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

}
