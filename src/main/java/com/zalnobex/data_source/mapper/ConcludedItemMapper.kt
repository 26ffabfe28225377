/*
 * Copies concluded-item records between the local database model and the data-layer model.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.ConcludedItem

fun com.zalnobex.data_source.local.model.ConcludedItem.asDataModel() = ConcludedItem(
    id,
    concludedAt,
    itemId,
    userId)

/**
 * Same four fields, passed by position.
 */
fun ConcludedItem.asLocalModel() = com.zalnobex.data_source.local.model.ConcludedItem(
    id,
    concludedAt,
    itemId,
    userId)
