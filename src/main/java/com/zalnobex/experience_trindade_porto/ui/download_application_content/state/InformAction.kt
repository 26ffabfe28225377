/*
 * Wraps one ActionType as a value reporting an action outcome.
 */
package com.zalnobex.experience_trindade_porto.ui.download_application_content.state

data class InformAction(val actionType: ActionType)
