/*
 * Opens the requested page's URL through MainActivity.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import com.zalnobex.experience_trindade_porto.ui.main.state.PresentWebPage

internal fun handlePresentWebPage(activity: MainActivity, page: PresentWebPage?) {
    page?.let {
        activity.openWebPage(page.url)
    }

    // This sits outside the let, so webPageOpened is reported for every value, null included.
    activity._mainViewModel.webPageOpened()
}
