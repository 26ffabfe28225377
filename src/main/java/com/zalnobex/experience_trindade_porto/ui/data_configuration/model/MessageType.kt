/*
 * Message kinds a PresentMessage can carry; only an application error exists.
 */
package com.zalnobex.experience_trindade_porto.ui.data_configuration.model

enum class MessageType {
    APPLICATION_ERROR
}
