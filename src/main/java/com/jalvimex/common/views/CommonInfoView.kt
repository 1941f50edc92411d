/*
 * Builds a horizontal row: the label comes from the android:text XML attribute and takes all free
 * width, and a value text set in code follows it. setList supplies the choices. The lambda
 * overload of setOnClickListener opens a list dialog of their text fields and returns the picked
 * item's code and name.
 */
package com.jalvimex.common.views

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvimex.common.bean.CommonInfoListBean

// Row with a label (android:text) and a right-hand value; a tap picks one item of the list.
class CommonInfoView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val right = TextView(context)
    private var list: List<CommonInfoListBean> = emptyList()

    init {
        gravity = Gravity.CENTER_VERTICAL
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        addView(TextView(context).apply { text = a.getText(0) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        a.recycle()
        addView(right)
    }

    fun setList(list: List<CommonInfoListBean>) {
        this.list = list
    }

    fun setRightContent(text: String) {
        right.text = text
    }

    /**
     * The list is read when the row is tapped, so setList may run before or after this call; an
     * empty list gives a dialog with no items.
     */
    fun setOnClickListener(listener: (Int, String) -> Unit) {
        setOnClickListener(OnClickListener {
            AlertDialog.Builder(context).setItems(list.map { it.text }.toTypedArray()) { _, i ->
                listener(list[i].code, list[i].name)
            }.show()
        })
    }
}
