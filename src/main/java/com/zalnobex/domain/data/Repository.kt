/*
 * Declares the data layer as suspend calls whose outcome arrives as a RepositoryResult, so a
 * failure comes back as a Repository.Error value instead of a different return type. Reads return
 * a StateFlow, which holds a current value that a caller can read at once or collect for later
 * changes. Saves, deletes and initialize calls report a Boolean. Version, Organization, Tour,
 * Section, Item and both image kinds take a languageId on every call, while user-side records,
 * settings and languages do not. Parent-id parameters chain organizations to tours, sections,
 * items and images, and loadOrganization returns a plain Organization rather than a flow.
 */
package com.zalnobex.domain.data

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

import java.io.InputStream

import kotlinx.coroutines.flow.StateFlow

/**
 * Every method is suspend, so it can only be called from a coroutine or another suspend function.
 * A caller has to unwrap each result, for example with a when over Success and Error, before it
 * can use the data.
 */
interface Repository {
    /**
     * These are the failure reasons carried by RepositoryResult.Error. The comment groups are
     * their only structure, because nothing in the type ties a value to a particular method. A
     * when used as an expression over this enum must list every value or have an else branch to
     * compile.
     */
    enum class Error {
        // General
        UNKNOWN_ERROR,
        /**
         * Single-record getters already allow null in their flow, and list getters can return an
         * empty list. An absence of data can therefore be expressed without this value.
         */
        EMPTY_DATA_ERROR,
        BAD_REQUEST_ERROR,
        WRONG_PARAMETER_SPECIFICATION_ERROR,
        // Network
        NETWORK_CONNECTION_ERROR,
        // Parsing
        PARSE_DATA_ERROR,
        // Modeling
        CREATING_MODEL_ERROR,
        UPDATING_MODEL_ERROR,
        /**
         * This is a separate value from CREATING_MODEL_ERROR and UPDATING_MODEL_ERROR. A caller
         * that handles failures to create or update has to match all three.
         */
        CREATING_OR_UPDATING_MODEL_ERROR,
        DELETING_MODEL_ERROR,
        LOADING_MODEL_ERROR,
    }
    // ------------------------------------------------------------------
    // CRUD operations
    // User
    suspend fun getUser(userId: Long): RepositoryResult<StateFlow<User?>>

    suspend fun getUsers(): RepositoryResult<StateFlow<List<User>>>

    /**
     * The Boolean inside a Success is an outcome alongside the Error case, because the type allows
     * Success(false). A caller therefore checks both the result class and the flag.
     */
    suspend fun saveUsers(users: List<User>): RepositoryResult<Boolean>

    suspend fun saveUser(user: User): RepositoryResult<Boolean>

    /**
     * Unlike saveUsers, this takes no data, so the records it sets up come from the implementation
     * itself. This interface does not enforce any order between it and getUsers.
     */
    suspend fun initializeUsers(): RepositoryResult<Boolean>

    /**
     * The id form needs only the key, while deleteUser takes the whole record. Sessions,
     * favorites, downloads and concluded items each have their own deleteXByUserId call. Nothing
     * in this signature says whether removing a user also removes those records, so a caller that
     * needs them gone should not rely on this call alone.
     */
    suspend fun deleteUserById(userId: Long): RepositoryResult<Boolean>

    suspend fun deleteUser(user: User): RepositoryResult<Boolean>

    suspend fun deleteUsers(users: List<User>): RepositoryResult<Boolean>

    // Session
    suspend fun getSession(sessionId: Long): RepositoryResult<StateFlow<Session?>>

    suspend fun getSessions(): RepositoryResult<StateFlow<List<Session>>>

    suspend fun getSessionsByUserId(userId: Long): RepositoryResult<StateFlow<List<Session>>>

    suspend fun saveSessions(sessions: List<Session>): RepositoryResult<Boolean>

    suspend fun saveSession(session: Session): RepositoryResult<Boolean>

    suspend fun deleteSessionById(sessionId: Long): RepositoryResult<Boolean>

    suspend fun deleteSession(session: Session): RepositoryResult<Boolean>

    suspend fun deleteSessions(sessions: List<Session>): RepositoryResult<Boolean>

