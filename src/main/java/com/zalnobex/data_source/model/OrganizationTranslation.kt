/*
 * Holds five text fields for one organization in one language, tied together by organizationId and
 * languageId.
 */
package com.zalnobex.data_source.model

data class OrganizationTranslation(
    val title: String,
    val customizedTitle: String,
    val whoAreWeDescription: String,
    val informationDescription: String,
    val creditsDescription: String,
    val organizationId: Long,
    val languageId: Long
)
