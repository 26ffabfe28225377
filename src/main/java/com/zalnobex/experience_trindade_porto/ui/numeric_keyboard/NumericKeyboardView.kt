/*
 * A numeric keypad view that lets the user build a number of at most two digits with ten digit
 * buttons, then delete or confirm it, and hands the confirmed value to a registered listener. The
 * entered text and its digit count are changed together by addDigit, deleteDigit and
 * clearSelectedNumber. Those same methods toggle the confirm and delete buttons so that both are
 * enabled exactly when at least one digit is entered. Construction inflates the layout, binds the
 * child views, labels the buttons from the given context and then wires the clicks.
 * setLanguageContext can be called later to relabel the buttons from another context.
 */
package com.zalnobex.experience_trindade_porto.ui.numeric_keyboard

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalnobex.experience_trindade_porto.R

class NumericKeyboardView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : RelativeLayout(context, attrs, defStyleAttr) {
    interface OnNumericKeyboardViewListener {
        fun onNumberSelected(number: Int)
    }

    /**
     * Assigned in init through setLanguageContext before configureViewTexts reads it, and used
     * only to look up the button label strings.
     */
    private lateinit var resourcesContext: Context
    private val selectedNumberTV: TextView

    private val digitZeroBtn: Button
    private val digitOneBtn: Button
    private val digitTwoBtn: Button
    private val digitThreeBtn: Button
    private val digitFourBtn: Button
    private val digitFiveBtn: Button
    private val digitSixBtn: Button
    private val digitSevenBtn: Button
    private val digitEightBtn: Button
    private val digitNineBtn: Button

    private val confirmSelectedNumberBtn: ImageButton
    private val deleteDigitBtn: ImageButton

    /**
     * The digits entered so far, as text; numberOfDigits always matches its length and stays
     * between 0 and 2.
     */
    private var selectedNumber = ""
    private var numberOfDigits = 0

    private var onNumericKeyboardViewListener: OnNumericKeyboardViewListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    init {
        // Must run before any findViewById below, because the child views only exist once this
        // layout is inflated into this view.
        inflate(context, R.layout.view_numeric_keyboard, this)

        this.selectedNumberTV = findViewById(R.id.view_numeric_keyboard_selected_number)

        this.digitZeroBtn = findViewById(R.id.view_numeric_keyboard_digit_zero_btn)
        this.digitOneBtn = findViewById(R.id.view_numeric_keyboard_digit_one_btn)
        this.digitTwoBtn = findViewById(R.id.view_numeric_keyboard_digit_two_btn)
        this.digitThreeBtn = findViewById(R.id.view_numeric_keyboard_digit_three_btn)
        this.digitFourBtn = findViewById(R.id.view_numeric_keyboard_digit_four_btn)
        this.digitFiveBtn = findViewById(R.id.view_numeric_keyboard_digit_five_btn)
        this.digitSixBtn = findViewById(R.id.view_numeric_keyboard_digit_six_btn)
        this.digitSevenBtn = findViewById(R.id.view_numeric_keyboard_digit_seven_btn)
        this.digitEightBtn = findViewById(R.id.view_numeric_keyboard_digit_eight_btn)
        this.digitNineBtn = findViewById(R.id.view_numeric_keyboard_digit_nine_btn)

        this.confirmSelectedNumberBtn = findViewById(R.id.view_numeric_keyboard_confirm_btn)
        this.deleteDigitBtn = findViewById(R.id.view_numeric_keyboard_delete_btn)

        // Runs after every view field is bound, since configureViewTexts writes to the display and
        // to all ten digit buttons.
        setLanguageContext(context)
        configureActionButtons()
    }

    /**
     * Replaces the context used for label strings and rewrites every button label at once, so a
     * context whose resources resolve other strings relabels the keypad without losing the entered
     * digits.
     */
    fun setLanguageContext(context: Context) {
        this.resourcesContext = context
        configureViewTexts()
    }

    fun setOnNumericKeyboardViewListener(listener: OnNumericKeyboardViewListener) {
        this.onNumericKeyboardViewListener = listener
    }

    /**
     * Drops the listener reference; the keypad still accepts digits, but later confirms report
     * nothing.
     */
    fun destroy() {
        onNumericKeyboardViewListener = null
    }

