/*
 * Message kinds that a PresentMessage can carry; UNEXPECTED_ERROR is the only one.
 */
package com.zalnobex.experience_trindade_porto.ui.tour_details.state

enum class MessageType {
    UNEXPECTED_ERROR
}
