/*
 * A TextView that picks a number font from the ict_font_type attribute. The constructor reads the
 * attribute, with 1 as the default, and initFont asks IctTypefaceHelper to map that int to a
 * FontType and load its typeface. In the editor, or when no font is found, the theme's font stays.
 */
package com.fennera.fa.base.widget.fonttextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.library_base.widget.fonttextview.IctTypefaceHelper;
import com.fennera.fa.base.R;

/**
 * 数字字体的TextView，ict_font_type：1 D-DIN Condensed（默认），2 粗体
 */
public class IctTextView extends AppCompatTextView {

    public IctTextView(Context context) {
        this(context, null);
    }

    public IctTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IctTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IctTextView);
        int fontType = a.getInt(R.styleable.IctTextView_ict_font_type, 1);
        a.recycle();
        initFont(fontType);
    }

    private void initFont(int type) {
        if (isInEditMode()) {
            return;
        }
        // An unknown type gives no FontType and the default font stays.
        FontType fontType = IctTypefaceHelper.Companion.getInstance().switchFontType(type);
        if (fontType != null) {
            Typeface typeface = IctTypefaceHelper.Companion.getInstance().createTypeface(fontType);
            if (typeface != null) {
                // A null typeface leaves the inherited font in place.
                setTypeface(typeface);
            }
        }
    }
}
