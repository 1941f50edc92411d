/*
 * Holds the login layout's views as typed properties, each found once by id on the inflated root
 * in bind.
 */
package com.jalvimex.login.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.jalvimex.common.views.CommonInfoView
import com.jalvimex.login.R

// Hand-written stand-in for the generated binding of login_activity_login.
class LoginActivityLoginBinding private constructor(
    val root: View, val ivWatch: CheckBox, val edtPwd: EditText, val tvVisitor: TextView,
    val tvFace: TextView, val tvFinger: TextView, val tvAreacode: CommonInfoView,
) {
    companion object {
        /**
         * tv_areacode is cast to CommonInfoView, so the layout must declare that view type under
         * that id.
         */
        @JvmStatic fun bind(view: View) = LoginActivityLoginBinding(
            view, view.findViewById(R.id.iv_watch), view.findViewById(R.id.edt_pwd), view.findViewById(R.id.tv_visitor),
            view.findViewById(R.id.tv_face), view.findViewById(R.id.tv_finger), view.findViewById(R.id.tv_areacode),
        )
    }
}
