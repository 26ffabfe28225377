/*
 * Combines scalar fields with nested translations and tours. Only the translations list can be
 * changed in place after construction.
 */
package com.zalnobex.data_source.model

data class Organization(
    val id: Long,
    val position: Int,
    val facebookUrl: String,
    val websiteUrl: String,
    val remoteApiKey: String,
    val deleteVersionCode: String,
    val translations: MutableList<OrganizationTranslation>,
    val tours: List<Tour>
)
