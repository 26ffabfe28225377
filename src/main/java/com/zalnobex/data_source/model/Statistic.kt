/*
 * Per-user record of settings flags and nested downloads and sessions; equality compares all of
 * them.
 */
package com.zalnobex.data_source.model

data class Statistic(
    val username: String,
    val createdAt: String,
    val deviceLanguage: String,
    val statisticEnabled: Boolean,
    val detectionEnabled: Boolean,
    val extra1: String,
    val extra2: String,
    val downloads: List<Download>,
    val sessions: List<Session>
)
