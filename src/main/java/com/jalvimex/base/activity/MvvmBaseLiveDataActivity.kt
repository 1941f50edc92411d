package com.jalvimex.base.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.jalvimex.base.base.AppManager
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import java.lang.reflect.ParameterizedType

abstract class MvvmBaseLiveDataActivity<V : Any, VM : BaseLiveDataViewModel<*>> : FragmentActivity() {
    lateinit var mDataBinding: V
    lateinit var mViewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        mDataBinding = bindView(this, findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        mViewModel = ViewModelProvider(this).get(typeArgument(this, 1))
        AppManager.getInstance().addActivity(this)
        initView()
    }

    override fun onDestroy() {
        AppManager.getInstance().removeActivity(this)
        super.onDestroy()
    }
}

/** The n-th type argument that a subclass gives its generic base class, e.g. the binding or view model class. */
@Suppress("UNCHECKED_CAST")
internal fun <T> typeArgument(owner: Any, n: Int): Class<T> =
    (owner.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[n] as Class<T>

/** Binds the view with the static bind(View) of the binding class (the first type argument). */
@Suppress("UNCHECKED_CAST")
internal fun <V> bindView(owner: Any, view: View): V =
    typeArgument<Any>(owner, 0).getMethod("bind", View::class.java).invoke(null, view) as V
