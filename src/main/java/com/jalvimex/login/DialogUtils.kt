/*
 * Builds the login dialogs in code. The privacy dialog turns the two bracketed titles in its
 * message into clickable spans and cannot be dismissed by back or by an outside touch. It reports
 * the choice to the listener, and agreeing also stores false under IS_FIRST. The fingerprint
 * dialog is a single button that closes itself before forwarding the click.
 */
package com.jalvimex.login

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jalvimex.login.api.Constant
import com.jalvimex.login.listener.OnPricyDialogListener
import com.jalvimex.utilslibrary.utils.SPUtils

// Login dialogs: privacy consent and fingerprint prompt.
object DialogUtils {
    fun showPrivacy(activity: Activity, listener: OnPricyDialogListener) {
        val text = "感谢使用！请阅读《隐私政策》和《用户协议》，同意后开始使用。"
        val ss = SpannableString(text)
        listOf("《隐私政策》" to PrivacyPolicySpan(), "《用户协议》" to UserProtocolSpan())
            .forEach { (k, span) ->
                val i = text.indexOf(k)
                // Each title must appear in text; if it did not, indexOf would return -1 and
                // setSpan would throw.
                ss.setSpan(span, i, i + k.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        val tv = TextView(activity)
        tv.text = ss
        // Without LinkMovementMethod the spans are drawn, but taps never reach their onClick.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.setPadding(48, 32, 48, 0)
        AlertDialog.Builder(activity).setTitle("隐私政策").setView(tv).setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                SPUtils.setInformain(Constant.IS_FIRST, false)
                listener.onListener(true)
            }
            .setNegativeButton("不同意") { _, _ -> listener.onListener(false) }
            .show()
    }

    fun showPinProtect(activity: Activity, listener: View.OnClickListener) {
        val dialog = Dialog(activity)
        val button = Button(activity)
        button.text = "指纹验证"
        button.setOnClickListener {
            dialog.dismiss()
            listener.onClick(it)
        }
        dialog.setContentView(button)
        dialog.show()
    }
}
