package com.garnorel.main.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.garnorel.main.databinding.MainFragmentHomeBinding
import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel

class HomeViewModel : BaseLiveDataViewModel<BaseLiveDataModel>() {
    lateinit var binding: MainFragmentHomeBinding
    lateinit var owner: LifecycleOwner

    override fun createModel() = BaseLiveDataModel()

    fun setDataBinDing(binding: MainFragmentHomeBinding, owner: LifecycleOwner) {
        this.binding = binding
        this.owner = owner
    }
}
