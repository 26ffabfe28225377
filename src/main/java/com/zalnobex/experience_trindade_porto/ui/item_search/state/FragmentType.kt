/*
 * Names the two fragments that the item search screen can present: a section list or a numeric
 * keyboard.
 */
package com.zalnobex.experience_trindade_porto.ui.item_search.state

enum class FragmentType {
    SECTION_LIST,
    NUMERIC_KEYBOARD,
}
