/*
 * Opens or closes MainActivity's side menu as the view model's side-menu state requests. Null
 * values and other states leave the menu as it is.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import com.zalnobex.experience_trindade_porto.ui.main.state.SideMenu
import com.zalnobex.experience_trindade_porto.ui.main.state.State

internal fun handleSideMenu(activity: MainActivity, menu: SideMenu?) {
    menu?.run {
        when (state) {
            State.OPEN -> activity.openMenu()
            State.CLOSE -> activity.closeMenu()
            else -> {}
        }
    }
}
