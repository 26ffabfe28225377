/*
 * Wraps a FragmentType naming which fragment should be presented.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description.state

data class PresentFragment(val fragmentType: FragmentType)
