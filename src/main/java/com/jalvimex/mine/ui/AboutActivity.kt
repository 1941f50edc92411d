/*
 * Registered at the /mine/About route. It supplies mine_activity_about as its layout, and in
 * initView it hands its view model to the binding so that the two rows navigate.
 */
package com.jalvimex.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.mine.R
import com.jalvimex.mine.databinding.MineActivityAboutBinding
import com.jalvimex.mine.viewmodel.AboutViewModel

// About page: rows open the privacy policy and the user agreement.
@Route(path = "/mine/About")
class AboutActivity : MvvmBaseLiveDataActivity<MineActivityAboutBinding, AboutViewModel>() {
    override fun getLayoutId() = R.layout.mine_activity_about

    override fun initView() {
        mDataBinding.listener = mViewModel
    }
}
