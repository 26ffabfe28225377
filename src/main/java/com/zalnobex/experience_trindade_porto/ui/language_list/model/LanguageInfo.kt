/*
 * Holds one language entry for the list, together with its selection flag.
 */
package com.zalnobex.experience_trindade_porto.ui.language_list.model

data class LanguageInfo(
    val id: Long,
    val code: String,
    val title: String,
    val icon: Int,
    val isSelected: Boolean
)
