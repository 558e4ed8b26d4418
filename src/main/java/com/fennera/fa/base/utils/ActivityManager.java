/*
 * Tracks open activities on one static stack so that they can be looked up, finished one at a
 * time, or all finished when the app exits. Callers get the single instance from getAppManager and
 * push each activity with addActivity. The other methods read or shrink that stack and treat a
 * stack that is still null as empty. AppExit finishes everything through finishAllActivity and
 * then, unless running in background mode, ends the process.
 */
package com.fennera.fa.base.utils;

import android.app.Activity;
import android.content.Context;

import com.fennera.fa.base.utils.log.Logger;

import java.util.Iterator;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class ActivityManager {
    /**
     * Static and created lazily by addActivity, so it is shared by every caller and starts out
     * null until the first activity is added.
     */
    private static Stack<Activity> mStack;
    /**
     * volatile so that the double-checked locking in getAppManager never hands out a reference
     * before the constructor has finished.
     */
    private static volatile ActivityManager sInstance;
    
    private ActivityManager() {
    }

    /**
     * 
     * <p>单一实例.</p>
     * @return
     */
    public static ActivityManager getAppManager() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (sInstance == null) {
        	synchronized(ActivityManager.class){
        		if (sInstance == null) {
        			sInstance = new ActivityManager();
        		}
        	}
        }
        return sInstance;
    }
    
	/**
	 * 
	 * 增加activity.
	 * @param activity
	 * @return void
	 */
    public void addActivity(Activity activity) {
        if (mStack == null) {
            mStack = new Stack<Activity>();
        }
        // Stack allows duplicates, so an activity added twice sits on it twice, and
        // remove(activity) drops only its first occurrence.
        mStack.add(activity);
        Logger.d("addActivity"+mStack.size() + "//" + activity);
    }
    
    /**
     * 
     * <p>移除activity.</p>
     * @param activity
     */
    public void finishActivity(Activity activity) {
        if (mStack != null && !mStack.empty()){
        	if(activity!= null){
		    	// Removal and finish happen only when the stack holds something, so an activity
		    	// passed in while the stack is null or empty is not finished here.
		    	mStack.remove(activity);
		    	Logger.d("finishActivity"+mStack.size() + "//" + activity);
		        activity.finish();
        	}
        }
    }
    
	/**
	 * 
	 * 根据类移除某一activity.
	 * @param clazz
	 * @return void
	 */
    public void finishActivity (Class<?> clazz){
    	Activity currActivity = null;
        if (mStack != null && !mStack.empty()){
        	// Iterates from the bottom of the stack, so the oldest instance whose class is exactly
        	// clazz is finished; instances of subclasses never match because Class.equals is used.
        	Iterator<Activity> iterator = mStack.iterator(); 
        	while(iterator.hasNext()){
        		currActivity = iterator.next();
        		if(currActivity != null && currActivity.getClass().equals(clazz) ){
            		// Removing through the iterator avoids a ConcurrentModificationException from
            		// the surrounding loop.
            		iterator.remove(); 
        			currActivity.finish();
        			Logger.d("<finishActivity>"+currActivity.getClass().getSimpleName());
                    break;
        		}
        	}
        }
    }
    
	/**
	 * 
	 * find activity.
	 * @param clazz
	 * @return Activity
	 */
    public Activity findActivity (Class<?> clazz){
    	Activity currActivity = null;
        if (mStack != null && !mStack.empty()){
        	Iterator<Activity> iterator = mStack.iterator(); 
        	while(iterator.hasNext()){
        		// Logged once for every element examined, not once per call.
        		Logger.d("<findActivity>" + mStack.size());
        		currActivity = iterator.next();
        		if(currActivity != null && currActivity.getClass().equals(clazz) ){
        			return currActivity;
        		}
        	}
        }
		return null;
    }
    
    /**
     * 结束所有Activity
     */
    public void finishAllActivity() throws Exception{
        if (mStack != null && !mStack.empty()){
        	if(mStack != null){
	            // Finishes in the order the activities were added; finish() does not touch the
	            // stack, so clear() below is what empties it.
	            for (Activity activity : mStack) {
	                activity.finish();
	            }
        	}
        	mStack.clear();
        }
    }
    
    /**
     * 
     * <p>currentActivity.</p>
     * @return
     */
    public Activity currentActivity() {
        Activity activity = null;
        if (mStack != null && !mStack.empty()){
        	// lastElement is the most recently added activity, or null when nothing has been
        	// added.
        	activity = mStack.lastElement();
        }
        return activity;
    }
    
	/**
	 * 
	 * <p>退出应用程序.</p>
	 * @param context
	 * @param isBackGround
	 * @return void
	 */
    public void AppExit(Context context, Boolean isBackGround) {
        try {
            // Any exception is only printed; the finally block still runs, so the exit decision is
            // made either way.
            finishAllActivity();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 非后台模式时结束进程
            if (!isBackGround) {
                // isBackGround is unboxed here, so it must not be null; when false the whole
                // process ends with status 0.
                System.exit(0);
            }
        }
    }
}
