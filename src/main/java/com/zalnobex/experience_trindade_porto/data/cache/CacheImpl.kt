/*
 * Keeps the app's data in memory behind the Cache interface, with one store for each kind of data
 * and a flag recording whether that kind has been loaded. App settings, users and languages each
 * have a single store and a plain boolean flag. The users store also holds downloads, sessions,
 * viewed items, favorites and concluded items. Versions and organizations are kept per language
 * id, in maps whose entries are created only when a language is saved. Tours, sections, items,
 * slideshow images and gallery images live inside their language's organization store, so a
 * language must be saved before anything keyed by its id is saved or watched.
 */
package com.zalnobex.experience_trindade_porto.data.cache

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
import com.zalnobex.domain.model.Tour
import com.zalnobex.domain.model.User
import com.zalnobex.domain.model.Version
import com.zalnobex.domain.model.ViewedItem

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The loaded flags only record what callers report through the set...Loaded methods. Nothing in
 * this class sets them to true on its own, and only those setters and the clear methods change
 * them.
 */
class CacheImpl : Cache {
    // App Settings
    private var _isAppSettingsLoaded = false
    /**
     * Created once and never reassigned, so every settings call reaches the same store.
     */
    private val _appSettingsCache = AppSettingsCache()

    /**
     * Stores the flag and touches no data. clearAppSettingsCache is the only other place that
     * resets it.
     */
    override fun setAppSettingsLoaded(loaded: Boolean) {
        _isAppSettingsLoaded = loaded
    }

    override fun isAppSettingsLoaded() = _isAppSettingsLoaded

    /**
     * Saving does not change the loaded flag. It stays false until setAppSettingsLoaded(true) is
     * called.
     */
    override fun saveAppSettings(appSettings: AppSettings) = _appSettingsCache.saveAppSettings(appSettings)
    /**
     * The repository hands this flow out only once settings are loaded, when it holds a value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getAppSettings() = _appSettingsCache.getAppSettings() as StateFlow<AppSettings>

    // Users
    private var _isUsersLoaded = false
    /**
     * Holds users together with their downloads, sessions, viewed items, favorites and concluded
     * items. clearUsersCache makes a single clear call on this store for all of them.
     */
    private val _usersCache = UsersCache()

    override fun setUsersLoaded(loaded: Boolean) {
        _isUsersLoaded = loaded
    }

    override fun isUsersLoaded() = _isUsersLoaded

    // User
    override fun saveUsers(users: List<User>) = _usersCache.saveUsers(users)
    override fun saveUser(user: User) = _usersCache.saveUser(user)
    override fun deleteUsers(users: List<User>) = _usersCache.deleteUsers(users)
    override fun deleteUser(user: User) = _usersCache.deleteUser(user)
    override fun deleteUserById(userId: Long) = _usersCache.deleteUserById(userId)
    override fun getUsers() = _usersCache.getUsers()
    override fun getUser(userId: Long) = _usersCache.getUser(userId)

    // Downloads
    override fun saveDownloads(downloads: List<Download>) = _usersCache.saveDownloads(downloads)
    /**
     * Downloads, like the other per-user kinds below, go to the users store instead of a store of
     * their own. Saving them leaves the users loaded flag as it is.
     */
    override fun saveDownload(download: Download) = _usersCache.saveDownload(download)
    override fun deleteDownloads(downloads: List<Download>) = _usersCache.deleteDownloads(downloads)
    override fun deleteDownloadsByUserId(userId: Long) = _usersCache.deleteDownloadsByUserId(userId)
    override fun deleteDownload(download: Download) = _usersCache.deleteDownload(download)
    override fun deleteDownloadById(downloadId: Long) = _usersCache.deleteDownloadById(downloadId)
    override fun getDownloads() = _usersCache.getDownloads()
    override fun getDownloadsByUserId(userId: Long) = _usersCache.getDownloadsByUserId(userId)
    override fun getDownload(downloadId: Long) = _usersCache.getDownload(downloadId)

