/*
 * Forwards each organization emission to an OrganizationHandler built around the activity, and a
 * newer emission cancels any unfinished handling.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import kotlinx.coroutines.flow.collectLatest

class OrganizationCollector
(
        private val activity: MainActivity
)
{
    suspend fun collect()
    {
        activity._mainViewModel.organization.collectLatest(OrganizationHandler(activity))
    }
}
