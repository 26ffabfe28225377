/*
 * Wraps a single ActionType value in an immutable data class.
 */
package com.zalnobex.experience_trindade_porto.ui.delete_application_content.state

data class InformAction(val actionType: ActionType)
