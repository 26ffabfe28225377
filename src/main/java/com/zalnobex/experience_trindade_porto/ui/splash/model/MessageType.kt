/*
 * Names the two messages the splash can show: a create-new-user prompt or an application error.
 */
package com.zalnobex.experience_trindade_porto.ui.splash.model

enum class MessageType {
    CREATE_NEW_USER,
    APPLICATION_ERROR,
}
