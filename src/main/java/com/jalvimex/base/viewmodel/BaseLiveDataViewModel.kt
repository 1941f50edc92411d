package com.jalvimex.base.viewmodel

import androidx.lifecycle.ViewModel
import com.jalvimex.base.model.BaseLiveDataModel

abstract class BaseLiveDataViewModel<M : BaseLiveDataModel> : ViewModel() {
    val mModel: M by lazy { createModel() }

    abstract fun createModel(): M
}
