package com.fennera.fa.base.widget.fonttextview;

import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * 字体类型，IctTypefaceHelper按它缓存Typeface
 */
public abstract class FontType {

    /**
     * 从assets创建字体
     */
    public abstract Typeface createTypeface(AssetManager assetManager);

    /**
     * Callers create a new instance on every use, so instances of the same class are equal and
     * IctTypefaceHelper's cache finds the typeface loaded before.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
