package com.zalnobex.experience_trindade_porto.application.data

import com.zalnobex.domain.model.Organization

private const val ORGANIZATION_ID = 47L
private const val ORGANIZATION_API_KEY = "stand-in-key-47"

/**
 * The organization whose content the app downloads, built in code for each language. Id, title
 * and API key stay as given here; descriptions, links and the delete code come with the
 * downloaded content.
 */
class OrganizationData {
    companion object {
        /**
         * Keys are the language ids of LanguageData; each list holds the one organization with
         * that language's title.
         */
        fun createOrganizations() : Map<Long, List<Organization>> {
            val organizations = hashMapOf<Long, List<Organization>>()
            organizations[4L] = listOf(createOrganization("Igreja e Claustro"))
            organizations[2L] = listOf(createOrganization("Church and Cloister"))
            organizations[7L] = listOf(createOrganization("Église et Cloître"))
            organizations[8L] = listOf(createOrganization("Iglesia y Claustro"))
            organizations[9L] = listOf(createOrganization("Kirche und Kreuzgang"))
            return organizations
        }

        private fun createOrganization(title: String) : Organization {
            return Organization(
                ORGANIZATION_ID,
                1,
                title,
                title,
                "",
                "",
                "",
                "",
                "",
                ORGANIZATION_API_KEY,
                "",
                listOf()
            )
        }
    }
}
