/*
 * Converts sessions to the local row, from it, and to the remote upload shape.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.Session
import com.zalnobex.data_source.local.model.Session as LocalSession
import com.zalnobex.data_source.remote.model.Session as RemoteSession

/**
 * viewedItems comes back empty, because the local row does not hold it.
 */
fun LocalSession.asDataModel(): Session = Session(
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

/**
 * Viewed items are dropped, so they must be stored separately.
 */
fun Session.asLocalModel(): LocalSession = LocalSession(
   id = id,
   startedAt = startedAt,
   endedAt = endedAt,
   organizationId = organizationId,
   tourId = tourId,
   versionId = versionId,
   languageId = languageId,
   userId = userId
)

/**
 * Sends the language, version, start and end times, and the viewed items, each converted on its
 * own. The id, organization, tour and user are not sent.
 */
fun Session.asRemoteModel(): RemoteSession = RemoteSession(
   idiomaId = languageId,
   itinId = versionId,
   tempoInicio = startedAt,
   tempoFim = endedAt,
   conteudos = viewedItems.map { it.asRemoteModel() }.toMutableList()
)
