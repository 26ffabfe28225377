package com.zalnobex.experience_trindade_porto.application.data

import com.zalnobex.domain.model.Language

/**
 * The languages the app offers, built in code. The ids are the keys VersionData and
 * OrganizationData use; icons are chosen by id in the UI, so both icon fields stay "0". Every call
 * builds new Language objects.
 */
class LanguageData {
    companion object {
        /**
         * Listed in the order of their positions.
         */
        fun createLanguages() : MutableList<Language> {
            return mutableListOf(
                createPortugueseLanguage(),
                Language(2L, 2, "en", "English", "0", "0", true),
                Language(7L, 3, "fr", "Français", "0", "0", true),
                Language(8L, 4, "es", "Español", "0", "0", true),
                Language(9L, 5, "de", "Deutsch", "0", "0", true)
            )
        }

        /**
         * Portuguese is also the default language when none matches the device.
         */
        fun createPortugueseLanguage() : Language {
            return Language(4L, 1, "pt", "Português", "0", "0", true)
        }
    }
}
