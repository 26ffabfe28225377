/*
 * Enumerates the fragment kinds that a PresentFragment request can name.
 */
package com.zalnobex.experience_trindade_porto.ui.data_configuration.model

enum class FragmentType {
    LANGUAGE_LIST,
    DOWNLOAD_APPLICATION_CONTENT
}
