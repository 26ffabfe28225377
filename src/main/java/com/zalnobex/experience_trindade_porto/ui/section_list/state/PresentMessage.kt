/*
 * Carries one MessageType to say which message should be shown.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list.state

data class PresentMessage(
    val messageType: MessageType
)
