/*
 * Shows the profile page: on first visibility it binds the view model as the click listener and
 * fills in the app version, the days since account creation and an update-check handler. The VIP
 * card is fetched through a LiveData from the view model and rendered from that response and the
 * cached user flags, both on first visibility and on each resume.
 */
package com.jalvimex.mine

import android.graphics.Color
import android.view.View
import com.jalvimex.base.AppInfo
import com.jalvimex.base.fragment.MvvmLazyLiveDataFragment
import com.jalvimex.common.update.UpdateManager
import com.jalvimex.mine.bean.VipConfigBean
import com.jalvimex.mine.databinding.MineFragmentMineBinding
import com.jalvimex.mine.viewmodel.MineViewModel
import com.jalvimex.utilslibrary.utils.DateTimeUtils
import com.jalvimex.utilslibrary.utils.Utils

class MineFragment : MvvmLazyLiveDataFragment<MineFragmentMineBinding, MineViewModel>() {
    override fun getLayoutId() = R.layout.mine_fragment_mine

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mDataBinding.listener = mViewModel
        mDataBinding.tvVersion.text = "v" + Utils.getVersion(activity)
        // The update check runs only while attached, because activity is null otherwise and apply
        // is skipped.
        mDataBinding.rlVersionUpdata.setOnClickListener {
            activity?.apply {
                UpdateManager.getInstance()?.checkVersion(this, true)
            }
        }
        mDataBinding.tvDay.text = "已守护手机 ${getDay()} 天"
        getVipInfo()
    }

    /**
     * Whole days between the creation timestamp in seconds and now, plus one, e.g. now 1,000,000
     * and createdAt 913,600 give 86,400 / 86,400 + 1 = "2"; a null creation time yields an empty
     * string.
     */
    private fun getDay(): String {
        val createdAt = AppInfo.getUserInfo().created_at
        return createdAt?.let {
            ((System.currentTimeMillis() / 1000 - createdAt) / (24 * 60 * 60) + 1).toString()
        } ?: ""
    }

    private fun getVipInfo() {
        // Each call gets a new LiveData from the view model and observes it with the fragment as
        // owner, so the card refreshes after every resume.
        mViewModel.getVipList().observe(this) { init(it) }
    }

    private fun init(bean: VipConfigBean) {
        val detail = bean.detail?.get(0)
        // The non-member card appears only when both VIP flags are false; either flag alone
        // selects the member card.
        if (!AppInfo.getUserInfo().isIs_vip && !AppInfo.getUserInfo().isIs_permanent_vip) {
            initUnVip(bean)
        } else {
            initVip(bean)
        }
    }

    override fun onResume() {
        super.onResume()
        getVipInfo()
    }

    private fun initUnVip(vipConfigBean: VipConfigBean) {
        mDataBinding.ctlVip.setBackgroundResource(R.drawable.mine_bg_twotop_un)
        mDataBinding.ivVipStatus.setImageResource(R.drawable.mine_icon_unvip)
        mDataBinding.tvVipTitle.text = "立即开通SVIP超级会员"
        mDataBinding.tvVipTitle.setTextColor(Color.parseColor("#414141"))
        mDataBinding.tvVipDesc.setTextColor(Color.parseColor("#6B6B6B"))
        mDataBinding.tvVipDesc.text = "尊享SVIP权益\n畅享无广告\n解锁全部功能"
        mDataBinding.tvVipYouhui.text = "仅\u00a5" + vipConfigBean.detail?.get(0)?.deduction_price
        // The discount badge is shown only when is_new_user is exactly true; false or null hides
        // it.
        mDataBinding.tvVipYouhui.visibility = if (vipConfigBean.is_new_user == true) View.VISIBLE else View.GONE
    }

    private fun initVip(vipConfigBean: VipConfigBean) {
        mDataBinding.ctlVip.setBackgroundResource(R.drawable.mine_bg_twotop)
        mDataBinding.ivVipStatus.setImageResource(R.drawable.mine_icon_svip)
        mDataBinding.tvVipTitle.text = "SVIP超级会员"
        mDataBinding.tvVipTitle.setTextColor(Color.parseColor("#F3CA7E"))
        mDataBinding.tvVipDesc.setTextColor(Color.parseColor("#F3CA7E"))
        // A null vip_at falls back to 0L before formatting.
        mDataBinding.tvVipDesc.text = "有效期至 " + DateTimeUtils.getFormateData(AppInfo.getUserInfo().vip_at ?: 0L)
        mDataBinding.tvVipYouhui.visibility = View.GONE
    }
}
