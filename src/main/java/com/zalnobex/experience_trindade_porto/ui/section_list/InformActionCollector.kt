/*
 * Hands a non-null inform action to the fragment's listener according to its type, then reports it
 * as sent to the view model.
 */
package com.zalnobex.experience_trindade_porto.ui.section_list

import com.zalnobex.experience_trindade_porto.ui.section_list.state.ActionType
import com.zalnobex.experience_trindade_porto.ui.section_list.state.InformAction

internal fun SectionListFragment.collectInformAction(informAction: InformAction?) {
    if (informAction == null)
        return

    when (informAction.actionType) {
        ActionType.ITEM_SELECTED -> {
            _onSectionListFragmentListener?.onItemSelected()
        }

        ActionType.ERROR_OCCURRED -> {
            _onSectionListFragmentListener?.onErrorOccurred()
        }

        else -> { }
    }

    // Reached for every non-null action, even types with no branch.
    _sectionListViewModel.actionSent()
}
