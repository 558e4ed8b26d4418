/*
 * A frame layout that inflates a red-dot message badge and a Lottie animation into itself when
 * built. setMessageTip either shows the dot and starts the animation, or hides the dot and stops
 * the animation. It looks both views up by id on every call, so the inflated layout must contain
 * both ids.
 */
package com.fennera.fa.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.airbnb.lottie.LottieAnimationView
import com.fennera.fa.base.R

class IconMessageTip @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_home_red_message, this)
    }

    fun setMessageTip(hasTip: Boolean) {
        if (hasTip) {
            findViewById<View>(R.id.view_red_message).visibility = View.VISIBLE
            var view = findViewById<LottieAnimationView>(R.id.lottie)
            // Because of this running check, calling setMessageTip(true) again while the dot is
            // showing leaves the current playback alone.
            if (!view.isAnimating) {
                findViewById<LottieAnimationView>(R.id.lottie).playAnimation()
            }
        } else {
            findViewById<View>(R.id.view_red_message).visibility = View.GONE
            var view = findViewById<LottieAnimationView>(R.id.lottie)
            if (view.isAnimating) {
                findViewById<LottieAnimationView>(R.id.lottie).pauseAnimation()
                // Pausing alone would keep the last frame; resetting progress to 0 leaves the
                // hidden animation on its first frame.
                findViewById<LottieAnimationView>(R.id.lottie).progress = 0f
            }

        }
    }

}
