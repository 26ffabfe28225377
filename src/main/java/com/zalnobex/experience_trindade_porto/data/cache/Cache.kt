/*
 * Declares the in-memory store that RepositoryImpl reads and writes for every model. Getters
 * return StateFlows, so callers keep observing the cached value rather than a copy. Save, delete
 * and delete-by-key methods change what those flows hold. Loaded flags and clear methods exist
 * only for app settings, users, languages, and per language for versions and organizations; the
 * repository uses them to decide when to reload a whole family.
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
import kotlinx.coroutines.flow.StateFlow

interface Cache {
    /**
     * Non-null flow; RepositoryImpl returns it only after the loaded flag is set.
     */
    fun getAppSettings(): StateFlow<AppSettings>
    fun saveAppSettings(appSettings: AppSettings)
    /**
     * The flag is set by RepositoryImpl after a complete load, not by saveAppSettings; the clear
     * method runs before each load.
     */
    fun isAppSettingsLoaded(): Boolean
    fun setAppSettingsLoaded(loaded: Boolean)
    fun clearAppSettingsCache()

    fun getUser(userId: Long): StateFlow<User?>
    fun getUsers(): StateFlow<List<User>>
    fun saveUser(user: User)
    fun saveUsers(users: List<User>)
    fun deleteUser(user: User)
    fun deleteUserById(userId: Long)
    fun deleteUsers(users: List<User>)
    /**
     * One flag covers users and the session, viewed item, favorite, download and concluded item
     * groups declared below. RepositoryImpl checks it before reading or deleting any of them.
     */
    fun isUsersLoaded(): Boolean
    fun setUsersLoaded(loaded: Boolean)
    /**
     * Called at the start of each user-family load, before any of the six groups is read from the
     * store.
     */
    fun clearUsersCache()

    fun getLanguage(languageId: Long): StateFlow<Language?>
    fun getLanguages(): StateFlow<List<Language>>
    fun saveLanguage(language: Language)
    fun saveLanguages(languages: List<Language>)
    fun deleteLanguage(language: Language)
    fun deleteLanguageById(languageId: Long)
    fun deleteLanguages(languages: List<Language>)
    /**
     * Languages have their own flag and clear and take no language id.
     */
    fun isLanguagesLoaded(): Boolean
    fun setLanguagesLoaded(loaded: Boolean)
    fun clearLanguagesCache()

    /**
     * Organization methods take a languageId, so each language has its own copy and its own loaded
     * flag.
     */
    fun getOrganization(organizationId: Long, languageId: Long): StateFlow<Organization?>
    fun getOrganizations(languageId: Long): StateFlow<List<Organization>>
    fun saveOrganization(organization: Organization, languageId: Long)
    fun saveOrganizations(organizations: List<Organization>, languageId: Long)
    fun deleteOrganization(organization: Organization, languageId: Long)
    fun deleteOrganizationById(organizationId: Long, languageId: Long)
    fun deleteOrganizations(organizations: List<Organization>, languageId: Long)
    /**
     * Also stands for tours, sections, items, slideshow images and gallery images of that
     * language, which have no flag of their own.
     */
    fun isOrganizationsLoaded(languageId: Long): Boolean
    fun setOrganizationsLoaded(loaded: Boolean, languageId: Long)
    /**
     * Called at the start of loadOrganizationsToCache for one language id only.
     */
    fun clearOrganizationsCache(languageId: Long)

    /**
     * Tour methods are addressed per language, like organizations.
     */
    fun getTour(tourId: Long, languageId: Long): StateFlow<Tour?>
    fun getTours(languageId: Long): StateFlow<List<Tour>>
    fun getToursByOrganizationId(organizationId: Long, languageId: Long): StateFlow<List<Tour>>
    fun saveTour(tour: Tour, languageId: Long)
    fun saveTours(tours: List<Tour>, languageId: Long)
    fun deleteTour(tour: Tour, languageId: Long)
    fun deleteTourById(tourId: Long, languageId: Long)
    fun deleteTours(tours: List<Tour>, languageId: Long)
    /**
     * RepositoryImpl calls this before reading the organization's tours from the store.
     */
    fun deleteToursByOrganizationId(organizationId: Long, languageId: Long)

    fun getSection(sectionId: Long, languageId: Long): StateFlow<Section?>
    fun getSections(languageId: Long): StateFlow<List<Section>>
    fun getSectionsByTourId(tourId: Long, languageId: Long): StateFlow<List<Section>>
    fun saveSection(section: Section, languageId: Long)
    fun saveSections(sections: List<Section>, languageId: Long)
    fun deleteSection(section: Section, languageId: Long)
    fun deleteSectionById(sectionId: Long, languageId: Long)
    fun deleteSections(sections: List<Section>, languageId: Long)
    /**
     * Removes cached sections by tour id for one language; RepositoryImpl calls it before the
     * store read in deleteSectionsByTourId.
     */
    fun deleteSectionsByTourId(tourId: Long, languageId: Long)

    fun getItem(itemId: Long, languageId: Long): StateFlow<Item?>
    fun getItems(languageId: Long): StateFlow<List<Item>>
    fun getItemsBySectionId(sectionId: Long, languageId: Long): StateFlow<List<Item>>
    fun saveItem(item: Item, languageId: Long)
    fun saveItems(items: List<Item>, languageId: Long)
    fun deleteItem(item: Item, languageId: Long)
    fun deleteItemById(itemId: Long, languageId: Long)
    fun deleteItems(items: List<Item>, languageId: Long)
    /**
     * Removes cached items by section id for one language, ahead of the store read in
     * deleteItemsBySectionId.
     */
    fun deleteItemsBySectionId(sectionId: Long, languageId: Long)

    fun getGalleryImage(galleryImageId: Long, languageId: Long): StateFlow<GalleryImage?>
    fun getGalleryImages(languageId: Long): StateFlow<List<GalleryImage>>
    fun getGalleryImagesByItemId(itemId: Long, languageId: Long): StateFlow<List<GalleryImage>>
    fun saveGalleryImage(galleryImage: GalleryImage, languageId: Long)
    fun saveGalleryImages(galleryImages: List<GalleryImage>, languageId: Long)
    fun deleteGalleryImage(galleryImage: GalleryImage, languageId: Long)
    fun deleteGalleryImageById(galleryImageId: Long, languageId: Long)
    fun deleteGalleryImages(galleryImages: List<GalleryImage>, languageId: Long)
    /**
     * Removes cached gallery images by item id for one language.
     */
    fun deleteGalleryImagesByItemId(itemId: Long, languageId: Long)

    fun getSlideshowImage(slideshowImageId: Long, languageId: Long): StateFlow<SlideshowImage?>
    fun getSlideshowImages(languageId: Long): StateFlow<List<SlideshowImage>>
    fun getSlideshowImagesByItemId(itemId: Long, languageId: Long): StateFlow<List<SlideshowImage>>
    fun saveSlideshowImage(slideshowImage: SlideshowImage, languageId: Long)
    fun saveSlideshowImages(slideshowImages: List<SlideshowImage>, languageId: Long)
    fun deleteSlideshowImage(slideshowImage: SlideshowImage, languageId: Long)
    fun deleteSlideshowImageById(slideshowImageId: Long, languageId: Long)
    fun deleteSlideshowImages(slideshowImages: List<SlideshowImage>, languageId: Long)
    /**
     * Removes cached slideshow images by item id for one language.
     */
    fun deleteSlideshowImagesByItemId(itemId: Long, languageId: Long)

    fun getVersion(versionId: Long, languageId: Long): StateFlow<Version?>
    fun getVersions(languageId: Long): StateFlow<List<Version>>
    fun saveVersion(version: Version, languageId: Long)
    fun saveVersions(versions: List<Version>, languageId: Long)
    /**
     * Versions have their own per-language flag and clear, apart from the organizations flag.
     */
    fun isVersionsLoaded(languageId: Long): Boolean
    fun setVersionsLoaded(loaded: Boolean, languageId: Long)
    fun clearVersionsCache(languageId: Long)
    fun deleteVersion(version: Version, languageId: Long)
    fun deleteVersionById(versionId: Long, languageId: Long)
    fun deleteVersions(versions: List<Version>, languageId: Long)

    /**
     * Session methods take no language id; they belong to the user family.
     */
    fun getSession(sessionId: Long): StateFlow<Session?>
    fun getSessionsByUserId(userId: Long): StateFlow<List<Session>>
    fun getSessions(): StateFlow<List<Session>>
    fun saveSession(session: Session)
    fun saveSessions(sessions: List<Session>)
    fun deleteSession(session: Session)
    fun deleteSessionById(sessionId: Long)
    fun deleteSessions(sessions: List<Session>)
    fun deleteSessionsByUserId(userId: Long)

    /**
     * Viewed items can be looked up by their own id or by session id.
     */
    fun getViewedItem(viewedItemId: Long): StateFlow<ViewedItem?>
    fun getViewedItemsBySessionId(sessionId: Long): StateFlow<List<ViewedItem>>
    fun getViewedItems(): StateFlow<List<ViewedItem>>
    fun saveViewedItem(viewedItem: ViewedItem)
    fun saveViewedItems(viewedItems: List<ViewedItem>)
    fun deleteViewedItem(viewedItem: ViewedItem)
    fun deleteViewedItemById(viewedItemId: Long)
    fun deleteViewedItems(viewedItems: List<ViewedItem>)
    fun deleteViewedItemsBySessionId(sessionId: Long)

    fun getFavorite(favoriteId: Long): StateFlow<Favorite?>
    /**
     * Looks up one favorite by the pair of item id and user id.
     */
    fun getFavoriteByItemIdAndUserId(itemId: Long, userId: Long): StateFlow<Favorite?>
    fun getFavoritesByUserId(userId: Long): StateFlow<List<Favorite>>
    fun getFavorites(): StateFlow<List<Favorite>>
    fun saveFavorite(favorite: Favorite)
    fun saveFavorites(favorites: List<Favorite>)
    fun deleteFavorite(favorite: Favorite)
    fun deleteFavoriteById(favoriteId: Long)
    fun deleteFavorites(favorites: List<Favorite>)
    fun deleteFavoritesByUserId(userId: Long)

    /**
     * Downloads are kept per user under the users flag.
     */
    fun getDownload(downloadId: Long): StateFlow<Download?>
    fun getDownloadsByUserId(userId: Long): StateFlow<List<Download>>
    fun getDownloads(): StateFlow<List<Download>>
    fun saveDownload(download: Download)
    fun saveDownloads(downloads: List<Download>)
    fun deleteDownload(download: Download)
    fun deleteDownloadById(downloadId: Long)
    fun deleteDownloads(downloads: List<Download>)
    fun deleteDownloadsByUserId(userId: Long)

    fun getConcludedItem(concludedItemId: Long): StateFlow<ConcludedItem?>
    fun getConcludedItemsByUserId(userId: Long): StateFlow<List<ConcludedItem>>
    fun getConcludedItems(): StateFlow<List<ConcludedItem>>
    /**
     * Looks up one concluded item by the pair of item id and user id.
     */
    fun getConcludedItemByItemIdAndUserId(itemId: Long, userId: Long): StateFlow<ConcludedItem?>
    fun saveConcludedItem(concludedItem: ConcludedItem)
    fun saveConcludedItems(concludedItems: List<ConcludedItem>)
    fun deleteConcludedItem(concludedItem: ConcludedItem)
    fun deleteConcludedItemById(concludedItemId: Long)
    fun deleteConcludedItems(concludedItems: List<ConcludedItem>)
    fun deleteConcludedItemsByUserId(userId: Long)
}
