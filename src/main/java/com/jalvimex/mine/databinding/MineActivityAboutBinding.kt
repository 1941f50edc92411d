/*
 * Wraps the About layout's two rows. Assigning listener wires their clicks to the view model's
 * privacy and user agreement navigation; a null value leaves rows whose taps do nothing.
 */
package com.jalvimex.mine.databinding

import android.view.View
import com.jalvimex.mine.R
import com.jalvimex.mine.viewmodel.AboutViewModel

// Hand-written stand-in for the generated binding of mine_activity_about.
class MineActivityAboutBinding private constructor(val root: View, val rowPrivacy: View, val rowUser: View) {
    var listener: AboutViewModel? = null
        set(value) {
            field = value
            rowPrivacy.setOnClickListener { value?.goToPrivacyAgreement(it) }
            rowUser.setOnClickListener { value?.goToUserAgreement(it) }
        }

    companion object {
        @JvmStatic fun bind(v: View) =
            MineActivityAboutBinding(v, v.findViewById(R.id.row_privacy), v.findViewById(R.id.row_user))
    }
}
