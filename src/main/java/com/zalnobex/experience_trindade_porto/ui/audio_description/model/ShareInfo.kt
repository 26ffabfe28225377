/*
 * Pairs a file with the description text to share alongside it.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description.model

import java.io.File

data class ShareInfo(val file: File, val description: String)
