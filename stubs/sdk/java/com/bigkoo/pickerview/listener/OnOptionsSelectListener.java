/*
 * Local stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves,
 * with just the members this app calls, written from the app's calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the chosen positions (one per level; levels not shown report 0) when the user confirms. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
