@file:JvmName("MainActivityKt")

package com.zalnobex.experience_trindade_porto.ui.main

/**
 * Package-qualified tag strings, so these fragment and dialog tags cannot collide with shorter
 * tags used elsewhere.
 */
private const val TOUR_LIST_FRAGMENT = "com.zalnobex.experience_trindade_porto.ui.main.tour_list_fragment"
private const val TOUR_DETAILS_FRAGMENT = "com.zalnobex.experience_trindade_porto.ui.main.tour_details_fragment"
private const val ITEM_SEARCH_FRAGMENT = "com.zalnobex.experience_trindade_porto.ui.main.item_search_fragment"
private const val UNEXPECTED_ERROR_DIALOG = "com.zalnobex.experience_trindade_porto.ui.main.unexpected_error_dialog"
private const val LEAVE_APPLICATION_DIALOG = "com.zalnobex.experience_trindade_porto.ui.main.leave_application_dialog"
