/*
 * Caches Typeface objects per FontType in a lazily created singleton and maps integer codes to
 * FontType instances.
 */
package com.example.library_base.widget.fonttextview

import android.graphics.Typeface

import com.fennera.fa.base.application.BaseApplication
import com.fennera.fa.base.widget.fonttextview.FontType
import com.fennera.fa.base.widget.fonttextview.impl.DinCondensedBoldFrontType
import com.fennera.fa.base.widget.fonttextview.impl.DinCondensedFrontType

class IctTypefaceHelper {
    companion object {
        /**
         * The SYNCHRONIZED lazy creates the single instance under a lock on first access; later
         * reads return that same instance.
         */
        val instance: IctTypefaceHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            IctTypefaceHelper()
        }
    }
    /**
     * 字体
     */
    enum class Font(val path :String) {
        FONT_DIN_BLOD("fonts/D-DINCondensed-Bold.otf"),
        FONT_DIN("fonts/D-DINCondensed.otf"),
        ICON_ICONFONT("icons/fa_icon.ttf"),
    }

    /**
     * Keyed by FontType instance, so cache hits depend on FontType's equality, and switchFontType
     * returns a new object on each call.
     */
    private val mTypes = mutableMapOf<FontType, Typeface?>()

    /**
     * 使用[fontType]来判断是创建数字、图标、文字字体
     */
    fun createTypeface(fontType: FontType): Typeface? {
        // A null result is not stored, so a failed load is retried on the next call; the assets
        // come from the BaseApplication instance.
        var typeface = mTypes.get(fontType)
        if (null == typeface) {
            typeface = fontType.createTypeface(BaseApplication.getInstance().assets)
            if (null != typeface) {
                mTypes[fontType] = typeface
            }
        } else {
            return typeface
        }
        return typeface
    }

    /**
     * 根据标识符得到字体
     */
    fun switchFontType(type: Int): FontType? {
        // 1 selects DinCondensedFrontType and 2 selects DinCondensedBoldFrontType; any other code,
        // including 0, yields null.
        return when (type) {
            1 -> {
                DinCondensedFrontType()
            }
            2 -> {
                DinCondensedBoldFrontType()
            }
            else -> null
        }
    }

}
