/*
 * Copies favorite-item records between the local database model and the data-layer model, matching
 * fields by position.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.FavoriteItem

fun com.zalnobex.data_source.local.model.FavoriteItem.asDataModel() = FavoriteItem(
    id,
    addedAt,
    itemId,
    userId
)

fun FavoriteItem.asLocalModel() =
    com.zalnobex.data_source.local.model.FavoriteItem(
    id,
    addedAt,
    itemId,
    userId
)
