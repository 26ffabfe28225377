/*
 * Request to present a fragment, identified only by its FragmentType value.
 */
package com.zalnobex.experience_trindade_porto.ui.data_configuration.model

data class PresentFragment(
    val fragmentType: FragmentType
)
