/*
 * Collects the view model's loading flow, passing each value to collectLoading.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SectionListFragment.observeLoading() {
    _sectionListViewModel.loading.collectLatest { collectLoading(it) }
}
