/*
 * Shows a non-cancelable alert with a message and one button. The text comes from arguments set by
 * newInstance. Clicking the button or releasing the back key calls the optional neutral listener
 * and then dismisses the dialog.
 */
package com.zalnobex.experience_trindade_porto.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalnobex.experience_trindade_porto.R
import kotlin.jvm.JvmStatic

private const val MESSAGE_PARAM =
    "com.zalnobex.experience_trindade_porto.ui.dialog.message_param"
private const val NEUTRAL_BTN_PARAM =
    "com.zalnobex.experience_trindade_porto.ui.dialog.neutral_btn_param"

class InformativeDialog : DialogFragment() {

    /**
     * Set only through setOnNeutralButtonClickListener; when null, closing the dialog triggers no
     * callback.
     */
    private var onNeutralButtonClickListener: OnNeutralButtonClickListener? = null

    interface OnNeutralButtonClickListener {
        fun onButtonClicked()
    }

    /**
     * Throws IllegalStateException without an attached activity; absent arguments yield an empty
     * message and an empty button label.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            var message = ""
            var neutralBtn = ""
            arguments?.let {
                message = it.getString(MESSAGE_PARAM, "")
                neutralBtn = it.getString(NEUTRAL_BTN_PARAM, "")
            }
            val builder = AlertDialog.Builder(requireContext(), R.style.Dialog_Alert)
            // Disables default back-press dismissal, leaving it to the key listener.
            builder.setCancelable(false)
            builder.setMessage(message)
            // The single button is placed in the dialog's negative slot yet reports to the neutral
            // listener.
            builder.setNegativeButton(neutralBtn) { dialog, _ ->
                this.onNeutralButtonClickListener?.onButtonClicked()
                dialog.dismiss()
            }
            // Handles only the back key's ACTION_UP, so each press notifies the listener once;
            // other events return false.
            builder.setOnKeyListener { dialog, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    this.onNeutralButtonClickListener?.onButtonClicked()
                    dialog.dismiss()
                    true
                } else {
                    false
                }
            }
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    fun setOnNeutralButtonClickListener(listener: OnNeutralButtonClickListener) {
        onNeutralButtonClickListener = listener
    }

    companion object {
        @JvmStatic
        fun newInstance(message: String, neutralBtn: String) = InformativeDialog().apply {
            arguments = Bundle().apply {
                putString(MESSAGE_PARAM, message)
                putString(NEUTRAL_BTN_PARAM, neutralBtn)
            }
        }
    }
}
