/*
 * Wraps one FragmentType as a request to present that fragment.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content.state

data class PresentFragment(val fragmentType: FragmentType)
