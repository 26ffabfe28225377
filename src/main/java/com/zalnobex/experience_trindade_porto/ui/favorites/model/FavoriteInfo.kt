package com.zalnobex.experience_trindade_porto.ui.favorites.model

/**
 * Data class, so two entries are equal only when all six fields match.
 */
data class FavoriteInfo(
    val id: Long,
    val position: Int,
    val order: Int,
    val image: String,
    val title: String,
    val concluded: Boolean
)
