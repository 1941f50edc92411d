// Stands in for the analytics SDK: nothing is sent.
package com.example.analytics

import android.content.Context

object Analytics {
    fun init(context: Context) {}
}
