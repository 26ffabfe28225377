package com.zalnobex.data_source.local.model

/**
 * Immutable model class for an item translation
 */

data class ItemTranslation(
    val title: String,
    val subtitle: String,
    val textualDescription: String,
    val audioDescription: String,
    val itemId: Long,
    val languageId: Long
)
