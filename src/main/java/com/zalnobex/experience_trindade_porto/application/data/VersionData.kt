/*
 * Builds fixed lists of Version models in code, without reading any store. createVersions puts
 * five entries in a map, and each entry comes from a language-named builder that puts only its
 * general-audio version in the list. Every per-kind builder calls the Version constructor with the
 * same positional shape. Only the two leading numbers, the short code and the display label
 * change; the other arguments are the same in every builder. The builders sit in the companion
 * object, so callers use them without an instance.
 */
package com.zalnobex.experience_trindade_porto.application.data

import com.zalnobex.domain.model.Version

class VersionData {
    /**
     * Holds every builder, so calls read VersionData.createVersions() and keep no instance state
     * between calls.
     */
    companion object {
        /**
         * Returns a new HashMap on each call, keyed 4, 2, 7, 8 and 9, holding the Portuguese,
         * English, French, Spanish and Deutsch lists in that order. HashMap iteration order is not
         * insertion order, so code that walks the map must not expect keys in the order they are
         * put here. Example: createVersions()[2L] is a one-element list whose version carries the
         * label "General Version".
         */
        fun createVersions() : Map<Long,List<Version>> {
            val versions = hashMapOf<Long, List<Version>>()
            versions[4L] = createPortugueseVersions()
            versions[2L] = createEnglishVersions()
            versions[7L] = createFrenchVersions()
            versions[8L] = createSpanishVersions()
            versions[9L] = createDeutschVersions()
            return versions
        }

        /**
         * Builds a fresh list on each call, so two callers never share one list; it holds only the
         * general-audio version.
         */
        fun createPortugueseVersions() : List<Version> {
            val versions = mutableListOf<Version>()
            versions.add(createPortugueseGeneralAudioVersion())
            return versions
        }

        /**
         * General-audio kind: leading numbers 1L and 1 with code "gav". The English, French,
         * Spanish and Deutsch general versions use the same numbers and code and differ only in
         * their label.
         */
        fun createPortugueseGeneralAudioVersion() : Version {
            return Version(
                1L,
                1,
                "gav",
                "0",
                "0",
                "Versão Geral",
                "",
                "",
                true,
                false
            )
        }
        /**
         * Child kind: 4L and 4 with code "cav", built in the same shape as the general version.
         */
        fun createPortugueseChildishAudioVersion() : Version {
            return Version(
                4L,
                4,
                "cav",
                "0",
                "0",
                "Versão Infantil",
                "",
                "",
                true,
                false
            )
        }
        /**
         * Audio-description kind: 2L and 2 with code "adv".
         */
        fun createPortugueseAudioDescriptionVersion() : Version {
            return Version(
                2L,
                2,
                "adv",
                "0",
                "0",
                "Audiodescrição",
                "",
                "",
                true,
                false
            )
        }
        /**
         * Puts the sign-language version in its own one-element list, separate from
         * createPortugueseVersions.
         */
        fun createPortugueseSignLanguageVersions() : List<Version> {
            val versions = mutableListOf<Version>()
            versions.add(createPortugueseSignLanguageVersion())
            return versions
        }
        /**
         * Sign-language kind: 3L and 3 with code "slv", labelled in Portuguese.
         */
        fun createPortugueseSignLanguageVersion() : Version {
            return Version(
                3L,
                3,
                "slv",
                "0",
                "0",
                "Língua Gestual Portuguesa",
                "",
                "",
                true,
                false
            )
        }

        /**
         * English counterpart of createPortugueseVersions, also holding only the general version.
         */
        fun createEnglishVersions() : List<Version> {
            val versions = mutableListOf<Version>()
            versions.add(createEnglishGeneralAudioVersion())
            return versions
        }

        fun createEnglishGeneralAudioVersion() : Version {
            return Version(
                1L,
                1,
                "gav",
                "0",
                "0",
                "General Version",
                "",
                "",
                true,
                false
            )
        }
        fun createEnglishChildishAudioVersion() : Version {
            return Version(
                4L,
                4,
                "cav",
                "0",
                "0",
                "Children's Version",
                "",
                "",
                true,
                false
            )
        }
        fun createEnglishAudioDescriptionVersion() : Version {
            return Version(
                2L,
                2,
                "adv",
                "0",
                "0",
                "Audio Description",
                "",
                "",
                true,
                false
            )
        }

        /**
         * Same list shape as createPortugueseSignLanguageVersions, using the sign-language version
         * labelled in English.
         */
        fun createInternationalSignLanguageVersions() : List<Version> {
            val versions = mutableListOf<Version>()
            versions.add(createInternationalSignLanguageVersion())
            return versions
        }
        fun createInternationalSignLanguageVersion() : Version {
            return Version(
                3L,
                3,
                "slv",
                "0",
                "0",
                "Sign Language",
                "",
                "",
                true,
                false
            )
        }

        /**
         * French list, built the same way with only the general version.
         */
        fun createFrenchVersions() : List<Version> {
            val versions = mutableListOf<Version>()
            versions.add(createFrenchGeneralAudioVersion())
            return versions
        }

        /**
         * Labels in this group are in French; the numbers and codes follow the same kinds as the
         * Portuguese builders.
         */
        fun createFrenchGeneralAudioVersion() : Version {
            return Version(
                1L,
                1,
                "gav",
                "0",
                "0",
                "Version Générale",
                "",
                "",
                true,
                false
            )
        }
        fun createFrenchChildishAudioVersion() : Version {
            return Version(
                4L,
                4,
                "cav",
                "0",
                "0",
                "Version Enfant",
                "",
                "",
                true,
                false
            )
        }
        fun createFrenchAudioDescriptionVersion() : Version {
            return Version(
                2L,
                2,
                "adv",
                "0",
                "0",
                "Audiodescription",
                "",
                "",
                true,
                false
            )
        }

        /**
         * Spanish list, built the same way with only the general version.
         */
        fun createSpanishVersions() : List<Version> {
            val versions = mutableListOf<Version>()
            versions.add(createSpanishGeneralAudioVersion())
            return versions
        }

        fun createSpanishGeneralAudioVersion() : Version {
            return Version(
                1L,
                1,
                "gav",
                "0",
                "0",
                "Versión General",
                "",
                "",
                true,
                false
            )
        }
        fun createSpanishChildishAudioVersion() : Version {
            return Version(
                4L,
                4,
                "cav",
                "0",
                "0",
                "Versión Infantil",
                "",
                "",
                true,
                false
            )
        }
        fun createSpanishAudioDescriptionVersion() : Version {
            return Version(
                2L,
                2,
                "adv",
                "0",
                "0",
                "Audiodescripción",
                "",
                "",
                true,
                false
            )
        }

        /**
         * Deutsch list, built the same way with only the general version.
         */
        fun createDeutschVersions() : List<Version> {
            val versions = mutableListOf<Version>()
            versions.add(createDeutschGeneralAudioVersion())
            return versions
        }

        fun createDeutschGeneralAudioVersion() : Version {
            return Version(
                1L,
                1,
                "gav",
                "0",
                "0",
                "Allgemeine Version",
                "",
                "",
                true,
                false
            )
        }
        fun createDeutschChildishAudioVersion() : Version {
            return Version(
                4L,
                4,
                "cav",
                "0",
                "0",
                "Kinderversion",
                "",
                "",
                true,
                false
            )
        }
        fun createDeutschAudioDescriptionVersion() : Version {
            return Version(
                2L,
                2,
                "adv",
                "0",
                "0",
                "Audiobeschreibung",
                "",
                "",
                true,
                false
            )
        }
    }
}
