package com.zalnobex.experience_trindade_porto.ui.section_list

import android.content.Context

internal fun SectionListFragment.collectLanguageContext(languageContext: Context?) {
    // A null language context falls back to the fragment's own context.
    _languageContext = languageContext ?: requireContext()

    // The section list view may not be initialized yet
    try {
        _sectionListView.setLanguageContext(_languageContext)
    } catch (ignore: UninitializedPropertyAccessException) { }
}
