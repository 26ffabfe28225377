/*
 * Dumps the app's domain model objects to the Android log at INFO level, one field per log entry,
 * so a developer can inspect state while debugging. Each method takes one object or a list of one
 * model type and writes a "--------" header line for a list or group, then a "********" header
 * line for each record, then "name: value" lines built by string concatenation. The "WithAllInfo"
 * methods and debugStatistic walk nested child lists in place, so their output forms a tree of
 * header-delimited blocks. The methods keep no state and return nothing, so they can be called in
 * any order and as often as needed.
 */
package com.zalnobex.domain.util

import android.util.Log
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.ConcludedItem
import com.zalnobex.domain.model.Download
import com.zalnobex.domain.model.Favorite
import com.zalnobex.domain.model.GalleryImage
import com.zalnobex.domain.model.Item
import com.zalnobex.domain.model.Language
import com.zalnobex.domain.model.Organization
import com.zalnobex.domain.model.Section
import com.zalnobex.domain.model.Session
import com.zalnobex.domain.model.SlideshowImage
import com.zalnobex.domain.model.Statistic
import com.zalnobex.domain.model.Tour
import com.zalnobex.domain.model.User
import com.zalnobex.domain.model.Version
import com.zalnobex.domain.model.ViewedItem

/**
 * The class has no members of its own; callers reach the logging functions through the companion
 * object, as in DebugData.debugTours(list), without creating an instance.
 */