    // Sessions
    override fun saveSessions(sessions: List<Session>) = _usersCache.saveSessions(sessions)
    override fun saveSession(session: Session) = _usersCache.saveSession(session)
    override fun deleteSessions(sessions: List<Session>) = _usersCache.deleteSessions(sessions)
    override fun deleteSessionsByUserId(userId: Long) = _usersCache.deleteSessionsByUserId(userId)
    override fun deleteSession(session: Session) = _usersCache.deleteSession(session)
    override fun deleteSessionById(sessionId: Long) = _usersCache.deleteSessionById(sessionId)
    override fun getSessions() = _usersCache.getSessions()
    override fun getSessionsByUserId(userId: Long) = _usersCache.getSessionsByUserId(userId)
    override fun getSession(sessionId: Long) = _usersCache.getSession(sessionId)

    // Viewed Items
    override fun saveViewedItems(viewedItems: List<ViewedItem>) = _usersCache.saveViewedItems(viewedItems)
    override fun saveViewedItem(viewedItem: ViewedItem) = _usersCache.saveViewedItem(viewedItem)
    override fun deleteViewedItems(viewedItems: List<ViewedItem>) = _usersCache.deleteViewedItems(viewedItems)
    /**
     * Viewed items are grouped and deleted by session id. Downloads, favorites and concluded items
     * are grouped by user id.
     */
    override fun deleteViewedItemsBySessionId(sessionId: Long) = _usersCache.deleteViewedItemsBySessionId(sessionId)
    override fun deleteViewedItem(viewedItem: ViewedItem) = _usersCache.deleteViewedItem(viewedItem)
    override fun deleteViewedItemById(viewedItemId: Long) = _usersCache.deleteViewedItemById(viewedItemId)
    override fun getViewedItems() = _usersCache.getViewedItems()
    override fun getViewedItemsBySessionId(sessionId: Long) = _usersCache.getViewedItemsBySessionId(sessionId)
    override fun getViewedItem(viewedItemId: Long) = _usersCache.getViewedItem(viewedItemId)

    // Favorites
    override fun saveFavorites(favorites: List<Favorite>) = _usersCache.saveFavorites(favorites)
    override fun saveFavorite(favorite: Favorite) = _usersCache.saveFavorite(favorite)
    override fun deleteFavorites(favorites: List<Favorite>) = _usersCache.deleteFavorites(favorites)
    override fun deleteFavoritesByUserId(userId: Long) = _usersCache.deleteFavoritesByUserId(userId)
    override fun deleteFavorite(favorite: Favorite) = _usersCache.deleteFavorite(favorite)
    override fun deleteFavoriteById(favoriteId: Long) = _usersCache.deleteFavoriteById(favoriteId)
    override fun getFavorites() = _usersCache.getFavorites()
    override fun getFavoritesByUserId(userId: Long) = _usersCache.getFavoritesByUserId(userId)
    override fun getFavorite(favoriteId: Long) = _usersCache.getFavorite(favoriteId)
    /**
     * Passes item id first, then user id, in the order the store takes them. Unlike the item
     * methods further down, this item id is not tied to any language id.
     */
    override fun getFavoriteByItemIdAndUserId(
        itemId: Long,
        userId: Long
    ) = _usersCache.getFavoriteByItemIdAndUserId(itemId, userId)

    // Concluded Items
    override fun saveConcludedItems(concludedItems: List<ConcludedItem>) = _usersCache.saveConcludedItems(concludedItems)
    override fun saveConcludedItem(concludedItem: ConcludedItem) = _usersCache.saveConcludedItem(concludedItem)
    override fun deleteConcludedItems(concludedItems: List<ConcludedItem>) = _usersCache.deleteConcludedItems(concludedItems)
    override fun deleteConcludedItemsByUserId(userId: Long) = _usersCache.deleteConcludedItemsByUserId(userId)
    override fun deleteConcludedItem(concludedItem: ConcludedItem) = _usersCache.deleteConcludedItem(concludedItem)
    override fun deleteConcludedItemById(concludedItemId: Long) = _usersCache.deleteConcludedItemById(concludedItemId)
    override fun getConcludedItems() = _usersCache.getConcludedItems()
    override fun getConcludedItemsByUserId(userId: Long) = _usersCache.getConcludedItemsByUserId(userId)
    override fun getConcludedItem(concludedItemId: Long) = _usersCache.getConcludedItem(concludedItemId)
    override fun getConcludedItemByItemIdAndUserId(
        itemId: Long,
        userId: Long
    ) = _usersCache.getConcludedItemByItemIdAndUserId(itemId, userId)

