/*
 * Builds the remote upload form of a Statistic, nesting its downloads and sessions, and each
 * session's viewed items.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.Statistic
import com.zalnobex.data_source.remote.model.Statistic as RemoteStatistic

/**
 * Each list keeps its order. statisticEnabled goes out as statisticsEnabled, and whatever
 * conteudos the session mapping sets is replaced by that session's viewedItems.
 */
internal fun Statistic.asRemoteModel() =
    RemoteStatistic(
        username = username,
        createdAt = createdAt,
        deviceLanguage = deviceLanguage,
        statisticsEnabled = statisticEnabled,
        detectionEnabled = detectionEnabled,
        extra1 = extra1,
        extra2 = extra2,
        downloads = downloads.map { download ->
            download.asRemoteModel()
        },
        sessions = sessions.map { session ->
            session.asRemoteModel().copy(
                conteudos = session.viewedItems.map { viewedItem ->
                    viewedItem.asRemoteModel()
                }
            )
        }
    )
