/*
 * Shows or hides the loading view from the loading state; a null state also hides it, but passes
 * false instead.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list

import com.zalnobex.experience_trindade_porto.ui.section_list.state.Loading

internal fun SectionListFragment.collectLoading(loading: Loading?) {
    if (loading == null) {
        _loadingView.hide(false)
        return
    }

    if (loading.isLoading) {
        _loadingView.show(true)
    } else {
        _loadingView.hide(true)
    }
}
