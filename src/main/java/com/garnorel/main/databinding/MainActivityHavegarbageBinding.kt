package com.garnorel.main.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnorel.main.R

// Stands in for the data-binding class of main_activity_havegarbage.
class MainActivityHavegarbageBinding private constructor(
    val root: View, val titleBarBack: TextView, val titleBarTitle: TextView, val tvGrabageSize: TextView,
    val tvWechatSelect: TextView, val cacheRecycle: RecyclerView, val tvClear: TextView
) {
    companion object {
        @JvmStatic fun bind(v: View) = MainActivityHavegarbageBinding(
            v, v.findViewById(R.id.title_bar_back), v.findViewById(R.id.title_bar_title), v.findViewById(R.id.tv_grabage_size),
            v.findViewById(R.id.tv_wechat_select), v.findViewById(R.id.cache_recycle), v.findViewById(R.id.tv_clear)
        )
    }
}
