/*
 * Carries one MessageType as an immutable value whose equality comes from the data class.
 */
package com.zalnobex.experience_trindade_porto.ui.item_search.state

data class PresentMessage(val messageType: MessageType)
