/*
 * Inflates a layout resource without a parent and passes the view to the popup base.
 */
package com.elnoria.library

import android.content.Context
import android.view.LayoutInflater

abstract class BaseCommonPopupWindow constructor(context: Context, layoutId: Int)
    : BasePopupWindow(context, LayoutInflater.from(context).inflate(layoutId,null)) {


}
