package com.garnorel.main.ui

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.garnorel.main.R
import com.jalvimex.base.base.AppManager
import com.jalvimex.mine.MineFragment

/** Hosts the home and mine tabs. */
@Route(path = "/main/Main")
class MainActivity : FragmentActivity() {
    private lateinit var tabs: List<TextView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity_main)
        AppManager.getInstance().addActivity(this) // HomeFragment reads the current activity
        tabs = listOf(findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_mine))
        tabs.forEachIndexed { i, t -> t.setOnClickListener { show(i) } }
        show(if (supportFragmentManager.findFragmentByTag("tab1")?.isHidden == false) 1 else 0)
    }

    override fun onDestroy() {
        AppManager.getInstance().removeActivity(this)
        super.onDestroy()
    }

    private fun show(i: Int) {
        val t = supportFragmentManager.beginTransaction()
        for (j in tabs.indices) {
            val f = supportFragmentManager.findFragmentByTag("tab$j")
            if (j != i) f?.let { t.hide(it) }
            else if (f == null) t.add(R.id.fl_container, if (i == 0) HomeFragment() else MineFragment(), "tab$j")
            else t.show(f)
            tabs[j].setTextColor(if (j == i) 0xFF1B62E4.toInt() else 0xFF666666.toInt())
        }
        t.commitNow()
    }
}
