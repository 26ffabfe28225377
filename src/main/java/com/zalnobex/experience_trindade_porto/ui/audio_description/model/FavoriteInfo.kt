/*
 * Wraps a single flag that tells whether an item is a favorite.
 */
package com.zalnobex.experience_trindade_porto.ui.audio_description.model

class FavoriteInfo(val isFavorite: Boolean)
