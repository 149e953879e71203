/*
 * Builds and shows a password-entry dialog whose title comes from a string resource, with cancel
 * and confirm buttons in the footer. The input's text-change listener keeps a local variable up to
 * date, and the confirm handler reads that same variable. This shared variable is how the typed
 * text reaches confirmAction.
 */
package com.tuya.smart.personal.utils

import android.content.Context
import com.tuya.smart.personal.R
import com.tuya.smart.family.lighting.view.ContentPasswordInputManager
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dialog.FamilyDialog
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.tuya.smart.uispecs.component.dialog.IFooterManager
import com.tuya.smart.uispecs.component.dialog.ITitleManager
import com.tuya.smart.uispecs.component.dialog.TitleManager

fun showDeletePasswordVerifyTip(
    context: Context,
    resId: Int,
    confirmAction: (text: String) -> Unit,
    cancelAction: () -> Unit
) {
    // Latest text typed into the password field, handed to confirmAction on confirm
    var passwordText = ""
    val title: ITitleManager = TitleManager(
        context,
        context.getString(resId) ?: "", true
    )
    val builder = FamilyDialog.Builder.create()
    val cancelStr = context.getString(R.string.cancel) ?: ""
    val confirmStr = context.getString(R.string.Confirm) ?: ""
    val footer: IFooterManager = FooterConfirmAndCancelManager(context, cancelStr, confirmStr, object : BooleanConfirmAndCancelListener {
        override fun onConfirm(o: Any?): Boolean {
            // passwordText is read when confirm is pressed, not when the footer is built, so later
            // edits are included. If the field was never edited, the initial value is passed.
            confirmAction.invoke(passwordText)
            return true
        }

        override fun onCancel(o: Any?): Boolean {
            cancelAction.invoke()
            return true
        }
    })
    val content = ContentPasswordInputManager(context, "", "", -1).apply {
        setListener(object : ContentPasswordInputManager.TextChangeListener {
            override fun onTextChange(text: String) {
                // Each edit overwrites the variable captured by both closures, and that variable
                // is the only route from the input to confirmAction.
                passwordText = text
            }
        })
    }
    val familyDialog = builder.TitleBuild(title)
        .ContentBuild(content)
        .FooterBuild(footer)
        .CancelBuild(false)
        .build()
    familyDialog.show(context)
}