    // The keyboard accepts at most two digits
    private fun addDigit(digit: Int) {
        // A third press is ignored, so after 4 and 7 a press on 9 leaves "47".
        if (numberOfDigits < 2) {
            // Appending an Int to a String adds its decimal text, so "4" plus 7 gives "47".
            selectedNumber += digit
            numberOfDigits++
            selectedNumberTV.text = selectedNumber

            // This is always true after the increment, so each accepted digit enables both
            // buttons.
            if (numberOfDigits > 0) {
                setConfirmSelectedNumberBtnEnabled(true)
                setDeleteDigitBtnEnabled(true)
            }
        }
    }

    private fun deleteDigit() {
        if (numberOfDigits > 0) {
            // Removing the only digit empties the text and disables both buttons; with two digits
            // the first one is kept, so "47" becomes "4".
            selectedNumber = if (numberOfDigits == 1) {
                setConfirmSelectedNumberBtnEnabled(false)
                setDeleteDigitBtnEnabled(false)
                ""
            } else {
                selectedNumber.substring(0, 1)
            }

            numberOfDigits--
            selectedNumberTV.text = selectedNumber
        }
    }

    private fun confirmSelectedNumber() {
        if (numberOfDigits > 0) {
            // Only digits 0 to 9 are ever appended, at most two of them, so this yields 0 to 99;
            // "05" yields 5.
            val number = selectedNumber.toInt()
            onNumericKeyboardViewListener?.onNumberSelected(number)
            // Clearing happens after the listener returns, so the listener sees the value before
            // the keypad resets; if the listener throws, the digits stay.
            clearSelectedNumber()
        }
    }

    private fun clearSelectedNumber() {
        selectedNumber = ""
        numberOfDigits = 0
        selectedNumberTV.text = selectedNumber
        setConfirmSelectedNumberBtnEnabled(false)
        setDeleteDigitBtnEnabled(false)
    }

    private fun setConfirmSelectedNumberBtnEnabled(enabled: Boolean) {
        confirmSelectedNumberBtn.isEnabled = enabled
    }

    private fun setDeleteDigitBtnEnabled(enabled: Boolean) {
        deleteDigitBtn.isEnabled = enabled
    }

    private fun configureActionButtons() {
        digitZeroBtn.setOnClickListener { addDigit(0) }
        digitOneBtn.setOnClickListener { addDigit(1) }
        digitTwoBtn.setOnClickListener { addDigit(2) }
        digitThreeBtn.setOnClickListener { addDigit(3) }
        digitFourBtn.setOnClickListener { addDigit(4) }
        digitFiveBtn.setOnClickListener { addDigit(5) }
        digitSixBtn.setOnClickListener { addDigit(6) }
        digitSevenBtn.setOnClickListener { addDigit(7) }
        digitEightBtn.setOnClickListener { addDigit(8) }
        digitNineBtn.setOnClickListener { addDigit(9) }

        // Both action buttons start disabled because nothing has been entered yet.
        setConfirmSelectedNumberBtnEnabled(false)
        confirmSelectedNumberBtn.setOnClickListener { confirmSelectedNumber() }

        setDeleteDigitBtnEnabled(false)
        deleteDigitBtn.setOnClickListener { deleteDigit() }
    }

    private fun configureViewTexts() {
        // The display is refreshed here too, so switching context keeps showing the current
        // digits.
        selectedNumberTV.text = selectedNumber
        digitZeroBtn.text = resourcesContext.getString(R.string.numeric_keyboard_view_digit_zero_btn)
        digitOneBtn.text = resourcesContext.getString(R.string.numeric_keyboard_view_digit_one_btn)
        digitTwoBtn.text = resourcesContext.getString(R.string.numeric_keyboard_view_digit_two_btn)
        digitThreeBtn.text = resourcesContext.getString(R.string.numeric_keyboard_view_digit_three_btn)
        digitFourBtn.text = resourcesContext.getString(R.string.numeric_keyboard_view_digit_four_btn)
        digitFiveBtn.text = resourcesContext.getString(R.string.numeric_keyboard_view_digit_five_btn)
        digitSixBtn.text = resourcesContext.getString(R.string.numeric_keyboard_view_digit_six_btn)
        digitSevenBtn.text = resourcesContext.getString(R.string.numeric_keyboard_view_digit_seven_btn)
        digitEightBtn.text = resourcesContext.getString(R.string.numeric_keyboard_view_digit_eight_btn)
        digitNineBtn.text = resourcesContext.getString(R.string.numeric_keyboard_view_digit_nine_btn)
    }
}
