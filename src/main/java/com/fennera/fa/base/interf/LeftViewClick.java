/*
 * Callback for a click on a left-side view.
 */
package com.fennera.fa.base.interf;

public interface LeftViewClick {
    void leftViewClick();
}