    // Languages
    private var _isLanguagesLoaded = false
    /**
     * Holds only the language list. The per-language version and organization stores sit in
     * separate maps keyed by language id, and the language save and delete methods below keep
     * those maps in step with this store.
     */
    private val _languagesCache = LanguagesCache()

    override fun setLanguagesLoaded(loaded: Boolean) {
        _isLanguagesLoaded = loaded
    }

    override fun isLanguagesLoaded() = _isLanguagesLoaded

    // Language
    override fun saveLanguages(languages: List<Language>) {
        // The list is saved first, then each language is given its per-language stores.
        _languagesCache.saveLanguages(languages)
        // Creates a VersionsCache and an OrganizationsCache for each id that has none yet, and
        // leaves an existing store as it is. Saving the same language again therefore keeps its
        // versions and organizations. For example, saving languages 1 and 2 when 1 already has
        // stores adds stores only for 2, and a duplicate id in the list finds its store already
        // made on the second pass.
        languages.forEach { language ->
            if (_versionsByLanguageId[language.id] == null) {
                _versionsByLanguageId[language.id] = VersionsCache()
            }
            if (_organizationsByLanguageId[language.id] == null) {
                _organizationsByLanguageId[language.id] = OrganizationsCache()
            }
        }
    }
    /**
     * Does the same as saveLanguages for one language. These two methods are the only places that
     * add entries to the two per-language maps.
     */
    override fun saveLanguage(language: Language) {
        _languagesCache.saveLanguage(language)
        if (_versionsByLanguageId[language.id] == null) {
            _versionsByLanguageId[language.id] = VersionsCache()
        }
        if (_organizationsByLanguageId[language.id] == null) {
            _organizationsByLanguageId[language.id] = OrganizationsCache()
        }
    }
    override fun deleteLanguages(languages: List<Language>) {
        _languagesCache.deleteLanguages(languages)
        // Empties the stores of each deleted language but leaves them in the maps. Versions or
        // organizations saved for that id afterwards are still stored, and the per-language loaded
        // flags keep whatever value they had.
        languages.forEach { language ->
            if (_versionsByLanguageId[language.id] != null) {
                // The null check comes first because a language that was never saved has no
                // stores. The `!!` rereads the same key right after that check.
                _versionsByLanguageId[language.id]!!.clear()
            }
            if (_organizationsByLanguageId[language.id] != null) {
                _organizationsByLanguageId[language.id]!!.clear()
            }
        }
    }
    override fun deleteLanguage(language: Language) {
        _languagesCache.deleteLanguage(language)
        if (_versionsByLanguageId[language.id] != null) {
            _versionsByLanguageId[language.id]!!.clear()
        }
        if (_organizationsByLanguageId[language.id] != null) {
            _organizationsByLanguageId[language.id]!!.clear()
        }
    }
    /**
     * Works from the id alone, so the per-language stores are cleared even if the language store
     * held no language with this id.
     */
    override fun deleteLanguageById(languageId: Long) {
        _languagesCache.deleteLanguageById(languageId)
        if (_versionsByLanguageId[languageId] != null) {
            _versionsByLanguageId[languageId]!!.clear()
        }
        if (_organizationsByLanguageId[languageId] != null) {
            _organizationsByLanguageId[languageId]!!.clear()
        }
    }
    override fun getLanguages() = _languagesCache.getLanguages()
    override fun getLanguage(languageId: Long) = _languagesCache.getLanguage(languageId)

    // Versions
    private val _isVersionsLoadedByLanguageId = mutableMapOf<Long, Boolean>()
    /**
     * Holds one VersionsCache per saved language id. The version methods below look up this map
     * and do nothing when the id has no entry.
     */
    private val _versionsByLanguageId = mutableMapOf<Long, VersionsCache>()

    /**
     * The flag is kept per language, so marking language 1 loaded says nothing about language 2.
     * This map may also hold ids that have no store in _versionsByLanguageId.
     */
    override fun setVersionsLoaded(loaded: Boolean, languageId: Long) {
        _isVersionsLoadedByLanguageId[languageId] = loaded
    }

