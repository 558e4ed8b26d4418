/*
 * Wraps an inflated navigation-bar layout in a FrameLayout and offers chained setters that show,
 * hide, relabel and recolor its back button, title, right-hand text and right-hand icon. Every
 * constructor inflates the layout first, so the setters can then find child views by id. The click
 * handlers that the setters install forward to one ICTNavigateClickListener field and also pass
 * the view to SensorsDataAutoTrackHelper.trackViewOnClick. setRightText and setRightIcon each hide
 * the other's container, so whichever of the two runs last decides what the right slot shows.
 */
package com.example.library_base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.fennera.fa.base.R
import com.fennera.fa.base.utils.DensityUtil

class ICTNavigate : FrameLayout {
    /**
     * Read when a click happens, not when a handler is installed, so setClickListener may be
     * called before or after the other setters; while it is null, clicks only reach the analytics
     * call.
     */
    private var mClickListener: ICTNavigateClickListener? = null
    private lateinit var navigate: View
    /**
     * Gates only the right-text callback; any value other than true suppresses the callback, while
     * the analytics call still runs.
     */
    private var mRightTextClick: Boolean? = true

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this FrameLayout,
     * which lets later findViewById calls resolve ll_back, tv_title and the other ids.
     */
    private fun initView(context: Context) {
        // 加载布局文件并将其设置到父容器中
        navigate = LayoutInflater.from(context).inflate(R.layout.ict_base_navigate, this)
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the back area keeps its space and loses its click
     * listener; each true call replaces any earlier listener.
     */
    fun enableBack(back: Boolean): ICTNavigate {
        if (back) {
            setVisible(findViewById<LinearLayout>(R.id.ll_back))
            findViewById<LinearLayout>(R.id.ll_back)
                .setOnClickListener {
                    mClickListener?.onBackClick(it)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
        } else {
            setInVisible(findViewById<LinearLayout>(R.id.ll_back))
            findViewById<LinearLayout>(R.id.ll_back)
                .setOnClickListener(null)
        }
        return this
    }

    /**
     * A resource id of 0 means no icon: the back area is hidden and unclickable, and the image
     * already shown stays in place.
     */
    fun setBackIcon(backResId: Int): ICTNavigate {
        if (backResId != 0) {
            findViewById<ImageView>(R.id.iv_back)
                .setImageResource(backResId)
            enableBack(true)
        } else {
            enableBack(false)
        }
        return this
    }

    fun setTitle(title: String): ICTNavigate {
        findViewById<TextView>(R.id.tv_title).text = title
        return this
    }

    fun setTitleColor(color: Int): ICTNavigate {
        findViewById<TextView>(R.id.tv_title).setTextColor(color)
        return this
    }

    /**
     * A hidden title uses GONE, so it gives up its layout space.
     */
    fun setTitleVisible(visibilty: Boolean): ICTNavigate {
        if (visibilty) {
            setVisible(findViewById<TextView>(R.id.tv_title))
        } else {
            setGone(findViewById<TextView>(R.id.tv_title))
        }
        return this
    }

    /**
     * Each call installs a new listener in place of the previous one and hides the icon container,
     * so only the text shows.
     */
    fun setRightText(text: String): ICTNavigate {
        findViewById<TextView>(R.id.tv_right_text).text = text
        findViewById<TextView>(R.id.tv_right_text)
            .setOnClickListener {
                if (null != mRightTextClick && mRightTextClick == true) {
                    mClickListener?.onRightTextClick(it)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        setVisible(findViewById<FrameLayout>(R.id.fl_right_text))
        setGone(findViewById<LinearLayout>(R.id.ll_right_iv))
        return this
    }

    /**
     * The color is applied before the text; for example, setRightTextColor("Save", 0) keeps the
     * current color and only sets and shows the text.
     */
    fun setRightTextColor(text: String, colorId: Int): ICTNavigate {
        setRightTextColorOnly(colorId)
        setRightText(text)
        return this
    }

    fun setRightTextColorOnly(colorId: Int): ICTNavigate {
        if (colorId != 0) {
            findViewById<TextView>(R.id.tv_right_text).setTextColor(colorId)
        }
        return this
    }

    /**
     * Toggles only the text container, leaving the icon container and the text's listener as they
     * are.
     */
    fun enableRightText(enableRightText: Boolean): ICTNavigate {
        if (enableRightText) {
            setVisible(findViewById<FrameLayout>(R.id.fl_right_text))
        } else {
            setGone(findViewById<FrameLayout>(R.id.fl_right_text))
        }
        return this
    }

    /**
     * Returns Unit, so it cannot be chained; the new value takes effect on the next click, because
     * the listener reads the flag at that point.
     */
    fun enableRightClick(rightClick: Boolean) {
        mRightTextClick = rightClick
    }

    /**
     * The icon goes on iv_left_01 and its callback always reports position 0; passing 0 hides both
     * right containers and clears the icon's listener.
     */
    fun setRightIcon(rightResId: Int): ICTNavigate {
        if (0 != rightResId) {
            setVisible(findViewById<LinearLayout>(R.id.ll_right_iv))
            setGone(findViewById<FrameLayout>(R.id.fl_right_text))
            findViewById<ImageView>(R.id.iv_left_01)
                .setImageResource(rightResId)
            findViewById<ImageView>(R.id.iv_left_01)
                .setOnClickListener {
                    mClickListener?.onRightIconClick(it, 0)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
        } else {
            setGone(findViewById<LinearLayout>(R.id.ll_right_iv))
            setGone(findViewById<FrameLayout>(R.id.fl_right_text))
            findViewById<ImageView>(R.id.iv_left_01)
                .setOnClickListener(null)
        }
        return this
    }

    /**
     * size is in dp; the value from DensityUtil.dp2px becomes both width and height, and the
     * params are assigned back so the view picks up the change.
     */
    fun setRightIconSize(size: Float) {
        val sizePx = DensityUtil.dp2px(size)
        (findViewById<ImageView>(R.id.iv_left_01).layoutParams).apply {
            width = sizePx
            height = sizePx
            findViewById<ImageView>(R.id.iv_left_01).layoutParams = this
        }
    }

    fun enableRightIcon(enableRightIcon: Boolean): ICTNavigate {
        if (enableRightIcon) {
            setVisible(findViewById<LinearLayout>(R.id.ll_right_iv))
        } else {
            setGone(findViewById<LinearLayout>(R.id.ll_right_iv))
        }
        return this
    }

    /**
     * Both background setters target rl_bg, not this FrameLayout.
     */
    fun setICTBackgroundColor(color: Int): ICTNavigate {
        findViewById<RelativeLayout>(R.id.rl_bg).setBackgroundColor(color)
        return this
    }

    fun setICTBackgroundResource(resId: Int): ICTNavigate {
        findViewById<RelativeLayout>(R.id.rl_bg).setBackgroundResource(resId)
        return this
    }

    fun setICTNavigateStateBarHeight(): ICTNavigate {
        val params = findViewById<RelativeLayout>(R.id.rl_bg)
            .layoutParams as FrameLayout.LayoutParams
        findViewById<RelativeLayout>(R.id.rl_bg)
            .layoutParams = params
        return this
    }

    fun setClickListener(clickListener: ICTNavigateClickListener): ICTNavigate {
        mClickListener = clickListener
        return this
    }

    /**
     * setRightIcon passes 0 as clickPosition.
     */
    interface ICTNavigateClickListener {

        fun onBackClick(view: View)

        fun onRightTextClick(view: View)

        fun onRightIconClick(view: View, clickPosition: Int)

    }

    /**
     * All three visibility helpers write the value only when it differs, so repeated calls leave
     * the view untouched.
     */
    private fun setVisible(view: View) {
        if (view.visibility != VISIBLE) {
            view.visibility = VISIBLE
        }
    }

    private fun setInVisible(view: View) {
        if (view.visibility != INVISIBLE) {
            view.visibility = INVISIBLE
        }
    }

    private fun setGone(view: View) {
        if (view.visibility != GONE) {
            view.visibility = GONE
        }
    }
}
