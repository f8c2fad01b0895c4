/*
 * Sets up a PopupWindow with a transparent background, size and content view, then lets subclasses
 * finish configuring it. The constructor calls the hooks in a fixed order: width, height, then
 * initPopupWindow after the content view is set.
 */
package com.elnoria.library

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow

abstract class BasePopupWindow constructor(context: Context, containerView: View) :
    PopupWindow(context) {
    var mContext: Context
    var mContextView: View

    abstract fun getWindowWidth(): Int

    abstract fun getWindowHeight(): Int

    abstract fun initPopupWindow()

    //给PopupWindow的外布局设置背景色

    init {
        mContextView = containerView
        mContext = context
        setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // These overrides run during base construction, before subclass properties are
        // initialized, so they must not read them.
        width = getWindowWidth()
        height = getWindowHeight()
        contentView = mContextView //设置inflate的视图
        initPopupWindow()
    }
}
