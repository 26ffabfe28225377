/*
 * Copies a session field by field between the stored and domain models, with no language lookup.
 */
package com.zalnobex.experience_trindade_porto.data.mapper

import com.zalnobex.data_source.model.Session as DataSession
import com.zalnobex.domain.model.Session as DomainSession

/**
 * viewedItems is always a new empty list in both directions, so any viewed items are dropped on
 * conversion.
 */
fun DataSession.asDomainModel() = DomainSession(
    id = id,
    startedAt = startedAt,
    endedAt = endedAt,
    viewedItems = mutableListOf(),
    organizationId = organizationId,
    tourId = tourId,
    versionId = versionId,
    languageId = languageId,
    userId = userId
)

fun DomainSession.asDataModel() = DataSession(
    id = id,
    startedAt = startedAt,
    endedAt = endedAt,
    viewedItems = mutableListOf(),
    organizationId = organizationId,
    tourId = tourId,
    versionId = versionId,
    languageId = languageId,
    userId = userId
)
