/*
 * Kinds of message the information screen can present; the only kind is an unexpected error.
 */
package com.zalnobex.experience_trindade_porto.ui.information.state

enum class MessageType {
  UNEXPECTED_ERROR,
}
