/*
 * Lists the fragment kinds a PresentFragment can name; IMAGE_GALLERY is the only one.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description.state

enum class FragmentType {
    IMAGE_GALLERY,
}
