package com.zalnobex.experience_trindade_porto.ui.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.zalnobex.experience_trindade_porto.R

/**
 * Fade duration, in milliseconds, of an animated show or hide.
 */
private const val ANIMATION_DURATION = 350L

/**
 * Loading overlay that the screens put over their content while their view model loads.
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_loading, this)
    }

    /**
     * Makes the overlay visible, fading it in when [animate] is true.
     */
    fun show(animate: Boolean) {
        // A running fade is cancelled, so its end action can't hide the view again.
        animate().cancel()
        visibility = View.VISIBLE
        if (animate) {
            animate().setDuration(ANIMATION_DURATION).alpha(1f)
        } else {
            alpha = 1f
        }
    }

    /**
     * Removes the overlay from the layout, fading it out first when [animate] is true.
     */
    fun hide(animate: Boolean) {
        animate().cancel()
        if (animate) {
            animate().setDuration(ANIMATION_DURATION).alpha(0f)
                .withEndAction { visibility = View.GONE }
        } else {
            alpha = 0f
            visibility = View.GONE
        }
    }
}
