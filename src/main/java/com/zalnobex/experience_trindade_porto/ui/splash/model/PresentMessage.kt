/*
 * Carries the message type that SplashActivity matches to pick which dialog to show.
 */
package com.zalnobex.experience_trindade_porto.ui.splash.model

data class PresentMessage(
    val messageType: MessageType,
)
