@file:JvmName("FileManagerImplKt")

package com.zalnobex.experience_trindade_porto.device

/**
 * Private to this file, so other files cannot refer to it.
 */
private val TAG = "DebugData"