    /**
     * Viewed items hang off a session id, not a user id. For that reason they have their own
     * deleteViewedItemsBySessionId and are not covered by a by-user call.
     */
    suspend fun deleteSessionsByUserId(userId: Long): RepositoryResult<Boolean>


    // Viewed Item
    suspend fun getViewedItem(viewedItemId: Long): RepositoryResult<StateFlow<ViewedItem?>>

    suspend fun getViewedItems(): RepositoryResult<StateFlow<List<ViewedItem>>>

    /**
     * Viewed items are reached through a session rather than directly from a user. To list one
     * user's views, get the user's sessions with getSessionsByUserId, then call this once per
     * session.
     */
    suspend fun getViewedItemsBySessionId(sessionId: Long): RepositoryResult<StateFlow<List<ViewedItem>>>

    suspend fun saveViewedItems(viewedItems: List<ViewedItem>): RepositoryResult<Boolean>

    suspend fun saveViewedItem(viewedItem: ViewedItem): RepositoryResult<Boolean>

    suspend fun deleteViewedItemById(viewedItemId: Long): RepositoryResult<Boolean>

    suspend fun deleteViewedItem(viewedItem: ViewedItem): RepositoryResult<Boolean>

    suspend fun deleteViewedItems(viewedItems: List<ViewedItem>): RepositoryResult<Boolean>

    suspend fun deleteViewedItemsBySessionId(sessionId: Long): RepositoryResult<Boolean>

    // Favorite
    suspend fun getFavorite(favoriteId: Long): RepositoryResult<StateFlow<Favorite?>>

    suspend fun getFavorites(): RepositoryResult<StateFlow<List<Favorite>>>

    suspend fun getFavoritesByUserId(userId: Long): RepositoryResult<StateFlow<List<Favorite>>>

    /**
     * This returns one Favorite for the item and user pair, not a list. The flow holds null while
     * the pair has no favorite.
     */
    suspend fun getFavoriteByItemIdAndUserId(
        itemId: Long,
        userId: Long,
    ): RepositoryResult<StateFlow<Favorite?>>

    suspend fun saveFavorites(favorites: List<Favorite>): RepositoryResult<Boolean>

    suspend fun saveFavorite(favorite: Favorite): RepositoryResult<Boolean>

    suspend fun deleteFavoriteById(favoriteId: Long): RepositoryResult<Boolean>

    suspend fun deleteFavorite(favorite: Favorite): RepositoryResult<Boolean>

    suspend fun deleteFavorites(favorites: List<Favorite>): RepositoryResult<Boolean>

    suspend fun deleteFavoritesByUserId(userId: Long): RepositoryResult<Boolean>

    // Download
    suspend fun getDownload(downloadId: Long): RepositoryResult<StateFlow<Download?>>

    suspend fun getDownloads(): RepositoryResult<StateFlow<List<Download>>>

    suspend fun getDownloadsByUserId(userId: Long): RepositoryResult<StateFlow<List<Download>>>

    suspend fun saveDownloads(downloads: List<Download>): RepositoryResult<Boolean>

    suspend fun saveDownload(download: Download): RepositoryResult<Boolean>

    suspend fun deleteDownloadById(downloadId: Long): RepositoryResult<Boolean>

    suspend fun deleteDownload(download: Download): RepositoryResult<Boolean>

    suspend fun deleteDownloads(downloads: List<Download>): RepositoryResult<Boolean>

    suspend fun deleteDownloadsByUserId(userId: Long): RepositoryResult<Boolean>

    // Concluded Item
    suspend fun getConcludedItem(concludedItemId: Long): RepositoryResult<StateFlow<ConcludedItem?>>

    suspend fun getConcludedItems(): RepositoryResult<StateFlow<List<ConcludedItem>>>

    suspend fun getConcludedItemsByUserId(userId: Long): RepositoryResult<StateFlow<List<ConcludedItem>>>

    /**
     * As with favorites, the flow holds null while the item and user pair has no concluded item.
     */
    suspend fun getConcludedItemByItemIdAndUserId(
        itemId: Long,
        userId: Long,
    ): RepositoryResult<StateFlow<ConcludedItem?>>

    suspend fun saveConcludedItems(concludedItems: List<ConcludedItem>): RepositoryResult<Boolean>

