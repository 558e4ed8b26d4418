/*
 * A FontType that loads the regular number typeface from FONT_DIN's asset path; all instances
 * compare equal, so the helper's cache reuses one typeface.
 */
package com.fennera.fa.base.widget.fonttextview.impl;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.example.library_base.widget.fonttextview.IctTypefaceHelper;
import com.fennera.fa.base.widget.fonttextview.FontType;

/**
 * 数字字体 D-DIN Condensed
 */
public class DinCondensedFrontType extends FontType {

    @Override
    public Typeface createTypeface(AssetManager assetManager) {
        return Typeface.createFromAsset(assetManager, IctTypefaceHelper.Font.FONT_DIN.getPath());
    }
}