    /**
     * An id that was never set reads as false. For example, isVersionsLoaded(9) is false until
     * setVersionsLoaded(true, 9) runs.
     */
    override fun isVersionsLoaded(languageId: Long) = _isVersionsLoadedByLanguageId[languageId] ?: false

    // Versions
    override fun saveVersions(versions: List<Version>, languageId: Long) {
        // The safe call drops the save, with no error, when languageId has no store. For example,
        // saveVersions(list, 7) before language 7 is saved stores nothing.
        _versionsByLanguageId[languageId]?.saveVersions(versions)
    }

    override fun saveVersion(version: Version, languageId: Long) {
        _versionsByLanguageId[languageId]?.saveVersion(version)
    }

    override fun deleteVersions(versions: List<Version>, languageId: Long) {
        _versionsByLanguageId[languageId]?.deleteVersions(versions)
    }

    override fun deleteVersion(version: Version, languageId: Long) {
        _versionsByLanguageId[languageId]?.deleteVersion(version)
    }

    override fun deleteVersionById(versionId: Long, languageId: Long) {
        _versionsByLanguageId[languageId]?.deleteVersionById(versionId)
    }

    /**
     * With no store for the id, each call builds a new flow holding an empty list. That flow is
     * not kept, so it never sees versions saved later for the id, and a collector stays on the
     * empty list.
     */
    override fun getVersions(languageId: Long): StateFlow<List<Version>> = _versionsByLanguageId[languageId]?.getVersions() ?: MutableStateFlow(listOf())

    /**
     * Uses the same fallback for a single version, with null as the value. A null therefore means
     * either that there is no such version or that the language has no store.
     */
    override fun getVersion(versionId: Long, languageId: Long): StateFlow<Version?> = _versionsByLanguageId[languageId]?.getVersion(versionId) ?: MutableStateFlow(null)

    // Organizations
    private val _isOrganizationsLoadedByLanguageId = mutableMapOf<Long, Boolean>()
    /**
     * Holds one OrganizationsCache per saved language id. It also carries that language's tours,
     * sections, items, slideshow images and gallery images.
     */
    private val _organizationsByLanguageId = mutableMapOf<Long, OrganizationsCache>()

    /**
     * Covers everything in the language's organization store, since tours, sections, items and
     * images have no loaded flag of their own.
     */
    override fun setOrganizationsLoaded(loaded: Boolean, languageId: Long) {
        _isOrganizationsLoadedByLanguageId[languageId] = loaded
    }

    override fun isOrganizationsLoaded(languageId: Long) = _isOrganizationsLoadedByLanguageId[languageId] ?: false

    override fun saveOrganizations(organizations: List<Organization>, languageId: Long) {
        // The save is dropped silently when the language has no store, just as the version saves
        // are.
        _organizationsByLanguageId[languageId]?.saveOrganizations(organizations)
    }

    override fun saveOrganization(organization: Organization, languageId: Long) {
        _organizationsByLanguageId[languageId]?.saveOrganization(organization)
    }

    override fun deleteOrganizations(organizations: List<Organization>, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteOrganizations(organizations)
    }

    override fun deleteOrganization(organization: Organization, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteOrganization(organization)
    }

    override fun deleteOrganizationById(organizationId: Long, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteOrganizationById(organizationId)
    }

    /**
     * Returns a fresh empty flow on each call when the language has no store.
     */
    override fun getOrganizations(languageId: Long): StateFlow<List<Organization>> = _organizationsByLanguageId[languageId]?.getOrganizations() ?: MutableStateFlow(listOf())

    override fun getOrganization(organizationId: Long, languageId: Long): StateFlow<Organization?> = _organizationsByLanguageId[languageId]?.getOrganization(organizationId) ?: MutableStateFlow(null)

    // Tours
    override fun saveTours(tours: List<Tour>, languageId: Long) {
        // Tours go into the organization store of their language, not into a store per
        // organization. Lookups by organization id are answered by that store.
        _organizationsByLanguageId[languageId]?.saveTours(tours)
    }

    override fun saveTour(tour: Tour, languageId: Long) {
        _organizationsByLanguageId[languageId]?.saveTour(tour)
    }

    override fun deleteTours(tours: List<Tour>, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteTours(tours)
    }

