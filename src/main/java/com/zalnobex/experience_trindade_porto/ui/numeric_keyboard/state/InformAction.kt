/*
 * Wraps one ActionType as a value observers can compare by equality.
 */
package com.zalnobex.experience_trindade_porto.ui.numeric_keyboard.state

data class InformAction(val actionType: ActionType)
