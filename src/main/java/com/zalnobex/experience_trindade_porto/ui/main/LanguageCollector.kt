package com.zalnobex.experience_trindade_porto.ui.main

import android.content.Context
import kotlinx.coroutines.flow.collectLatest

class LanguageCollector
(
        private val activity: MainActivity
)
{
    suspend fun collect()
    {
        activity._mainViewModel.languageContext.collectLatest { languageContext : Context? ->

            // Fall back to the activity itself when no language context is provided
            activity._languageContext = languageContext ?: activity

            // Reads the stored field, not the raw value, so the menu never receives a null
            // context.
            activity._mainMenuView.setLanguageContext(activity._languageContext)
        }
    }
}
