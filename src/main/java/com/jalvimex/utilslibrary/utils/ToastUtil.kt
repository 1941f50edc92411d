/*
 * Shows the text as a short toast; the text comes before the context in the parameter list.
 */
package com.jalvimex.utilslibrary.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun show(text: String, context: Context?) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
