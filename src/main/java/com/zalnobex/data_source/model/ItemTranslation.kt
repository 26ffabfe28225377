/*
 * Holds four text fields tied to one item id and one language id.
 */
package com.zalnobex.data_source.model

data class ItemTranslation(
    val title: String,
    val subtitle: String,
    val textualDescription: String,
    val audioDescription: String,
    val itemId: Long,
    val languageId: Long
)
