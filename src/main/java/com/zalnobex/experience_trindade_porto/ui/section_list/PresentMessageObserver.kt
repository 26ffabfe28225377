/*
 * Collects the view model's present message flow, passing each value to collectPresentMessage.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SectionListFragment.observePresentMessage() {
    _sectionListViewModel.presentMessage.collectLatest { collectPresentMessage(it) }
}
