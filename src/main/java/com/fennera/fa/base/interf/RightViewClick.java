/*
 * Callback for a click on a right-side view.
 */
package com.fennera.fa.base.interf;

public interface RightViewClick {
    void rightViewClick();
}