    /**
     * Deletes within one language only. The same organization id under another language id keeps
     * its tours.
     */
    override fun deleteToursByOrganizationId(organizationId: Long, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteToursByOrganizationId(organizationId)
    }

    override fun deleteTour(tour: Tour, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteTour(tour)
    }

    override fun deleteTourById(tourId: Long, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteTourById(tourId)
    }

    override fun getTours(languageId: Long): StateFlow<List<Tour>> = _organizationsByLanguageId[languageId]?.getTours() ?: MutableStateFlow(listOf())

    /**
     * The fallback is a fresh empty flow. An empty list can mean either that the organization has
     * no tours or that the language has not been saved yet.
     */
    override fun getToursByOrganizationId(organizationId: Long, languageId: Long): StateFlow<List<Tour>> = _organizationsByLanguageId[languageId]?.getToursByOrganizationId(organizationId) ?: MutableStateFlow(listOf())

    override fun getTour(tourId: Long, languageId: Long): StateFlow<Tour?> = _organizationsByLanguageId[languageId]?.getTour(tourId) ?: MutableStateFlow(null)

    // Sections
    override fun saveSections(sections: List<Section>, languageId: Long) {
        // Sections share the language's organization store with tours, so clearOrganizationsCache
        // for that language reaches them through its one clear call.
        _organizationsByLanguageId[languageId]?.saveSections(sections)
    }

    override fun saveSection(section: Section, languageId: Long) {
        _organizationsByLanguageId[languageId]?.saveSection(section)
    }

    override fun deleteSections(sections: List<Section>, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteSections(sections)
    }

    override fun deleteSectionsByTourId(tourId: Long, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteSectionsByTourId(tourId)
    }

    override fun deleteSection(section: Section, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteSection(section)
    }

    override fun deleteSectionById(sectionId: Long, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteSectionById(sectionId)
    }

    override fun getSections(languageId: Long): StateFlow<List<Section>> = _organizationsByLanguageId[languageId]?.getSections() ?: MutableStateFlow(listOf())

    override fun getSectionsByTourId(tourId: Long, languageId: Long): StateFlow<List<Section>> = _organizationsByLanguageId[languageId]?.getSectionsByTourId(tourId) ?: MutableStateFlow(listOf())

    override fun getSection(sectionId: Long, languageId: Long): StateFlow<Section?> = _organizationsByLanguageId[languageId]?.getSection(sectionId) ?: MutableStateFlow(null)

    // Items
    override fun saveItems(items: List<Item>, languageId: Long) {
        // Items are kept per language, so the same item id can exist under several language ids,
        // each in its own store.
        _organizationsByLanguageId[languageId]?.saveItems(items)
    }

    override fun saveItem(item: Item, languageId: Long) {
        _organizationsByLanguageId[languageId]?.saveItem(item)
    }

    override fun deleteItems(items: List<Item>, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteItems(items)
    }

    override fun deleteItemsBySectionId(sectionId: Long, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteItemsBySectionId(sectionId)
    }

    override fun deleteItem(item: Item, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteItem(item)
    }

    override fun deleteItemById(itemId: Long, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteItemById(itemId)
    }

    override fun getItems(languageId: Long): StateFlow<List<Item>> = _organizationsByLanguageId[languageId]?.getItems() ?: MutableStateFlow(listOf())

    override fun getItemsBySectionId(sectionId: Long, languageId: Long): StateFlow<List<Item>> = _organizationsByLanguageId[languageId]?.getItemsBySectionId(sectionId) ?: MutableStateFlow(listOf())

    /**
     * Null also results when the language has no store, not only when the item is missing.
     */
    override fun getItem(itemId: Long, languageId: Long): StateFlow<Item?> = _organizationsByLanguageId[languageId]?.getItem(itemId) ?: MutableStateFlow(null)

    // Slideshow Images
    override fun saveSlideshowImages(slideshowImages: List<SlideshowImage>, languageId: Long) {
        // Slideshow images, and gallery images below, follow the same pattern: they are grouped by
        // item id inside the language's organization store.
        _organizationsByLanguageId[languageId]?.saveSlideshowImages(slideshowImages)
    }

    override fun saveSlideshowImage(slideshowImage: SlideshowImage, languageId: Long) {
        _organizationsByLanguageId[languageId]?.saveSlideshowImage(slideshowImage)
    }

