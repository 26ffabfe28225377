/*
 * Immutable value holding an organization's descriptions, links, remote API key, delete version
 * code and tours.
 */
package com.zalnobex.domain.model

/**
 * Equality and hashCode also compare the nested tours list.
 */
data class Organization(
    val id: Long,
    val position: Int,
    val title: String,
    val customizedTitle: String,
    val whoAreWeDescription: String,
    val informationDescription: String,
    val creditsDescription: String,
    val facebookUrl: String,
    val websiteUrl: String,
    val remoteApiKey: String,
    val deleteVersionCode: String,
    val tours: List<Tour>,
)
