/*
 * App-wide compile-time switches, a fixed files-directory path, and three ordered font-size levels
 * from normal (1) to extra large (3).
 */
package com.zalnobex.experience_trindade_porto.application.util

const val INSTALLED_FROM_STORE = true
const val DETECTION_ENABLED = false
const val STATISTICS_ENABLED = true

const val FILES_DIR = "/storage/emulated/0/Android/data/com.zalnobex.experience_trindade_porto/files/"

const val NORMAL_FONT_SIZE = 1
const val LARGE_FONT_SIZE = 2
const val EXTRA_LARGE_FONT_SIZE = 3
