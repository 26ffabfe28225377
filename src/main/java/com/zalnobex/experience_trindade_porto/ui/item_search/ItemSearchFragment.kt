package com.zalnobex.experience_trindade_porto.ui.item_search

/**
 * Fully qualified tag strings keep these from clashing with tags used by other screens.
 */
private const val SECTION_LIST_FRAGMENT = "com.zalnobex.experience_trindade_porto.ui.item_search.section_list_fragment"

private const val NUMERIC_KEYBOARD_FRAGMENT = "com.zalnobex.experience_trindade_porto.ui.item_search.numeric_keyboard_fragment"

private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.experience_trindade_porto.ui.item_search.unexpected_error_dialog"
