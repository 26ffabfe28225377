package com.zalnobex.experience_trindade_porto.data.mapper

import com.zalnobex.domain.model.Statistic
import com.zalnobex.data_source.model.Statistic as DsStatistic

/**
 * Field-for-field copy to the data-source statistic; downloads and sessions go through their own
 * mappers.
 */
fun Statistic.asDataModel(): DsStatistic {
    return DsStatistic(
        username = this.username,
        createdAt = this.createdAt,
        deviceLanguage = this.deviceLanguage,
        statisticEnabled = this.statisticEnabled,
        detectionEnabled = this.detectionEnabled,
        extra1 = this.extra1,
        extra2 = this.extra2,
        downloads = this.downloads.map { it.asDataModel() },
        sessions = this.sessions.map { it.asDataModel() },
    )
}
