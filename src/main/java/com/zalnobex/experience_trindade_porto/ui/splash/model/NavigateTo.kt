/*
 * Lists the splash exits: the data configuration screen, the main screen, or closing the activity.
 */
package com.zalnobex.experience_trindade_porto.ui.splash.model

enum class NavigateTo {
    DATA_CONFIGURATION_ACTIVITY,
    MAIN_ACTIVITY,
    CLOSE_APPLICATION,
}
