/*
 * Copies organization translations field for field between the stored row and the data model, in
 * both directions.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.OrganizationTranslation
import com.zalnobex.data_source.local.model.OrganizationTranslation as LocalOrganizationTranslation

/**
 * Every field is copied as is, so a round trip through asLocalModel gives back the same values.
 */
fun LocalOrganizationTranslation.asDataModel(): OrganizationTranslation = OrganizationTranslation(
   title = title,
   customizedTitle = customizedTitle,
   whoAreWeDescription = whoAreWeDescription,
   informationDescription = informationDescription,
   creditsDescription = creditsDescription,
   organizationId = organizationId,
   languageId = languageId
)

/**
 * Inverse of the conversion above; no field is added or dropped.
 */
fun OrganizationTranslation.asLocalModel(): LocalOrganizationTranslation = LocalOrganizationTranslation(
   title = title,
   customizedTitle = customizedTitle,
   whoAreWeDescription = whoAreWeDescription,
   informationDescription = informationDescription,
   creditsDescription = creditsDescription,
   organizationId = organizationId,
   languageId = languageId
)
