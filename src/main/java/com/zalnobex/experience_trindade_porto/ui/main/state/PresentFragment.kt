/*
 * Wraps a FragmentType so a request to present that fragment travels as one value.
 */
package com.zalnobex.experience_trindade_porto.ui.main.state

data class PresentFragment(val fragmentType: FragmentType)