    suspend fun saveConcludedItem(concludedItem: ConcludedItem): RepositoryResult<Boolean>

    suspend fun deleteConcludedItemById(concludedItemId: Long): RepositoryResult<Boolean>

    suspend fun deleteConcludedItem(concludedItem: ConcludedItem): RepositoryResult<Boolean>

    suspend fun deleteConcludedItems(concludedItems: List<ConcludedItem>): RepositoryResult<Boolean>

    suspend fun deleteConcludedItemsByUserId(userId: Long): RepositoryResult<Boolean>

    // App Settings
    suspend fun getAppSettings(): RepositoryResult<StateFlow<AppSettings>>

    /**
     * AppSettings is a single record with no id. getAppSettings returns a non-null flow, unlike
     * the other single-record getters, and this save takes the whole object.
     */
    suspend fun saveAppSettings(appSettings: AppSettings): RepositoryResult<Boolean>

    // Language
    suspend fun getLanguage(languageId: Long): RepositoryResult<StateFlow<Language?>>

    suspend fun getLanguages(): RepositoryResult<StateFlow<List<Language>>>

    suspend fun saveLanguages(languages: List<Language>): RepositoryResult<Boolean>

    /**
     * Like initializeUsers, this takes no data. Unlike initializeVersions and
     * initializeOrganizations, it has no languageId, because Language is not itself keyed by
     * language.
     */
    suspend fun initializeLanguages(): RepositoryResult<Boolean>

    suspend fun saveLanguage(language: Language): RepositoryResult<Boolean>

    suspend fun deleteLanguageById(languageId: Long): RepositoryResult<Boolean>

    suspend fun deleteLanguage(language: Language): RepositoryResult<Boolean>

    suspend fun deleteLanguages(languages: List<Language>): RepositoryResult<Boolean>

