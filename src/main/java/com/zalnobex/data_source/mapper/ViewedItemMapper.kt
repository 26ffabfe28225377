/*
 * Converts a viewed item between its local, data and remote forms. The local and data forms carry
 * the same twelve fields in both directions. The remote form is one-way and is used by the
 * Statistic mapping when it nests viewed items under a session.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.ViewedItem
import com.zalnobex.data_source.local.model.ViewedItem as ViewedItemLocal
import com.zalnobex.data_source.remote.model.ViewedItem as RemoteViewedItem

fun ViewedItemLocal.asDataModel() =
    ViewedItem(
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

fun ViewedItem.asLocalModel() =
    ViewedItemLocal(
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

/**
 * id and sessionId are not sent, and timeDisplayed goes out as timePresented. userId is always
 * -1L, whatever the item holds, and slideshowImages and galleryImages are always empty strings.
 */
fun ViewedItem.asRemoteModel() =
    RemoteViewedItem(
        startedAt = startedAt,
        endedAt = endedAt,
        timePresented = timeDisplayed,
        completed = completed,
        accessedBy = accessedBy,
        accessedQuiz = accessedQuiz,
        accessedGallery = accessedGallery,
        accessedAr = accessedAr,
        itemId = itemId,
        userId = -1L,
        slideshowImages = "",
        galleryImages = ""
    )
