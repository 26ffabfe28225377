@file:JvmName("AudioDescriptionActivityKt")

package com.zalnobex.experience_trindade_porto.ui.audio_description

/**
 * Public so code outside this file can use it; the package prefix keeps the key from clashing.
 */
const val FROM_FAVORITES_PARAM = "com.zalnobex.experience_trindade_porto.ui.audio_description.from_favorites_param"


private const val IMAGE_GALLERY_FRAGMENT =
    "com.zalnobex.experience_trindade_porto.ui.audio_description.image_gallery_fragment"

private const val UNEXPECTED_ERROR_DIALOG =
    "com.zalnobex.experience_trindade_porto.ui.audio_description.unexpected_error_dialog"
