/*
 * Plain data holder pairing a numeric id with a title and description text.
 */
package com.zalnobex.experience_trindade_porto.ui.information.model

data class OrganizationInfo (
    val id: Long,
    val title: String,
    val description: String
)
