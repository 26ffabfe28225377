/*
 * Navigation targets a Navigate request can name: main activity or closing.
 */
package com.zalnobex.experience_trindade_porto.ui.data_configuration.model

enum class NavigateTo {
    MAIN_ACTIVITY,
    CLOSE_APPLICATION
}
