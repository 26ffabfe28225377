package com.zalnobex.experience_trindade_porto.ui.main

import com.zalnobex.experience_trindade_porto.ui.main.model.OrganizationInfo

/**
 * Collector action for the organization flow: hands each value to handleOrganizationInfo.
 */
class OrganizationHandler(
    private val activity: MainActivity
) : suspend (OrganizationInfo?) -> Unit {

    override suspend fun invoke(info: OrganizationInfo?) {
        handleOrganizationInfo(activity, info)
    }
}
