package com.garnorel.main.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garnorel.main.R

// Stands in for the data-binding class of main_activity_onkeyscan.
class MainActivityOnkeyscanBinding private constructor(
    val root: View, val tvTitle: TextView, val tvProgress: TextView, val ivScan: ImageView
) {
    companion object {
        @JvmStatic fun bind(view: View) = MainActivityOnkeyscanBinding(
            view, view.findViewById(R.id.tv_title), view.findViewById(R.id.tv_progress), view.findViewById(R.id.iv_scan)
        )
    }
}