class DebugData {
    /**
     * Every function here calls Log.i with the same tag, so a logcat filter on that tag shows only
     * this output. Each field is a separate log call, and other log output can appear between the
     * lines of one record.
     */
    companion object {
        /**
         * Logs the one settings object as a flat block with no nested lists. The output is 22
         * entries: two header lines and 20 field lines. A field that holds null prints as "null",
         * because Kotlin's String.plus turns a null argument into that text.
         */
        fun debugAppSettings(appSettings: AppSettings){
            // Unlike the list methods, this block prints both the dashed group header and the
            // starred record header, because there is exactly one record to show.
            Log.i("DebugData", "-------- APP SETTINGS --------")
            Log.i("DebugData", "******** APP SETTINGS ********")
            // The field lines follow the order of the source lines, not any order declared by
            // AppSettings, so adding a property to AppSettings adds nothing to the log until a
            // line is added here.
            Log.i("DebugData", "filesDir: " + appSettings.filesDir)
            Log.i("DebugData", "installedFromPlayStore: " + appSettings.installedFromPlayStore)
            Log.i("DebugData", "statisticsEnabled: " + appSettings.statisticsEnabled)
            Log.i("DebugData", "detectionEnabled: " + appSettings.detectionEnabled)
            Log.i("DebugData", "deviceLanguageCode: " + appSettings.deviceLanguageCode)
            Log.i("DebugData", "initialLanguageId: " + appSettings.initialLanguageId)
            Log.i("DebugData", "initialLanguageCode: " + appSettings.initialLanguageCode)
            Log.i("DebugData", "statisticsWorkerId: " + appSettings.statisticsWorkerId)
            Log.i("DebugData", "statisticsWorkerEnabled: " + appSettings.statisticsWorkerEnabled)
            Log.i("DebugData", "fontSizeId: " + appSettings.fontSizeId)
            Log.i("DebugData", "quizWasStarted: " + appSettings.quizWasStarted)
            Log.i("DebugData", "currentUserId: " + appSettings.currentUserId)
            Log.i("DebugData", "currentLanguageId: " + appSettings.currentLanguageId)
            Log.i("DebugData", "currentLanguageCode: " + appSettings.currentLanguageCode)
            Log.i("DebugData", "currentVersionId: " + appSettings.currentVersionId)
            Log.i("DebugData", "currentVersionCode: " + appSettings.currentVersionCode)
            Log.i("DebugData", "currentOrganizationId: " + appSettings.currentOrganizationId)
            Log.i("DebugData", "currentTourId: " + appSettings.currentTourId)
            Log.i("DebugData", "currentSectionId: " + appSettings.currentSectionId)
            Log.i("DebugData", "currentItemId: " + appSettings.currentItemId)
        }

        /**
         * Logs only the flat fields of each user and skips the user's child lists;
         * debugUsersWithAllInfo prints the same fields plus the children. The two methods repeat
         * the field lines separately, so a field added to one must also be added to the other for
         * both to match. Each user takes 14 entries, a header and 13 fields. An empty list prints
         * only the dashed header.
         */
        fun debugUsers(users: List<User>){
            Log.i("DebugData", "-------- USERS --------")
            // The loop follows the list's own order; nothing is sorted or filtered, so duplicate
            // users appear as often as they occur.
            for(user in users){
                Log.i("DebugData", "******** USER ********")
                Log.i("DebugData", "id: " + user.id)
                Log.i("DebugData", "username: " + user.username)
                Log.i("DebugData", "deviceLanguage: " + user.deviceLanguage)
                Log.i("DebugData", "createdAt: " + user.createdAt)
                Log.i("DebugData", "statisticsEnabled: " + user.statisticsEnabled)
                Log.i("DebugData", "detectionEnabled: " + user.detectionEnabled)
                Log.i("DebugData", "wasInstalledFromPlayStore: " + user.wasInstalledFromPlayStore)
                Log.i("DebugData", "selectedLanguageId: " + user.selectedLanguageId)
                Log.i("DebugData", "selectedLanguageCode: " + user.selectedLanguageCode)
                Log.i("DebugData", "selectedVersionId: " + user.selectedVersionId)
                Log.i("DebugData", "selectedVersionCode: " + user.selectedVersionCode)
                Log.i("DebugData", "selectedOrganizationId: " + user.selectedOrganizationId)
                Log.i("DebugData", "selectedTourId: " + user.selectedTourId)
            }
        }

        /**
         * Prints, for each user, the same 13 fields as debugUsers, then that user's downloads,
         * sessions with their viewed items, favorites and concluded items, in that order. The
         * child blocks come right after their parent, so they can be told apart only by position
         * and by the ids they contain. For example, a user with two sessions of three viewed items
         * each gives 1 + 2 × (10 + 3 × 13) = 99 entries for the session part alone.
         */
        fun debugUsersWithAllInfo(users: List<User>){
            Log.i("DebugData", "-------- USERS --------")
            for(user in users){
                Log.i("DebugData", "******** USER ********")
                Log.i("DebugData", "id: " + user.id)
                Log.i("DebugData", "username: " + user.username)
                Log.i("DebugData", "deviceLanguage: " + user.deviceLanguage)
                Log.i("DebugData", "createdAt: " + user.createdAt)
                Log.i("DebugData", "statisticsEnabled: " + user.statisticsEnabled)
                Log.i("DebugData", "detectionEnabled: " + user.detectionEnabled)
                Log.i("DebugData", "wasInstalledFromPlayStore: " + user.wasInstalledFromPlayStore)
                Log.i("DebugData", "selectedLanguageId: " + user.selectedLanguageId)
                Log.i("DebugData", "selectedLanguageCode: " + user.selectedLanguageCode)
                Log.i("DebugData", "selectedVersionId: " + user.selectedVersionId)
                Log.i("DebugData", "selectedVersionCode: " + user.selectedVersionCode)
                Log.i("DebugData", "selectedOrganizationId: " + user.selectedOrganizationId)
                Log.i("DebugData", "selectedTourId: " + user.selectedTourId)
                // The dashed child headers are written even when the child list is empty, so a
                // user without downloads still shows "-------- DOWNLOADS --------" followed
                // directly by the next header.
                Log.i("DebugData", "-------- DOWNLOADS --------")
                // Each download block is 8 entries, a header and 7 fields, with the same field
                // lines as debugDownloads and debugStatistic.
                for(download in user.downloads){
                    Log.i("DebugData", "******** DOWNLOAD ********")
                    Log.i("DebugData", "id: " + download.id)
                    Log.i("DebugData", "downloadedAt: " + download.downloadedAt)
                    Log.i("DebugData", "organizationId: " + download.organizationId)
                    Log.i("DebugData", "tourId: " + download.tourId)
                    Log.i("DebugData", "versionId: " + download.versionId)
                    Log.i("DebugData", "languageId: " + download.languageId)
                    Log.i("DebugData", "userId: " + download.userId)
                }
                // Sessions are the only child with a list of their own, so the nesting reaches
                // three levels here: user, session, viewed item.
                Log.i("DebugData", "-------- SESSIONS --------")
                // Each session takes 9 entries for its header and 8 fields, plus one dashed
                // viewed-items header written once per session.
                for(session in user.sessions){
                    Log.i("DebugData", "******** SESSION ********")
                    Log.i("DebugData", "id: " + session.id)
                    Log.i("DebugData", "startedAt: " + session.startedAt)
                    Log.i("DebugData", "endedAt: " + session.endedAt)
                    Log.i("DebugData", "organizationId: " + session.organizationId)
                    Log.i("DebugData", "tourId: " + session.tourId)
                    Log.i("DebugData", "versionId: " + session.versionId)
                    Log.i("DebugData", "languageId: " + session.languageId)
                    Log.i("DebugData", "userId: " + session.userId)
                    // This header sits inside the session loop, so it repeats for every session
                    // rather than once per user.
                    Log.i("DebugData", "-------- VIEWED ITEMS --------")
                    // Each viewed item gives 13 entries, a header and 12 fields, matching
                    // debugViewedItems and the viewed-item block in debugStatistic.
                    for(viewedItem in session.viewedItems){
                        Log.i("DebugData", "******** VIEWED ITEM ********")
                        Log.i("DebugData", "id: " + viewedItem.id)
                        Log.i("DebugData", "startedAt: " + viewedItem.startedAt)
                        Log.i("DebugData", "endedAt: " + viewedItem.endedAt)
                        Log.i("DebugData", "timeDisplayed: " + viewedItem.timeDisplayed)
                        Log.i("DebugData", "completed: " + viewedItem.completed)
                        Log.i("DebugData", "accessedBy: " + viewedItem.accessedBy)
                        Log.i("DebugData", "accessedQuiz: " + viewedItem.accessedQuiz)
                        Log.i("DebugData", "accessedGallery: " + viewedItem.accessedGallery)
                        Log.i("DebugData", "accessedAr: " + viewedItem.accessedAr)
                        Log.i("DebugData", "itemId: " + viewedItem.itemId)
                        Log.i("DebugData", "sessionId: " + viewedItem.sessionId)
                        Log.i("DebugData", "userId: " + viewedItem.userId)
                    }
                }
                // Favorites are printed after all sessions of the same user have finished, so a
                // user's favorites can be far apart from that user's own field lines in long
                // output.
                Log.i("DebugData", "-------- FAVORITES --------")
                for(favorite in user.favorites){
                    Log.i("DebugData", "******** FAVORITE ********")
                    Log.i("DebugData", "id: " + favorite.id)
                    Log.i("DebugData", "addedAt: " + favorite.addedAt)
                    Log.i("DebugData", "itemId: " + favorite.itemId)
                    Log.i("DebugData", "userId: " + favorite.userId)
                }
                // The concluded-items block is the last part of each user's output; the next
                // user's "******** USER ********" header follows directly after it.
                Log.i("DebugData", "-------- CONCLUDED ITEMS --------")
                for(concludedItem in user.concludedItems){
                    Log.i("DebugData", "******** CONCLUDED ITEM ********")
                    Log.i("DebugData", "id: " + concludedItem.id)
                    Log.i("DebugData", "concludedAt: " + concludedItem.concludedAt)
                    Log.i("DebugData", "itemId: " + concludedItem.itemId)
                    Log.i("DebugData", "userId: " + concludedItem.userId)
                }
            }
        }

        /**
         * Logs a flat list of downloads, 8 entries per download after one list header. The same
         * field lines appear inside debugUsersWithAllInfo and debugStatistic, so a change here
         * does not reach those copies.
         */
        fun debugDownloads(downloads: List<Download>){
            Log.i("DebugData", "-------- DOWNLOADS --------")
            for(download in downloads){
                Log.i("DebugData", "******** DOWNLOAD ********")
                Log.i("DebugData", "id: " + download.id)
                Log.i("DebugData", "downloadedAt: " + download.downloadedAt)
                Log.i("DebugData", "organizationId: " + download.organizationId)
                Log.i("DebugData", "tourId: " + download.tourId)
                Log.i("DebugData", "versionId: " + download.versionId)
                Log.i("DebugData", "languageId: " + download.languageId)
                Log.i("DebugData", "userId: " + download.userId)
            }
        }

        /**
         * Logs the session fields without their viewed items, 9 entries per session. To see the
         * viewed items of each session, debugUsersWithAllInfo or debugStatistic print them nested,
         * or debugViewedItems can be called with a list on its own.
         */
        fun debugSessions(sessions: List<Session>){
            Log.i("DebugData", "-------- SESSIONS --------")
            for(session in sessions){
                Log.i("DebugData", "******** SESSION ********")
                Log.i("DebugData", "id: " + session.id)
                Log.i("DebugData", "startedAt: " + session.startedAt)
                Log.i("DebugData", "endedAt: " + session.endedAt)
                Log.i("DebugData", "organizationId: " + session.organizationId)
                Log.i("DebugData", "tourId: " + session.tourId)
                Log.i("DebugData", "versionId: " + session.versionId)
                Log.i("DebugData", "languageId: " + session.languageId)
                Log.i("DebugData", "userId: " + session.userId)
            }
        }

        /**
         * Logs each viewed item with all 12 of its fields, including its sessionId and userId, so
         * these flat entries can be tied back to a session and user from the log alone.
         */
        fun debugViewedItems(viewedItems: List<ViewedItem>){
            Log.i("DebugData", "-------- VIEWED ITEMS --------")
            for(viewedItem in viewedItems){
                Log.i("DebugData", "******** VIEWED ITEM ********")
                Log.i("DebugData", "id: " + viewedItem.id)
                Log.i("DebugData", "startedAt: " + viewedItem.startedAt)
                Log.i("DebugData", "endedAt: " + viewedItem.endedAt)
                Log.i("DebugData", "timeDisplayed: " + viewedItem.timeDisplayed)
                Log.i("DebugData", "completed: " + viewedItem.completed)
                Log.i("DebugData", "accessedBy: " + viewedItem.accessedBy)
                Log.i("DebugData", "accessedQuiz: " + viewedItem.accessedQuiz)
                Log.i("DebugData", "accessedGallery: " + viewedItem.accessedGallery)
                Log.i("DebugData", "accessedAr: " + viewedItem.accessedAr)
                Log.i("DebugData", "itemId: " + viewedItem.itemId)
                Log.i("DebugData", "sessionId: " + viewedItem.sessionId)
                Log.i("DebugData", "userId: " + viewedItem.userId)
            }
        }

        /**
         * Each favorite gives 5 entries: a header, its id, addedAt, and the itemId and userId it
         * links.
         */
        fun debugFavorites(favorites: List<Favorite>){
            Log.i("DebugData", "-------- FAVORITES --------")
            for(favorite in favorites){
                Log.i("DebugData", "******** FAVORITE ********")
                Log.i("DebugData", "id: " + favorite.id)
                Log.i("DebugData", "addedAt: " + favorite.addedAt)
                Log.i("DebugData", "itemId: " + favorite.itemId)
                Log.i("DebugData", "userId: " + favorite.userId)
            }
        }

        /**
         * Same shape as debugFavorites with concludedAt in place of addedAt; 5 entries per
         * concluded item after the list header.
         */
        fun debugConcludedItems(concludedItems: List<ConcludedItem>){
            Log.i("DebugData", "-------- CONCLUDED ITEMS --------")
            for(concludedItem in concludedItems){
                Log.i("DebugData", "******** CONCLUDED ITEM ********")
                Log.i("DebugData", "id: " + concludedItem.id)
                Log.i("DebugData", "concludedAt: " + concludedItem.concludedAt)
                Log.i("DebugData", "itemId: " + concludedItem.itemId)
                Log.i("DebugData", "userId: " + concludedItem.userId)
            }
        }

        /**
         * Logs one statistic object: seven flat fields, then its downloads and its sessions with
         * nested viewed items. Unlike debugUsersWithAllInfo it prints no favorites or concluded
         * items, and no starred header for the statistic itself, only the dashed group header.
         */
        fun debugStatistic(statistic: Statistic){
            Log.i("DebugData", "-------- STATISTIC --------")
            // The labels match the Statistic property names, so "statisticEnabled" here is
            // singular while the user and settings blocks print "statisticsEnabled".
            Log.i("DebugData", "username: " + statistic.username)
            Log.i("DebugData", "createdAt: " + statistic.createdAt)
            Log.i("DebugData", "deviceLanguage: " + statistic.deviceLanguage)
            Log.i("DebugData", "statisticEnabled: " + statistic.statisticEnabled)
            Log.i("DebugData", "detectionEnabled: " + statistic.detectionEnabled)
            // These two fields are printed by name only; their content is whatever the Statistic
            // object holds.
            Log.i("DebugData", "extra1: " + statistic.extra1)
            Log.i("DebugData", "extra2: " + statistic.extra2)
            // The download and session blocks repeat the same field lines used in debugDownloads
            // and debugSessions, so each record has the same layout wherever it is logged.
            Log.i("DebugData", "-------- DOWNLOADS --------")
            for(download in statistic.downloads) {
                Log.i("DebugData", "******** DOWNLOAD ********")
                Log.i("DebugData", "id: " + download.id)
                Log.i("DebugData", "downloadedAt: " + download.downloadedAt)
                Log.i("DebugData", "organizationId: " + download.organizationId)
                Log.i("DebugData", "tourId: " + download.tourId)
                Log.i("DebugData", "versionId: " + download.versionId)
                Log.i("DebugData", "languageId: " + download.languageId)
                Log.i("DebugData", "userId: " + download.userId)
            }
            // Sessions are printed in full with their viewed items, so the statistic output
            // matches the session part of debugUsersWithAllInfo for the same data.
            Log.i("DebugData", "-------- SESSIONS --------")
            for(session in statistic.sessions) {
                Log.i("DebugData", "******** SESSION ********")
                Log.i("DebugData", "id: " + session.id)
                Log.i("DebugData", "startedAt: " + session.startedAt)
                Log.i("DebugData", "endedAt: " + session.endedAt)
                Log.i("DebugData", "organizationId: " + session.organizationId)
                Log.i("DebugData", "tourId: " + session.tourId)
                Log.i("DebugData", "versionId: " + session.versionId)
                Log.i("DebugData", "languageId: " + session.languageId)
                Log.i("DebugData", "userId: " + session.userId)
                // Written once per session, even when that session has no viewed items.
                Log.i("DebugData", "-------- VIEWED ITEMS --------")
                for(viewedItem in session.viewedItems){
                    Log.i("DebugData", "******** VIEWED ITEM ********")
                    Log.i("DebugData", "id: " + viewedItem.id)
                    Log.i("DebugData", "startedAt: " + viewedItem.startedAt)
                    Log.i("DebugData", "endedAt: " + viewedItem.endedAt)
                    Log.i("DebugData", "timeDisplayed: " + viewedItem.timeDisplayed)
                    Log.i("DebugData", "completed: " + viewedItem.completed)
                    Log.i("DebugData", "accessedBy: " + viewedItem.accessedBy)
                    Log.i("DebugData", "accessedQuiz: " + viewedItem.accessedQuiz)
                    Log.i("DebugData", "accessedGallery: " + viewedItem.accessedGallery)
                    Log.i("DebugData", "accessedAr: " + viewedItem.accessedAr)
                    Log.i("DebugData", "itemId: " + viewedItem.itemId)
                    Log.i("DebugData", "sessionId: " + viewedItem.sessionId)
                    Log.i("DebugData", "userId: " + viewedItem.userId)
                }
            }
        }

        /**
         * Each language gives 8 entries, a header and 7 fields. The icon fields are logged as
         * their raw value.
         */
        fun debugLanguages(languages: List<Language>){
            Log.i("DebugData", "-------- LANGUAGES --------")
            for(language in languages){
                Log.i("DebugData", "******** LANGUAGE ********")
                Log.i("DebugData", "id: " + language.id)
                Log.i("DebugData", "position: " + language.position)
                Log.i("DebugData", "code: " + language.code)
                Log.i("DebugData", "title: " + language.title)
                Log.i("DebugData", "mainIcon: " + language.mainIcon)
                Log.i("DebugData", "secondaryIcon: " + language.secondaryIcon)
                Log.i("DebugData", "enabled: " + language.enabled)
            }
        }

        /**
         * Each version gives 11 entries, a header and 10 fields, ending with the enabled and
         * downloaded flags.
         */
        fun debugVersions(versions: List<Version>){
            Log.i("DebugData", "-------- VERSIONS --------")
            for(version in versions){
                Log.i("DebugData", "******** VERSION ********")
                Log.i("DebugData", "id: " + version.id)
                Log.i("DebugData", "position: " + version.position)
                Log.i("DebugData", "code: " + version.code)
                Log.i("DebugData", "mainIcon: " + version.mainIcon)
                Log.i("DebugData", "secondaryIcon: " + version.secondaryIcon)
                Log.i("DebugData", "title: " + version.title)
                Log.i("DebugData", "subtitle: " + version.subtitle)
                Log.i("DebugData", "info: " + version.info)
                Log.i("DebugData", "enabled: " + version.enabled)
                Log.i("DebugData", "downloaded: " + version.downloaded)
            }
        }

        /**
         * Logs one organization and its whole content tree: tours, each tour's sections, each
         * section's items, and each item's slideshow and gallery images. The organization part is
         * 12 entries; each tour adds 11, each section 7, each item 12. For example, an item with
         * two slideshow images and one gallery image gives 12 + 1 + 2 × 5 + 1 + 6 = 30 entries. A
         * very long text field is still one log call, and logcat may cut a single entry that
         * exceeds its length limit.
         */
        fun debugOrganizationWithAllInfo(organization: Organization){
            // The method takes a single organization, so there is no dashed list header before
            // this record.
            Log.i("DebugData", "******** ORGANIZATION ********")
            Log.i("DebugData", "id: " + organization.id)
            Log.i("DebugData", "position: " + organization.position)
            Log.i("DebugData", "title: " + organization.title)
            Log.i("DebugData", "customizedTitle: " + organization.customizedTitle)
            Log.i("DebugData", "whoAreWeDescription: " + organization.whoAreWeDescription)
            Log.i("DebugData", "informationDescription: " + organization.informationDescription)
            Log.i("DebugData", "creditsDescription: " + organization.creditsDescription)
            Log.i("DebugData", "facebookUrl: " + organization.facebookUrl)
            Log.i("DebugData", "websiteUrl: " + organization.websiteUrl)
            // The API key is a secret and is not written to the log
            Log.i("DebugData", "remoteApiKey: <redacted>")
            // The organization's field lines match those in debugOrganizations, so the start of
            // each organization record has the same layout in both methods.
            Log.i("DebugData", "deleteVersionCode: " + organization.deleteVersionCode)
            // The tour, section, item, slideshow and gallery blocks below repeat the field lines
            // of debugTours, debugSections, debugItems, debugSlideshowImages and
            // debugGalleryImages.
            Log.i("DebugData", "-------- TOURS --------")
            for(tour in organization.tours){
                Log.i("DebugData", "******** TOUR ********")
                Log.i("DebugData", "id: " + tour.id)
                Log.i("DebugData", "position: " + tour.position)
                Log.i("DebugData", "image: " + tour.image)
                Log.i("DebugData", "title: " + tour.title)
                Log.i("DebugData", "textualDescription: " + tour.textualDescription)
                Log.i("DebugData", "additionalInformation: " + tour.additionalInformation)
                Log.i("DebugData", "color: " + tour.color)
                Log.i("DebugData", "quizWasStarted: " + tour.quizWasStarted)
                Log.i("DebugData", "correctQuestions: " + tour.correctQuestions)
                Log.i("DebugData", "organizationId: " + tour.organizationId)
                // This header is written inside the tour loop, once per tour, so each tour's
                // sections follow right after that tour's fields.
                Log.i("DebugData", "-------- SECTIONS --------")
                for(section in tour.sections){
                    Log.i("DebugData", "******** SECTION ********")
                    Log.i("DebugData", "id: " + section.id)
                    Log.i("DebugData", "position: " + section.position)
                    Log.i("DebugData", "color: " + section.color)
                    Log.i("DebugData", "image: " + section.image)
                    Log.i("DebugData", "title: " + section.title)
                    Log.i("DebugData", "tourId: " + section.tourId)
                    // Items are nested under their section, and each item logs its sectionId, so
                    // the parent can be checked against the block it appears in.
                    Log.i("DebugData", "-------- ITEMS --------")
                    for(item in section.items){
                        Log.i("DebugData", "******** ITEM ********")
                        Log.i("DebugData", "id: " + item.id)
                        Log.i("DebugData", "position: " + item.position)
                        Log.i("DebugData", "color: " + item.color)
                        Log.i("DebugData", "listImage: " + item.listImage)
                        Log.i("DebugData", "socialNetworksImage: " + item.socialNetworksImage)
                        Log.i("DebugData", "title: " + item.title)
                        Log.i("DebugData", "textualDescription: " + item.textualDescription)
                        Log.i("DebugData", "audioDescription: " + item.audioDescription)
                        Log.i("DebugData", "isFavorite: " + item.isFavorite)
                        Log.i("DebugData", "isConcluded: " + item.isConcluded)
                        Log.i("DebugData", "sectionId: " + item.sectionId)
                        // Slideshow images come before gallery images for each item; both dashed
                        // headers appear even when the lists are empty.
                        Log.i("DebugData", "-------- SLIDESHOW IMAGES --------")
                        for(slideshowImage in item.slideshowImages){
                            Log.i("DebugData", "******** SLIDESHOW IMAGE ********")
                            Log.i("DebugData", "id: " + slideshowImage.id)
                            Log.i("DebugData", "image: " + slideshowImage.image)
                            Log.i("DebugData", "entryTime: " + slideshowImage.entryTime)
                            Log.i("DebugData", "itemId: " + slideshowImage.itemId)
                        }
                        // Each gallery image gives 6 entries: a header and its id, position,
                        // image, description and itemId.
                        Log.i("DebugData", "-------- GALLERY IMAGES --------")
                        for(galleryImage in item.galleryImages){
                            Log.i("DebugData", "******** GALLERY IMAGE ********")
                            Log.i("DebugData", "id: " + galleryImage.id)
                            Log.i("DebugData", "position: " + galleryImage.position)
                            Log.i("DebugData", "image: " + galleryImage.image)
                            Log.i("DebugData", "description: " + galleryImage.description)
                            Log.i("DebugData", "itemId: " + galleryImage.itemId)
                        }
                    }
                }
            }
        }

        /**
         * Logs only the flat fields of each organization, 12 entries each after the list header,
         * without tours or deeper levels.
         */
        fun debugOrganizations(organizations: List<Organization>){
            Log.i("DebugData", "-------- ORGANIZATIONS --------")
            for(organization in organizations){
                Log.i("DebugData", "******** ORGANIZATION ********")
                Log.i("DebugData", "id: " + organization.id)
                Log.i("DebugData", "position: " + organization.position)
                Log.i("DebugData", "title: " + organization.title)
                Log.i("DebugData", "customizedTitle: " + organization.customizedTitle)
                Log.i("DebugData", "whoAreWeDescription: " + organization.whoAreWeDescription)
                Log.i("DebugData", "informationDescription: " + organization.informationDescription)
                Log.i("DebugData", "creditsDescription: " + organization.creditsDescription)
                Log.i("DebugData", "facebookUrl: " + organization.facebookUrl)
                Log.i("DebugData", "websiteUrl: " + organization.websiteUrl)
                // The API key is a secret and is not written to the log
                Log.i("DebugData", "remoteApiKey: <redacted>")
                Log.i("DebugData", "deleteVersionCode: " + organization.deleteVersionCode)
            }
        }

        /**
         * Logs tours without their sections, 11 entries per tour. quizWasStarted and
         * correctQuestions are printed as stored on the tour object.
         */
        fun debugTours(tours: List<Tour>){
            Log.i("DebugData", "-------- TOURS --------")
            for(tour in tours){
                Log.i("DebugData", "******** TOUR ********")
                Log.i("DebugData", "id: " + tour.id)
                Log.i("DebugData", "position: " + tour.position)
                Log.i("DebugData", "image: " + tour.image)
                Log.i("DebugData", "title: " + tour.title)
                Log.i("DebugData", "textualDescription: " + tour.textualDescription)
                Log.i("DebugData", "additionalInformation: " + tour.additionalInformation)
                Log.i("DebugData", "color: " + tour.color)
                Log.i("DebugData", "quizWasStarted: " + tour.quizWasStarted)
                Log.i("DebugData", "correctQuestions: " + tour.correctQuestions)
                Log.i("DebugData", "organizationId: " + tour.organizationId)
            }
        }

        /**
         * Each section gives 7 entries, a header and 6 fields, and its items are not printed here.
         */
        fun debugSections(sections: List<Section>){
            Log.i("DebugData", "-------- SECTIONS --------")
            for(section in sections){
                Log.i("DebugData", "******** SECTION ********")
                Log.i("DebugData", "id: " + section.id)
                Log.i("DebugData", "position: " + section.position)
                Log.i("DebugData", "color: " + section.color)
                Log.i("DebugData", "image: " + section.image)
                Log.i("DebugData", "title: " + section.title)
                Log.i("DebugData", "tourId: " + section.tourId)
            }
        }

        /**
         * Each item gives 12 entries, a header and 11 fields, including the isFavorite and
         * isConcluded flags as held on the object, without its slideshow or gallery images.
         */
        fun debugItems(items: List<Item>){
            Log.i("DebugData", "-------- ITEMS --------")
            for(item in items){
                Log.i("DebugData", "******** ITEM ********")
                Log.i("DebugData", "id: " + item.id)
                Log.i("DebugData", "position: " + item.position)
                Log.i("DebugData", "color: " + item.color)
                Log.i("DebugData", "listImage: " + item.listImage)
                Log.i("DebugData", "socialNetworksImage: " + item.socialNetworksImage)
                Log.i("DebugData", "title: " + item.title)
                Log.i("DebugData", "textualDescription: " + item.textualDescription)
                Log.i("DebugData", "audioDescription: " + item.audioDescription)
                Log.i("DebugData", "isFavorite: " + item.isFavorite)
                Log.i("DebugData", "isConcluded: " + item.isConcluded)
                Log.i("DebugData", "sectionId: " + item.sectionId)
            }
        }

        /**
         * Each slideshow image gives 5 entries, a header and 4 fields, including entryTime as
         * stored.
         */
        fun debugSlideshowImages(slideshowImages: List<SlideshowImage>){
            Log.i("DebugData", "-------- SLIDESHOW IMAGES --------")
            for(slideshowImage in slideshowImages){
                Log.i("DebugData", "******** SLIDESHOW IMAGE ********")
                Log.i("DebugData", "id: " + slideshowImage.id)
                Log.i("DebugData", "image: " + slideshowImage.image)
                Log.i("DebugData", "entryTime: " + slideshowImage.entryTime)
                Log.i("DebugData", "itemId: " + slideshowImage.itemId)
            }
        }

        /**
         * Each gallery image gives 6 entries; like the other list methods, an empty list prints
         * only the dashed header and nothing else.
         */
        fun debugGalleryImages(galleryImages: List<GalleryImage>){
            Log.i("DebugData", "-------- GALLERY IMAGES --------")
            for(galleryImage in galleryImages){
                Log.i("DebugData", "******** GALLERY IMAGE ********")
                Log.i("DebugData", "id: " + galleryImage.id)
                Log.i("DebugData", "position: " + galleryImage.position)
                Log.i("DebugData", "image: " + galleryImage.image)
                Log.i("DebugData", "description: " + galleryImage.description)
                Log.i("DebugData", "itemId: " + galleryImage.itemId)
            }
        }
    }
}
