/*
 * A TextView that shows icon glyphs by switching to an icon typeface from assets. It asks
 * IctTypefaceHelper with one shared FontType, so repeated views reuse the cached typeface.
 */
package com.fennera.fa.base.widget.fonttextview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.library_base.widget.fonttextview.IctTypefaceHelper;

/**
 * 图标字体的TextView，图标是icons/fa_icon.ttf里的字符，用setText设置
 */
public class IctIconView extends AppCompatTextView {

    /**
     * One shared instance, so the helper's cache keeps the icon typeface.
     */
    private static final FontType ICON_FONT = new FontType() {
        @Override
        public Typeface createTypeface(AssetManager assetManager) {
            return Typeface.createFromAsset(assetManager, IctTypefaceHelper.Font.ICON_ICONFONT.getPath());
        }
    };

    public IctIconView(Context context) {
        this(context, null);
    }

    public IctIconView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IctIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor no typeface is requested, and the default font shows.
        if (!isInEditMode()) {
            Typeface typeface = IctTypefaceHelper.Companion.getInstance().createTypeface(ICON_FONT);
            // A null result keeps the default typeface, so the text shows in ordinary characters.
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
    }
}