    override fun deleteSlideshowImages(slideshowImages: List<SlideshowImage>, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteSlideshowImages(slideshowImages)
    }

    override fun deleteSlideshowImagesByItemId(itemId: Long, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteSlideshowImagesByItemId(itemId)
    }

    override fun deleteSlideshowImage(slideshowImage: SlideshowImage, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteSlideshowImage(slideshowImage)
    }

    override fun deleteSlideshowImageById(slideshowImageId: Long, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteSlideshowImageById(slideshowImageId)
    }

    override fun getSlideshowImages(languageId: Long): StateFlow<List<SlideshowImage>> = _organizationsByLanguageId[languageId]?.getSlideshowImages() ?: MutableStateFlow(listOf())

    override fun getSlideshowImagesByItemId(itemId: Long, languageId: Long): StateFlow<List<SlideshowImage>> = _organizationsByLanguageId[languageId]?.getSlideshowImagesByItemId(itemId) ?: MutableStateFlow(listOf())

    override fun getSlideshowImage(slideshowImageId: Long, languageId: Long): StateFlow<SlideshowImage?> = _organizationsByLanguageId[languageId]?.getSlideshowImage(slideshowImageId) ?: MutableStateFlow(null)

    // Gallery Images
    override fun saveGalleryImages(galleryImages: List<GalleryImage>, languageId: Long) {
        _organizationsByLanguageId[languageId]?.saveGalleryImages(galleryImages)
    }

    override fun saveGalleryImage(galleryImage: GalleryImage, languageId: Long) {
        _organizationsByLanguageId[languageId]?.saveGalleryImage(galleryImage)
    }

    override fun deleteGalleryImages(galleryImages: List<GalleryImage>, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteGalleryImages(galleryImages)
    }

    override fun deleteGalleryImagesByItemId(itemId: Long, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteGalleryImagesByItemId(itemId)
    }

    override fun deleteGalleryImage(galleryImage: GalleryImage, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteGalleryImage(galleryImage)
    }

    override fun deleteGalleryImageById(galleryImageId: Long, languageId: Long) {
        _organizationsByLanguageId[languageId]?.deleteGalleryImageById(galleryImageId)
    }

    override fun getGalleryImages(languageId: Long): StateFlow<List<GalleryImage>> = _organizationsByLanguageId[languageId]?.getGalleryImages() ?: MutableStateFlow(listOf())

    override fun getGalleryImagesByItemId(itemId: Long, languageId: Long): StateFlow<List<GalleryImage>> = _organizationsByLanguageId[languageId]?.getGalleryImagesByItemId(itemId) ?: MutableStateFlow(listOf())

    override fun getGalleryImage(galleryImageId: Long, languageId: Long): StateFlow<GalleryImage?> = _organizationsByLanguageId[languageId]?.getGalleryImage(galleryImageId) ?: MutableStateFlow(null)

    // Clears
    override fun clearAppSettingsCache() {
        // Empties the store first, then resets the flag. The store object itself stays, so later
        // saves go to the same one.
        _appSettingsCache.clear()
        _isAppSettingsLoaded = false
    }

    /**
     * Makes one clear call covering users and every per-user kind held with them, then resets the
     * flag.
     */
    override fun clearUsersCache() {
        _usersCache.clear()
        _isUsersLoaded = false
    }

    /**
     * Clears only the language list. The per-language version and organization stores and their
     * flags are left untouched, unlike deleteLanguage, which clears those stores too.
     */
    override fun clearLanguagesCache() {
        _languagesCache.clear()
        _isLanguagesLoaded = false
    }

    /**
     * The flag is written even when no store exists, so the flag map can gain an entry set to
     * false for a language that was never saved.
     */
    override fun clearVersionsCache(languageId: Long) {
        _versionsByLanguageId[languageId]?.clear()
        _isVersionsLoadedByLanguageId[languageId] = false
    }

    /**
     * Affects only this language's store and flag. Other languages keep their organizations,
     * tours, sections, items and images along with their flags.
     */
    override fun clearOrganizationsCache(languageId: Long) {
        _organizationsByLanguageId[languageId]?.clear()
        _isOrganizationsLoadedByLanguageId[languageId] = false
    }
}
