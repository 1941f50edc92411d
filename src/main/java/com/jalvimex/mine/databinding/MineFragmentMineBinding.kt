/*
 * Holds the Mine tab layout's version, VIP and menu views, each found by id in bind. Setting
 * listener installs click handlers on the four menu rows, and each handler calls the matching
 * MineViewModel navigation method with the clicked view. The version, day and VIP views get no
 * handlers here.
 */
package com.jalvimex.mine.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvimex.mine.R
import com.jalvimex.mine.viewmodel.MineViewModel

// Hand-written stand-in for the generated binding of mine_fragment_mine.
class MineFragmentMineBinding private constructor(
    val root: View, val tvVersion: TextView, val rlVersionUpdata: View, val tvDay: TextView, val ctlVip: View,
    val ivVipStatus: ImageView, val tvVipTitle: TextView, val tvVipDesc: TextView, val tvVipYouhui: TextView,
    val rowVip: View, val rowConstact: View, val rowAbout: View, val rowPermission: View,
) {
    /**
     * Each assignment replaces all four handlers. Assigning null still leaves the rows clickable,
     * but their taps do nothing.
     */
    var listener: MineViewModel? = null
        set(value) {
            field = value
            rowVip.setOnClickListener { value?.goToVip(it) }
            rowConstact.setOnClickListener { value?.goToConstact(it) }
            rowAbout.setOnClickListener { value?.goToAbout(it) }
            rowPermission.setOnClickListener { value?.goToPermission(it) }
        }

    companion object {
        @JvmStatic fun bind(v: View) = MineFragmentMineBinding(
            v, v.findViewById(R.id.tv_version), v.findViewById(R.id.rl_version_updata), v.findViewById(R.id.tv_day),
            v.findViewById(R.id.ctl_vip), v.findViewById(R.id.iv_vip_status), v.findViewById(R.id.tv_vip_title),
            v.findViewById(R.id.tv_vip_desc), v.findViewById(R.id.tv_vip_youhui), v.findViewById(R.id.row_vip),
            v.findViewById(R.id.row_constact), v.findViewById(R.id.row_about), v.findViewById(R.id.row_permission),
        )
    }
}
