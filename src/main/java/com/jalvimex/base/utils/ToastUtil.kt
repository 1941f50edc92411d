package com.jalvimex.base.utils

import android.content.Context

/** The same short toast as utilslibrary's ToastUtil, for callers that pass the context first. */
object ToastUtil {
    fun show(context: Context?, text: String) = com.jalvimex.utilslibrary.utils.ToastUtil.show(text, context)
}
