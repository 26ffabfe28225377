/*
 * Converts a concluded-item record between the data-source and domain models by copying its id,
 * timestamp, item id and user id unchanged in both directions.
 */
package com.zalnobex.experience_trindade_porto.data.mapper

import com.zalnobex.domain.model.ConcludedItem
import com.zalnobex.data_source.model.ConcludedItem as DsConcludedItem

fun DsConcludedItem.asDomainModel(): ConcludedItem {
    return ConcludedItem(
        id = this.id,
        concludedAt = this.concludedAt,
        itemId = this.itemId,
        userId = this.userId,
    )
}

fun ConcludedItem.asDataModel(): DsConcludedItem {
    return DsConcludedItem(
        id = this.id,
        concludedAt = this.concludedAt,
        itemId = this.itemId,
        userId = this.userId,
    )
}
