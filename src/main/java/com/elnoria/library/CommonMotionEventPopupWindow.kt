/*
 * Fills a wrap-content popup, inflated from popup_motion_options, with one TextView row per option
 * string. showOptions builds the rows and setOnClickItemOptionsListener stores the callback.
 * showMotionEventPopupWindow then places the window at the touch point, or below the anchor when
 * there is no event. Both setters return the window, so they can be chained before showing.
 */
package com.elnoria.library

import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.uni.baselib.R

/**
 * A list of options shown where the user last touched (at the anchor when no touch is known);
 * tapping an option closes the list and reports its position and text.
 */
class CommonMotionEventPopupWindow(context: Context) :
    BaseCommonPopupWindow(context, R.layout.popup_motion_options) {
    /**
     * This is read when a row is tapped, not when the rows are built, so it may be set before or
     * after showOptions. While it is null, a tap only closes the window.
     */
    private var listener: ((Int, String) -> Unit)? = null

    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getWindowHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initPopupWindow() {
        isFocusable = true
        isOutsideTouchable = true
    }

    /**
     * Earlier rows are removed first, so a second call replaces the list instead of appending to
     * it. An empty list gives an empty window.
     */
    fun showOptions(options: ArrayList<String>): CommonMotionEventPopupWindow {
        val list = mContextView as LinearLayout
        list.removeAllViews()
        // This is 12 dp in pixels. At density 3.0 it is 36 px, so each row gets 72 px of side
        // padding and 36 px above and below.
        val padding = (12 * mContext.resources.displayMetrics.density).toInt()
        options.forEachIndexed { position, text ->
            val item = TextView(mContext)
            item.text = text
            item.textSize = 15f
            item.setTextColor(0xFF333333.toInt())
            item.setPadding(padding * 2, padding, padding * 2, padding)
            item.setOnClickListener {
                dismiss()
                listener?.invoke(position, text)
            }
            list.addView(item)
        }
        return this
    }

    fun setOnClickItemOptionsListener(listener: (Int, String) -> Unit): CommonMotionEventPopupWindow {
        this.listener = listener
        return this
    }

    fun showMotionEventPopupWindow(anchor: View, ev: MotionEvent?) {
        if (ev == null) {
            showAsDropDown(anchor)
        } else {
            // rawX and rawY are screen coordinates, which is what showAtLocation with NO_GRAVITY
            // takes, so the window's top-left corner lands on the touch point.
            showAtLocation(anchor, Gravity.NO_GRAVITY, ev.rawX.toInt(), ev.rawY.toInt())
        }
    }
}
