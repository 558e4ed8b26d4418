/*
 * Holds one list of floating managers and passes each activity's attach or detach to every
 * registered manager, in the order they were added.
 */
package com.fennera.fa.base.widget.floating.impl;

import android.app.Activity;

import com.fennera.fa.base.widget.floating.IFloatingManager;

import java.util.ArrayList;
import java.util.List;

public class FloatingManagers  {

    private List<IFloatingManager> mManagers;

    private FloatingManagers() {
        mManagers = new ArrayList<>();
    }

    /**
     * Updated after every add and remove to equal mManagers.size(), letting attach and detach
     * return at once when nothing is registered.
     */
    private int mDataSize = 0;

    public static FloatingManagers get() {
        return Holder.instance;
    }

    public void addFloatingManager(IFloatingManager floatingManager) {
        // The contains check stops a manager from being added twice, which would make it attach
        // and detach twice for each activity.
        if (!mManagers.contains(floatingManager)) {
            mManagers.add(floatingManager);
            mDataSize = mManagers.size();
        }
    }

    public void removeFloatingManager(IFloatingManager floatingManager) {
        mManagers.remove(floatingManager);
        mDataSize = mManagers.size();
    }

    public void attachFloatingManager(Activity activity) {
        if(mDataSize == 0){
            return;
        }
        if(mManagers == null || activity == null){
            return;
        }
        for (IFloatingManager manager : mManagers) {
            manager.attach(activity);
        }
    }

    public void detachFloatingManager(Activity activity) {
        if(mDataSize == 0){
            return;
        }
        if(mManagers == null || activity == null){
            return;
        }
        for (IFloatingManager manager : mManagers) {
            manager.detach(activity);
        }
    }

    public static class Holder {
        /**
         * Created when Holder initializes; get() returns this same instance every time.
         */
        protected static volatile FloatingManagers instance = new FloatingManagers();
    }
}
