/*
 * Maps a data-source favorite item to the domain Favorite and back. It copies the id, the time it
 * was added, the item id and the user id unchanged.
 */
package com.zalnobex.experience_trindade_porto.data.mapper

import com.zalnobex.data_source.model.FavoriteItem as DsFavoriteItem
import com.zalnobex.domain.model.Favorite

fun DsFavoriteItem.asDomainModel(): Favorite {
    return Favorite(
        id = this.id,
        addedAt = this.addedAt,
        itemId = this.itemId,
        userId = this.userId,

    )
}

fun Favorite.asDataModel(): DsFavoriteItem {
    return DsFavoriteItem(
        id = this.id,
        addedAt = this.addedAt,
        itemId = this.itemId,
        userId = this.userId,

    )
}
