/*
 * Collects the view model's language context flow, handing each value to collectLanguageContext.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SectionListFragment.observeLanguageContext() {
    _sectionListViewModel.languageContext.collectLatest { collectLanguageContext(it) }
}
