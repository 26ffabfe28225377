/*
 * Two-valued state whose only values are OPEN and CLOSE.
 */
package com.zalnobex.experience_trindade_porto.ui.main.state

enum class State {
    OPEN, CLOSE
}
