/*
 * Carries one splash navigation target, which SplashActivity reads from the navigate flow.
 */
package com.zalnobex.experience_trindade_porto.ui.splash.model

data class Navigate(
    val navigateTo: NavigateTo
)
