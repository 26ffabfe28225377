/*
 * Asks for a FragmentType to be shown, with an id that defaults to -1 when none is given.
 */
package com.zalnobex.experience_trindade_porto.ui.item_search.state

data class PresentFragment(val fragmentType: FragmentType, val id: Long = -1)
