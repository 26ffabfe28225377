package com.zalnobex.data_source.local.model

/**
 * Immutable model class for an organization translation
 */

data class OrganizationTranslation(
    val title: String,
    val customizedTitle: String,
    val whoAreWeDescription: String,
    val informationDescription: String,
    val creditsDescription: String,
    val organizationId: Long,
    val languageId: Long
)
