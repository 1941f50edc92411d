package com.jalvimex.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalvimex.base.activity.bindView
import com.jalvimex.base.activity.typeArgument
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel

abstract class MvvmLazyLiveDataFragment<V : Any, VM : BaseLiveDataViewModel<*>> : Fragment() {
    lateinit var mDataBinding: V
    lateinit var mViewModel: VM
    private var firstVisible = true

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        mDataBinding = bindView(this, view)
        mViewModel = ViewModelProvider(this).get(typeArgument(this, 1))
        return view
    }

    override fun onResume() {
        super.onResume()
        if (firstVisible) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }

    /** Lazy loading: runs once, the first time the fragment is resumed. */
    open fun onFragmentFirstVisible() {
    }
}
