/*
 * Sets the visibility of the main menu footer and its social buttons from organization info. A
 * null value leaves these views unchanged.
 */
package com.zalnobex.experience_trindade_porto.ui.main

import com.zalnobex.experience_trindade_porto.ui.main.model.OrganizationInfo

internal fun handleOrganizationInfo(activity: MainActivity, info: OrganizationInfo?) {
    info?.run {
        // Each button shows only when its URL is non-empty, and the footer shows only when at
        // least one button does. For example, an empty Facebook URL and a set website URL give a
        // visible footer with only the website button. When icons are off, only the footer is
        // hidden.
        if (info.showSocialMediaIcons) {
            activity._mainMenuView.setFacebookBtnVisible(info.facebookUrl != "")
            activity._mainMenuView.setWebsiteBtnVisible(info.websiteUrl != "")
            activity._mainMenuView.setFooterLayoutVisible((info.facebookUrl != "") || (info.websiteUrl != ""))
        } else
            activity._mainMenuView.setFooterLayoutVisible(false)
    }
}
