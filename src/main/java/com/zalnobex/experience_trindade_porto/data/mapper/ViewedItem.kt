/*
 * Copies a viewed-item record field by field between the stored and domain models, with no
 * language lookup and no nested lists.
 */
package com.zalnobex.experience_trindade_porto.data.mapper

import com.zalnobex.data_source.model.ViewedItem as DataViewedItem
import com.zalnobex.domain.model.ViewedItem as DomainViewedItem

/**
 * All twelve fields, including the access flags and the item, session and user ids, pass through
 * unchanged. A round trip through both functions therefore keeps every one of them.
 */
fun DataViewedItem.asDomainModel() = DomainViewedItem(
    id = id,
    startedAt = startedAt,
    endedAt = endedAt,
    timeDisplayed = timeDisplayed,
    completed = completed,
    accessedBy = accessedBy,
    accessedQuiz = accessedQuiz,
    accessedGallery = accessedGallery,
    accessedAr = accessedAr,
    itemId = itemId,
    sessionId = sessionId,
    userId = userId
)

fun DomainViewedItem.asDataModel() = DataViewedItem(
    id = id,
    startedAt = startedAt,
    endedAt = endedAt,
    timeDisplayed = timeDisplayed,
    completed = completed,
    accessedBy = accessedBy,
    accessedQuiz = accessedQuiz,
    accessedGallery = accessedGallery,
    accessedAr = accessedAr,
    itemId = itemId,
    sessionId = sessionId,
    userId = userId
)