    // Version
    suspend fun getVersion(
        versionId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<Version?>>

    /**
     * Every Version call, like every call for the content below, takes a languageId next to the
     * record or its id. The same id is therefore addressed per language, and the caller must pass
     * the languageId that belongs with the record.
     */
    suspend fun getVersions(languageId: Long): RepositoryResult<StateFlow<List<Version>>>

    suspend fun saveVersions(
        versions: List<Version>,
        languageId: Long,
    ): RepositoryResult<Boolean>

    /**
     * Among the language-keyed content, only Versions and Organizations have an initialize call.
     * Tours, sections, items and images are written only through their save calls.
     */
    suspend fun initializeVersions(languageId: Long): RepositoryResult<Boolean>

    suspend fun saveVersion(
        version: Version,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteVersionById(
        versionId: Long,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteVersion(
        version: Version,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteVersions(
        versions: List<Version>,
        languageId: Long,
    ): RepositoryResult<Boolean>

    // Organization
    suspend fun getOrganization(
        organizationId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<Organization?>>

    suspend fun getOrganizations(languageId: Long): RepositoryResult<StateFlow<List<Organization>>>

    suspend fun saveOrganizations(
        organizations: List<Organization>,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun initializeOrganizations(languageId: Long): RepositoryResult<Boolean>

    suspend fun saveOrganization(
        organization: Organization,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteOrganizationById(
        organizationId: Long,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteOrganization(
        organization: Organization,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteOrganizations(
        organizations: List<Organization>,
        languageId: Long,
    ): RepositoryResult<Boolean>

    // Tour
    suspend fun getTour(
        tourId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<Tour?>>

    suspend fun getTours(languageId: Long): RepositoryResult<StateFlow<List<Tour>>>

    /**
     * Tours are listed by their parent organization in the same language. Sections by tour, items
     * by section and images by item follow the same pattern one level down.
     */
    suspend fun getToursByOrganizationId(
        organizationId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<List<Tour>>>

    suspend fun saveTours(
        tours: List<Tour>,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun saveTour(
        tour: Tour,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteTourById(
        tourId: Long,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteTour(
        tour: Tour,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteTours(
        tours: List<Tour>,
        languageId: Long,
    ): RepositoryResult<Boolean>

    /**
     * By its signature, this removes tours only. The interface offers deleteSectionsByTourId
     * separately for the next level, so a caller clearing a whole organization may need the
     * lower-level deletes as well.
     */
    suspend fun deleteToursByOrganizationId(
        organizationId: Long,
        languageId: Long,
    ): RepositoryResult<Boolean>

    // Section
    suspend fun getSection(
        sectionId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<Section?>>

    suspend fun getSections(languageId: Long): RepositoryResult<StateFlow<List<Section>>>

    suspend fun getSectionsByTourId(
        tourId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<List<Section>>>

    suspend fun saveSections(
        sections: List<Section>,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun saveSection(
        section: Section,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteSectionById(
        sectionId: Long,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteSection(
        section: Section,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteSections(
        sections: List<Section>,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteSectionsByTourId(
        tourId: Long,
        languageId: Long,
    ): RepositoryResult<Boolean>

    // Item
    suspend fun getItem(
        itemId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<Item?>>

    suspend fun getItems(languageId: Long): RepositoryResult<StateFlow<List<Item>>>

    suspend fun getItemsBySectionId(
        sectionId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<List<Item>>>

    suspend fun saveItems(
        items: List<Item>,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun saveItem(
        item: Item,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteItemById(
        itemId: Long,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteItem(
        item: Item,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteItems(
        items: List<Item>,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteItemsBySectionId(
        sectionId: Long,
        languageId: Long,
    ): RepositoryResult<Boolean>

    // Slideshow Image
    suspend fun getSlideshowImage(
        slideshowImageId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<SlideshowImage?>>

    suspend fun getSlideshowImages(languageId: Long): RepositoryResult<StateFlow<List<SlideshowImage>>>

    suspend fun getSlideshowImagesByItemId(
        itemId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<List<SlideshowImage>>>

    suspend fun saveSlideshowImages(
        slideshowImages: List<SlideshowImage>,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun saveSlideshowImage(
        slideshowImage: SlideshowImage,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteSlideshowImageById(
        slideshowImageId: Long,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteSlideshowImage(
        slideshowImage: SlideshowImage,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteSlideshowImages(
        slideshowImages: List<SlideshowImage>,
        languageId: Long,
    ): RepositoryResult<Boolean>

    /**
     * An item has two image lists, slideshow and gallery, with parallel calls. Clearing all of an
     * item's images takes this call and deleteGalleryImagesByItemId.
     */
    suspend fun deleteSlideshowImagesByItemId(
        itemId: Long,
        languageId: Long,
    ): RepositoryResult<Boolean>

    // Gallery Image
    suspend fun getGalleryImage(
        galleryImageId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<GalleryImage?>>

    suspend fun getGalleryImages(languageId: Long): RepositoryResult<StateFlow<List<GalleryImage>>>

    suspend fun getGalleryImagesByItemId(
        itemId: Long,
        languageId: Long,
    ): RepositoryResult<StateFlow<List<GalleryImage>>>

    suspend fun saveGalleryImages(
        galleryImages: List<GalleryImage>,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun saveGalleryImage(
        galleryImage: GalleryImage,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteGalleryImageById(
        galleryImageId: Long,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteGalleryImage(
        galleryImage: GalleryImage,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteGalleryImages(
        galleryImages: List<GalleryImage>,
        languageId: Long,
    ): RepositoryResult<Boolean>

    suspend fun deleteGalleryImagesByItemId(
        itemId: Long,
        languageId: Long,
    ): RepositoryResult<Boolean>

    // ------------------------------------------------------------------
    // Remote data sources
    suspend fun loadOrganization(
        languageId: Long,
        languageCode: String,
        apiKey: String,
    ): RepositoryResult<Organization>

    /**
     * Like loadOrganization above, this takes an apiKey on each call rather than holding one. Its
     * Success carries only a Boolean, so no server data comes back. loadOrganization takes both a
     * languageId and a languageCode, so a caller needs both forms of the language. loadFile below
     * hands back an InputStream, and nothing in its signature closes that stream for the caller.
     */
    suspend fun sendStatistic(
        statistic: Statistic,
        apiKey: String,
    ): RepositoryResult<Boolean>

    // ------------------------------------------------------------------
    // Utilities
    suspend fun loadFile(filename: String): RepositoryResult<InputStream>
}
