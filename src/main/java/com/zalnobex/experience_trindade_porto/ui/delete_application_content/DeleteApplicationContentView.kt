/*
 * Lays out a message, a code field and confirm and cancel buttons inside this vertical
 * LinearLayout, and forwards button clicks to one listener. Confirm reads the typed code, clears
 * the field and passes the code on; cancel passes only the clicked view. Texts come from a
 * separate resources context that can be swapped later with setResourcesContext.
 */
package com.zalnobex.experience_trindade_porto.ui.delete_application_content

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.zalnobex.experience_trindade_porto.R

/**
 *
 * A view to enable the user to remove current PT-App content and data.
 */
class DeleteApplicationContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    private val messageTV: TextView
    private val codeET: EditText
    private val confirmationBtn: Button
    private val cancelBtn: Button

    /**
     * Clicks before a listener is set, or after destroy, are ignored.
     */
    private var onDeleteApplicationContentViewListener: OnDeleteApplicationContentViewListener? = null

    // A context to read string resources.
    private lateinit var resourcesContext: Context

    init {

        // Inflates the layout with this view as root, so the children can be found below.
        inflate(context, R.layout.view_delete_application_content, this)

        this.messageTV = findViewById(R.id.view_delete_application_content_message)
        this.codeET = findViewById(R.id.view_delete_application_content_edit_text)
        this.confirmationBtn = findViewById(R.id.view_delete_application_content_confirmation_btn)
        this.cancelBtn = findViewById(R.id.view_delete_application_content_cancel_btn)

        this.orientation = VERTICAL

        // Must come after the views are found, since it writes their texts; it also initializes
        // the lateinit resourcesContext.
        setResourcesContext(context)
        configureActionButtons()
    }

    // Sets the context used for the texts and refreshes them.
    fun setResourcesContext(
        context: Context
    ) {
        this.resourcesContext = context
        configureViewTexts()
    }

    fun setOnDeleteApplicationContentViewListener(
        listener: OnDeleteApplicationContentViewListener) {

        this.onDeleteApplicationContentViewListener = listener
    }

    /**
     * Called by the fragment in onDestroy; only the listener is dropped, and the view stays
     * usable.
     */
    fun destroy() {
        this.onDeleteApplicationContentViewListener = null
    }

    private fun configureActionButtons() {
        this.confirmationBtn.setOnClickListener {

            // The code is read before the field is cleared, so an empty field passes an empty
            // string, and every attempt, valid or not, leaves the field blank for retyping.
            val codeToDeleteData = this.codeET.text.toString()
            this.codeET.text.clear()

            this.onDeleteApplicationContentViewListener?.onConfirmBtnClicked(it, codeToDeleteData)
        }

        this.cancelBtn.setOnClickListener {

            this.onDeleteApplicationContentViewListener?.onCancelBtnClicked(it)
        }
    }

    /**
     * Reads strings from resourcesContext rather than from the view's own context, so the texts
     * follow whichever context was last set.
     */
    private fun configureViewTexts() {

        this.messageTV.text = resourcesContext.getString(R.string.delete_application_content_message)
        this.codeET.hint = resourcesContext.getString(R.string.delete_application_content_edit_text_hint)
        this.confirmationBtn.text = resourcesContext.getString(R.string.delete_application_content_confirmation_btn)
        this.cancelBtn.text = resourcesContext.getString(R.string.delete_application_content_cancel_btn)
    }

    //
    // Event handlers interface:
    //

    interface OnDeleteApplicationContentViewListener {
        fun onConfirmBtnClicked(
            view: View, codeToDeleteData: String)

        fun onCancelBtnClicked(
            view: View)
    }
}
