/*
 * Shows a non-cancelable alert with a message and two buttons. The text comes from the fragment
 * arguments that newInstance stores. Positive clicks go to the positive listener. Negative clicks
 * and releasing the back key go to the negative listener. The dialog dismisses itself after each
 * of these. Listeners are plain fields set through the setters, not part of the arguments bundle.
 */
package com.zalnobex.experience_trindade_porto.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalnobex.experience_trindade_porto.R
import kotlin.jvm.JvmStatic

/**
 * Bundle keys shared by newInstance (writer) and onCreateDialog (reader).
 */
private const val MESSAGE_PARAM =
    "com.zalnobex.experience_trindade_porto.ui.dialog.message_param"
private const val POSITIVE_BTN_PARAM =
    "com.zalnobex.experience_trindade_porto.ui.dialog.positive_btn_param"
private const val NEGATIVE_BTN_PARAM =
    "com.zalnobex.experience_trindade_porto.ui.dialog.negative_btn_param"

class ConfirmationDialog : DialogFragment() {

    /**
     * Both listeners are optional; a click with no listener set only dismisses the dialog.
     */
    private var onPositiveButtonClickListener: OnPositiveButtonClickListener? = null
    private var onNegativeButtonClickListener: OnNegativeButtonClickListener? = null

    interface OnPositiveButtonClickListener {
        fun onButtonClicked()
    }

    interface OnNegativeButtonClickListener {
        fun onButtonClicked()
    }

    /**
     * Throws IllegalStateException when the fragment has no activity; otherwise builds the
     * AlertDialog from the stored arguments.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            var message = ""
            var positiveBtn = ""
            var negativeBtn = ""
            // Missing arguments or keys leave message and button labels as empty strings.
            arguments?.let {
                message = it.getString(MESSAGE_PARAM, "")
                positiveBtn = it.getString(POSITIVE_BTN_PARAM, "")
                negativeBtn = it.getString(NEGATIVE_BTN_PARAM, "")
            }
            val builder = AlertDialog.Builder(requireContext(), R.style.Dialog_Alert)
            // Back presses no longer dismiss the dialog on their own, so the key listener below
            // supplies that behaviour.
            builder.setCancelable(false)
            builder.setMessage(message)
            builder.setPositiveButton(positiveBtn) { dialog, _ ->
                this.onPositiveButtonClickListener?.onButtonClicked()
                dialog.dismiss()
            }
            builder.setNegativeButton(negativeBtn) { dialog, _ ->
                this.onNegativeButtonClickListener?.onButtonClicked()
                dialog.dismiss()
            }
            // Only ACTION_UP of the back key is consumed, so one press fires the negative listener
            // once; the matching down event and all other keys return false.
            builder.setOnKeyListener { dialog, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    this.onNegativeButtonClickListener?.onButtonClicked()
                    dialog.dismiss()
                    true
                } else {
                    false
                }
            }
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    fun setOnPositiveButtonClickListener(listener: OnPositiveButtonClickListener) {
        onPositiveButtonClickListener = listener
    }

    fun setOnNegativeButtonClickListener(listener: OnNegativeButtonClickListener) {
        onNegativeButtonClickListener = listener
    }

    companion object {
        /**
         * Stores all three strings in the arguments bundle, where onCreateDialog reads them.
         */
        @JvmStatic
        fun newInstance(
            message: String,
            positiveBtn: String,
            negativeBtn: String
        ) = ConfirmationDialog().apply {
            arguments = Bundle().apply {
                putString(MESSAGE_PARAM, message)
                putString(POSITIVE_BTN_PARAM, positiveBtn)
                putString(NEGATIVE_BTN_PARAM, negativeBtn)
            }
        }
    }
}
