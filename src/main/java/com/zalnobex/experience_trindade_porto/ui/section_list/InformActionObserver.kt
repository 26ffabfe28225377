/*
 * Collects the view model's inform action flow, passing each value to collectInformAction.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SectionListFragment.observeInformAction() {
    _sectionListViewModel.informAction.collectLatest { collectInformAction(it) }
}
