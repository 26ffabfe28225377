/*
 * Passes a non-null section list to the section list view; null leaves the view unchanged.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list

import com.zalnobex.experience_trindade_porto.ui.section_list.model.SectionInfo

internal fun SectionListFragment.collectSections(sections: List<SectionInfo>?) {
    if (sections == null)
        return

    _sectionListView.setSections(sections)
}
