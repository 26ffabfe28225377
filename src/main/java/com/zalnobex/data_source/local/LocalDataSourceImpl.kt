/*
 * Adapts the DAOs of LocalDatabase to the LocalDataSource contract and turns each raw DAO answer
 * into a LocalResult. The companion's getInstance opens the database once and caches a single
 * adapter in a volatile field under a lock. Construction reads every DAO out of the database a
 * single time and keeps only those references. Each public method is one DAO call passed to
 * localResult together with the LocalError for its kind of operation, so inserts, updates,
 * upserts, deletes and reads each fail with their own category. No method combines several DAO
 * calls, so any multi-step change is sequenced, and left half done on failure, by the caller.
 */
package com.zalnobex.data_source.local

import android.content.Context
import android.database.SQLException
import com.zalnobex.data_source.local.LocalDataSource.LocalError
import com.zalnobex.data_source.local.database.LocalDatabase
import com.zalnobex.data_source.local.model.ConcludedItem
import com.zalnobex.data_source.local.model.Download
import com.zalnobex.data_source.local.model.FavoriteItem
import com.zalnobex.data_source.local.model.GalleryImage
import com.zalnobex.data_source.local.model.GalleryImageTranslation
import com.zalnobex.data_source.local.model.Item
import com.zalnobex.data_source.local.model.ItemTranslation
import com.zalnobex.data_source.local.model.Language
import com.zalnobex.data_source.local.model.Organization
import com.zalnobex.data_source.local.model.OrganizationTranslation
import com.zalnobex.data_source.local.model.Section
import com.zalnobex.data_source.local.model.SectionTranslation
import com.zalnobex.data_source.local.model.Session
import com.zalnobex.data_source.local.model.SlideshowImage
import com.zalnobex.data_source.local.model.SlideshowImageTranslation
import com.zalnobex.data_source.local.model.Tour
import com.zalnobex.data_source.local.model.TourTranslation
import com.zalnobex.data_source.local.model.User
import com.zalnobex.data_source.local.model.Version
import com.zalnobex.data_source.local.model.VersionTranslation
import com.zalnobex.data_source.local.model.ViewedItem

/**
 * [LocalDataSource] over the DAOs of [LocalDatabase]. Each call runs one DAO method; an
 * [SQLException] it throws (a foreign key or NOT NULL violation, for instance) and a null
 * single-row read become [LocalResult.Error].
 */
class LocalDataSourceImpl internal constructor(localDatabase: LocalDatabase) : LocalDataSource {

    /**
     * Every DAO is read from the database here, once, at construction. The LocalDatabase is a
     * plain constructor parameter and not a property, so after these initializers run the instance
     * holds only the DAO references.
     */
    private val _languageDao = localDatabase.getLanguageDao()
    /**
     * Versions and their translations use separate DAOs. The version DAO also serves the joined
     * Version-to-translations maps, and the translation DAO serves flat translation lists and
     * single translations.
     */
    private val _versionDao = localDatabase.getVersionDao()
    private val _versionTranslationDao = localDatabase.getVersionTranslationDao()
    /**
     * Organizations follow the same two-DAO pairing as versions: joined maps come from this DAO,
     * and translation rows on their own come from the next one.
     */
    private val _organizationDao = localDatabase.getOrganizationDao()
    private val _organizationTranslationDao = localDatabase.getOrganizationTranslationDao()
    /**
     * Tour, section and item DAOs each return their own rows and also the maps that key each row
     * to its translation list.
     */
    private val _tourDao = localDatabase.getTourDao()
    private val _tourTranslationDao = localDatabase.getTourTranslationDao()
    /**
     * Sections are read and bulk-deleted by tour id through this DAO, which links the tour and
     * section groups below.
     */
    private val _sectionDao = localDatabase.getSectionDao()
    private val _sectionTranslationDao = localDatabase.getSectionTranslationDao()
    private val _itemDao = localDatabase.getItemDao()
    private val _itemTranslationDao = localDatabase.getItemTranslationDao()
    /**
     * Slideshow and gallery images repeat the pairing: an image DAO that can return
     * image-to-translations maps, plus a translation DAO for the translation rows alone.
     */
    private val _slideshowImageDao = localDatabase.getSlideshowImageDao()
    private val _slideshowImageTranslationDao = localDatabase.getSlideshowImageTranslationDao()
    private val _galleryImageDao = localDatabase.getGalleryImageDao()
    private val _galleryImageTranslationDao = localDatabase.getGalleryImageTranslationDao()
    /**
     * The DAOs from here down back per-user and per-session records, and none of them has a paired
     * translation DAO.
     */
    private val _userDao = localDatabase.getUserDao()
    private val _downloadDao = localDatabase.getDownloadDao()
    /**
     * Sessions are the parent key for viewed items: the viewed-item reads and bulk delete below
     * take a session id, not a user id.
     */
    private val _sessionDao = localDatabase.getSessionDao()
    private val _viewedItemDao = localDatabase.getViewedItemDao()
    /**
     * Concluded and favorite items are both looked up by an item id and a user id pair, unlike
     * viewed items.
     */
    private val _concludedItemDao = localDatabase.getConcludedItemDao()
    private val _favoriteItemDao = localDatabase.getFavoriteItemDao()

    /**
     * The cache and the lock that getInstance uses both live on this companion object.
     */
    companion object {
        /**
         * For Singleton instantiation.
         */
        @Volatile private var INSTANCE: LocalDataSource? = null

        /**
         * Only the first call's arguments take effect: the database file is
         * "<appPackageName>.local_database" in the app's database folder.
         */
        fun getInstance(context: Context, appPackageName: String): LocalDataSource {
            // The check and the creation run under the companion's monitor on every call, not only
            // the first, so concurrent first calls build at most one database. Later calls still
            // take the lock. If LocalDatabase.build throws, INSTANCE stays null and the next call
            // tries again.
            return synchronized(this) {
                // Worked case: appPackageName "a.b" names the database "a.b.local_database". The
                // also block stores the new instance before the synchronized block returns it, so
                // any later caller finds INSTANCE set and skips the right side of ?:, which means
                // build never runs a second time.
                INSTANCE ?: LocalDataSourceImpl(LocalDatabase.build(context, "$appPackageName.local_database"))
                    .also { INSTANCE = it }
            }
        }
    }

    /**
     * Runs [block] and wraps what it returns. A null (no row found) or an [SQLException] gives
     * [LocalResult.Error] with [error].
     */
    private suspend fun <T : Any> localResult(error: LocalError, block: suspend () -> T?): LocalResult<T> =
        try {
            // Because T is bounded by Any, let runs only on a non-null value. A null from the DAO
            // becomes Error(error), while an empty list, an empty map or an Int of 0 is non-null
            // and comes back as Success. Example: getLanguageById for an id with no row gives
            // Error(LOADING_MODEL_ERROR), but getLanguages on an empty table gives Success with
            // the DAO's empty list.
            block()?.let { LocalResult.Success(it) } ?: LocalResult.Error(error)
        } catch (exception: SQLException) {
            // Only android.database.SQLException and its subclasses are caught, and these include
            // the SQLite exceptions of the Android platform. The exception is dropped, so callers
            // see just the LocalError category. Any other throwable, coroutine cancellation
            // included, leaves this method unchanged.
            LocalResult.Error(error)
        }

    // Language
    override suspend fun insertLanguages(languages: List<Language>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _languageDao.insert(languages) }

    /**
     * The single insert yields whatever Long the DAO returns. An insert that throws SQLException
     * becomes Error(CREATING_MODEL_ERROR), with nothing saying which constraint or column failed.
     */
    override suspend fun insertLanguage(language: Language): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _languageDao.insert(language) }

    /**
     * The Int from an update is passed through as is. It can never be null, so an update the DAO
     * reports as 0 is still Success, and only an SQLException gives UPDATING_MODEL_ERROR.
     */
    override suspend fun updateLanguages(languages: List<Language>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _languageDao.update(languages) }

    /**
     * Single-object update, with the same mapping as the list form: the Int is wrapped as it
     * comes, and a thrown SQLException becomes UPDATING_MODEL_ERROR.
     */
    override suspend fun updateLanguage(language: Language): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _languageDao.update(language) }

    /**
     * Upserts have their own category, CREATING_OR_UPDATING_MODEL_ERROR, so the error cannot tell
     * a caller whether the failing row would have been inserted or updated.
     */
    override suspend fun upsertLanguages(languages: List<Language>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _languageDao.upsert(languages) }

    /**
     * The Long comes back the same way whether the DAO took the insert or the update path, so this
     * class cannot tell the two apart.
     */
    override suspend fun upsertLanguage(language: Language): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _languageDao.upsert(language) }

    /**
     * The whole list goes to the DAO in one call. If that call throws, the Error carries no count,
     * so the caller cannot learn from the result which rows, if any, were removed.
     */
    override suspend fun deleteLanguages(languages: List<Language>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _languageDao.delete(languages) }

    /**
     * Deletes by the model object, so the Language passed in must carry whatever fields the DAO
     * uses to find the row. This class reads none of them.
     */
    override suspend fun deleteLanguage(language: Language): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _languageDao.delete(language) }

    /**
     * Deleting by id needs only the key, not a loaded Language. An id with no row is not an error
     * here, because the DAO's Int is non-null and is wrapped as Success.
     */
    override suspend fun deleteLanguageById(id: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _languageDao.deleteLanguageById(id) }

    /**
     * The read of all rows fails only if the DAO returns null or throws. When the DAO returns an
     * empty list for an empty table, the result is Success with that empty list.
     */
    override suspend fun getLanguages(): LocalResult<List<Language>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _languageDao.getLanguages() }

    /**
     * When the DAO finds no row and returns null, the result is Error(LOADING_MODEL_ERROR), the
     * same value a thrown SQLException gives, so callers cannot tell "not found" from a failed
     * query.
     */
    override suspend fun getLanguageById(id: Long): LocalResult<Language> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _languageDao.getLanguageById(id) }

    /**
     * The code string goes to the DAO as given, so matching rules such as case sensitivity come
     * from the DAO's query, not from this class.
     */
    override suspend fun getLanguageByCode(code: String): LocalResult<Language> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _languageDao.getLanguageByCode(code) }

    // Version
    override suspend fun insertVersions(versions: List<Version>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _versionDao.insert(versions) }

    /**
     * Version writes use the same five error categories as languages. Across this class the
     * category depends only on the operation, never on the entity.
     */
    override suspend fun insertVersion(version: Version): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _versionDao.insert(version) }

    /**
     * Batch update of versions; the DAO's Int is returned as Success whatever its value.
     */
    override suspend fun updateVersions(versions: List<Version>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _versionDao.update(versions) }

    /**
     * Single version update, with the same Int pass-through and the same UPDATING_MODEL_ERROR on
     * an SQLException.
     */
    override suspend fun updateVersion(version: Version): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _versionDao.update(version) }

    /**
     * The list of Longs is wrapped exactly as the DAO builds it. Whether its order follows the
     * input order is settled by the DAO, not here.
     */
    override suspend fun upsertVersions(versions: List<Version>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _versionDao.upsert(versions) }

    /**
     * Single upsert; a failure of either path maps to CREATING_OR_UPDATING_MODEL_ERROR.
     */
    override suspend fun upsertVersion(version: Version): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _versionDao.upsert(version) }

    /**
     * List delete in one DAO call. An empty input list goes to the DAO unchanged, since this class
     * does not short-circuit it.
     */
    override suspend fun deleteVersions(versions: List<Version>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _versionDao.delete(versions) }

    /**
     * Passes the whole Version to the DAO, which decides which of its fields identify the row.
     */
    override suspend fun deleteVersion(version: Version): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _versionDao.delete(version) }

    /**
     * Key-only counterpart of deleteVersion. It returns Success even when nothing matched,
     * provided no SQLException is thrown.
     */
    override suspend fun deleteVersionById(id: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _versionDao.deleteVersionById(id) }

    /**
     * All versions as one list, wrapped without sorting or filtering.
     */
    override suspend fun getVersions(): LocalResult<List<Version>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _versionDao.getVersions() }

    /**
     * A version id with no row gives Error(LOADING_MODEL_ERROR) rather than a Success holding
     * null, since Success is never built from null.
     */
    override suspend fun getVersionById(id: Long): LocalResult<Version> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _versionDao.getVersionById(id) }

    /**
     * Works like getLanguageByCode: the code reaches the DAO untouched, and a code with no row
     * yields LOADING_MODEL_ERROR.
     */
    override suspend fun getVersionByCode(code: String): LocalResult<Version> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _versionDao.getVersionByCode(code) }

    /**
     * The DAO returns each Version as a key with its VersionTranslation list as the value, and the
     * map is wrapped whole. This class does no grouping, filtering or reordering.
     */
    override suspend fun getVersionsWithTranslations(): LocalResult<Map<Version, List<VersionTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _versionDao.getVersionsWithTranslations() }

    /**
     * The language filter runs in the DAO, so whether versions that lack that language appear with
     * an empty list, or not at all, depends on its query.
     */
    override suspend fun getVersionsWithTranslationsByLanguageId(languageId: Long): LocalResult<Map<Version, List<VersionTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _versionDao.getVersionsWithTranslationsByLanguageId(languageId) }

    /**
     * The result is still a map even though the name is singular. When nothing is found, the
     * result is Success with an empty map if the DAO returns one, and Error only if it returns
     * null.
     */
    override suspend fun getVersionWithTranslationsById(id: Long): LocalResult<Map<Version, List<VersionTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _versionDao.getVersionWithTranslationsById(id) }

    /**
     * Code-keyed twin of getVersionWithTranslationsById, with the same map shape and the same
     * handling of an empty or null answer.
     */
    override suspend fun getVersionWithTranslationsByCode(code: String): LocalResult<Map<Version, List<VersionTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _versionDao.getVersionWithTranslationsByCode(code) }

    /**
     * Unlike its siblings, this read is typed as a LinkedHashMap with MutableList values. Callers
     * can therefore mutate the returned collections and rely on insertion order, which the
     * Map-typed siblings do not promise at the type level. Version id comes first and language id
     * second.
     */
    override suspend fun getVersionWithTranslationByVersionIdAndLanguageId(versionId: Long, languageId: Long): LocalResult<LinkedHashMap<Version, MutableList<VersionTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _versionDao.getVersionWithTranslationByVersionIdAndLanguageId(versionId, languageId) }

    // VersionTranslation
    override suspend fun insertVersionTranslations(versionTranslations: List<VersionTranslation>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _versionTranslationDao.insert(versionTranslations) }

    /**
     * Writes a translation without touching its version. This class does not check that the
     * version or language exists, so any such check comes only from the database, through an
     * SQLException mapped to CREATING_MODEL_ERROR.
     */
    override suspend fun insertVersionTranslation(versionTranslation: VersionTranslation): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _versionTranslationDao.insert(versionTranslation) }

    /**
     * Batch translation update; an Int of 0 still arrives as Success.
     */
    override suspend fun updateVersionTranslations(versionTranslations: List<VersionTranslation>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _versionTranslationDao.update(versionTranslations) }

    override suspend fun updateVersionTranslation(versionTranslation: VersionTranslation): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _versionTranslationDao.update(versionTranslation) }

    /**
     * Upserts a list of translations in one DAO call and returns the DAO's list of Longs.
     */
    override suspend fun upsertVersionTranslations(versionTranslations: List<VersionTranslation>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _versionTranslationDao.upsert(versionTranslations) }

    override suspend fun upsertVersionTranslation(versionTranslation: VersionTranslation): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _versionTranslationDao.upsert(versionTranslation) }

    /**
     * Removes the given translation objects. The parent versions are not touched by anything this
     * method calls.
     */
    override suspend fun deleteVersionTranslations(versionTranslations: List<VersionTranslation>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _versionTranslationDao.delete(versionTranslations) }

    override suspend fun deleteVersionTranslation(versionTranslation: VersionTranslation): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _versionTranslationDao.delete(versionTranslation) }

    /**
     * Only the translation DAO is called, so this class leaves the Version row alone. Removing
     * both the version and its translations takes two calls, and this class wraps them in no
     * shared transaction.
     */
    override suspend fun deleteVersionTranslationsByVersionId(versionId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _versionTranslationDao.deleteVersionTranslationsByVersionId(versionId) }

    /**
     * Narrows the delete to one version and language pair. If no row holds that pair, the DAO's
     * Int comes back as Success and not as an error.
     */
    override suspend fun deleteVersionTranslationByVersionIdAndLanguageId(versionId: Long, languageId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _versionTranslationDao.deleteVersionTranslationByVersionIdAndLanguageId(versionId, languageId) }

    /**
     * Every translation of every version, flat, as one list.
     */
    override suspend fun getVersionTranslations(): LocalResult<List<VersionTranslation>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _versionTranslationDao.getVersionTranslations() }

    /**
     * Returns the translations of one version without the Version row itself.
     * getVersionWithTranslationsById returns the parent together with them.
     */
    override suspend fun getVersionTranslationsByVersionId(versionId: Long): LocalResult<List<VersionTranslation>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _versionTranslationDao.getVersionTranslationsByVersionId(versionId) }

    /**
     * The return type allows only one translation for the pair. A pair with no row comes back as
     * LOADING_MODEL_ERROR because the DAO's null is mapped to Error.
     */
    override suspend fun getVersionTranslationByVersionIdAndLanguageId(versionId: Long, languageId: Long): LocalResult<VersionTranslation> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _versionTranslationDao.getVersionTranslationByVersionIdAndLanguageId(versionId, languageId) }

    // Organization
    override suspend fun insertOrganizations(organizations: List<Organization>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _organizationDao.insert(organizations) }

    /**
     * Organization inserts follow the language pattern: the DAO's Long is returned, and an
     * SQLException gives CREATING_MODEL_ERROR.
     */
    override suspend fun insertOrganization(organization: Organization): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _organizationDao.insert(organization) }

    /**
     * Batch update, with the Int passed through unchanged.
     */
    override suspend fun updateOrganizations(organizations: List<Organization>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _organizationDao.update(organizations) }

    override suspend fun updateOrganization(localOrganization: Organization): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _organizationDao.update(localOrganization) }

    /**
     * The list upsert sends all rows in one DAO call. If the call throws, one Error stands for the
     * whole list.
     */
    override suspend fun upsertOrganizations(organizations: List<Organization>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _organizationDao.upsert(organizations) }

    override suspend fun upsertOrganization(organization: Organization): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _organizationDao.upsert(organization) }

    /**
     * Deletes a list of organizations. The tours tied to them are not deleted by any call this
     * method makes.
     */
    override suspend fun deleteOrganizations(organizations: List<Organization>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _organizationDao.delete(organizations) }

    override suspend fun deleteOrganization(organization: Organization): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _organizationDao.delete(organization) }

    /**
     * Deletes by id. The organization's tours are removed only by deleteToursByOrganizationId or
     * by the database itself, because this method calls nothing else.
     */
    override suspend fun deleteOrganizationById(id: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _organizationDao.deleteOrganizationById(id) }

    /**
     * All organizations, wrapped as the DAO lists them.
     */
    override suspend fun getOrganizations(): LocalResult<List<Organization>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _organizationDao.getOrganizations() }

    /**
     * An organization id with no row gives Error(LOADING_MODEL_ERROR).
     */
    override suspend fun getOrganizationById(id: Long): LocalResult<Organization> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _organizationDao.getOrganizationById(id) }

    /**
     * Pairs each organization with its translations in one map. Whether an organization with no
     * translations appears depends on the DAO's query.
     */
    override suspend fun getOrganizationsWithTranslations(): LocalResult<Map<Organization, List<OrganizationTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _organizationDao.getOrganizationsWithTranslations() }

    /**
     * The language filter is applied by the DAO, and this class only wraps the map it gets back.
     */
    override suspend fun getOrganizationsWithTranslationsByLanguageId(languageId: Long): LocalResult<Map<Organization, List<OrganizationTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _organizationDao.getOrganizationsWithTranslationsByLanguageId(languageId) }

    /**
     * Singular in name but map-typed in result: at most the DAO's map for that id, or an Error if
     * it returns null.
     */
    override suspend fun getOrganizationWithTranslationsById(id: Long): LocalResult<Map<Organization, List<OrganizationTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _organizationDao.getOrganizationWithTranslationsById(id) }

    /**
     * Organization id first, language id second. Both are Long, so the compiler cannot catch a
     * swap. This read returns the plain Map type rather than the LinkedHashMap of its version
     * counterpart.
     */
    override suspend fun getOrganizationWithTranslationByOrganizationIdAndLanguageId(organizationId: Long, languageId: Long): LocalResult<Map<Organization, List<OrganizationTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _organizationDao.getOrganizationWithTranslationByOrganizationIdAndLanguageId(organizationId, languageId) }

    // OrganizationTranslation
    override suspend fun insertOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _organizationTranslationDao.insert(organizationTranslations) }

    /**
     * Inserts one organization translation. Any reference check on the organization comes only
     * from the database, through an SQLException.
     */
    override suspend fun insertOrganizationTranslation(organizationTranslation: OrganizationTranslation): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _organizationTranslationDao.insert(organizationTranslation) }

    override suspend fun updateOrganizationTranslations(localOrganizationTranslations: List<OrganizationTranslation>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _organizationTranslationDao.update(localOrganizationTranslations) }

    /**
     * Single translation update, mapped to UPDATING_MODEL_ERROR on an SQLException.
     */
    override suspend fun updateOrganizationTranslation(localOrganizationTranslation: OrganizationTranslation): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _organizationTranslationDao.update(localOrganizationTranslation) }

    /**
     * List upsert through the translation DAO; the list of Longs is returned as built by the DAO.
     */
    override suspend fun upsertOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _organizationTranslationDao.upsert(organizationTranslations) }

    override suspend fun upsertOrganizationTranslation(organizationTranslation: OrganizationTranslation): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _organizationTranslationDao.upsert(organizationTranslation) }

    /**
     * Removes the given translations in one call, without touching the organizations they belong
     * to.
     */
    override suspend fun deleteOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _organizationTranslationDao.delete(organizationTranslations) }

    override suspend fun deleteOrganizationTranslation(organizationTranslation: OrganizationTranslation): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _organizationTranslationDao.delete(organizationTranslation) }

    /**
     * Deletes every translation of one organization through the translation DAO alone. The
     * Organization row is left as this class finds it.
     */
    override suspend fun deleteOrganizationTranslationsByOrganizationId(organizationId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _organizationTranslationDao.deleteOrganizationTranslationsByOrganizationId(organizationId) }

    /**
     * Pair delete, with organization id before language id. A pair with no row still yields
     * Success.
     */
    override suspend fun deleteOrganizationTranslationByOrganizationIdAndLanguageId(organizationId: Long, languageId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _organizationTranslationDao.deleteOrganizationTranslationByOrganizationIdAndLanguageId(organizationId, languageId) }

    /**
     * All organization translations, unfiltered.
     */
    override suspend fun getOrganizationTranslations(): LocalResult<List<OrganizationTranslation>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _organizationTranslationDao.getOrganizationTranslations() }

    /**
     * Flat list for one organization, without the parent row.
     */
    override suspend fun getOrganizationTranslationsByOrganizationId(organizationId: Long): LocalResult<List<OrganizationTranslation>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _organizationTranslationDao.getOrganizationTranslationsByOrganizationId(organizationId) }

    /**
     * Returns one translation or LOADING_MODEL_ERROR. The Error gives no hint whether the
     * organization, the language or only the pairing is absent.
     */
    override suspend fun getOrganizationTranslationByOrganizationIdAndLanguageId(organizationId: Long, languageId: Long): LocalResult<OrganizationTranslation> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _organizationTranslationDao.getOrganizationTranslationByOrganizationIdAndLanguageId(organizationId, languageId) }

    // Tour
    override suspend fun insertTours(tours: List<Tour>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _tourDao.insert(tours) }

    /**
     * Inserts one tour and returns the DAO's Long. A constraint failure surfaces only as
     * CREATING_MODEL_ERROR.
     */
    override suspend fun insertTour(tour: Tour): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _tourDao.insert(tour) }

    /**
     * Batch tour update. If the DAO throws partway, the Error does not say how far the update got.
     */
    override suspend fun updateTours(tours: List<Tour>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _tourDao.update(tours) }

    /**
     * Single tour update, with the same Int pass-through.
     */
    override suspend fun updateTour(tour: Tour): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _tourDao.update(tour) }

    /**
     * List upsert, one DAO call for all tours.
     */
    override suspend fun upsertTours(tours: List<Tour>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _tourDao.upsert(tours) }

    /**
     * Single tour upsert; either path's failure is CREATING_OR_UPDATING_MODEL_ERROR.
     */
    override suspend fun upsertTour(tour: Tour): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _tourDao.upsert(tour) }

    /**
     * Removes the given tours. Their sections are deleted only through deleteSectionsByTourId or
     * by the database.
     */
    override suspend fun deleteTours(tours: List<Tour>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _tourDao.delete(tours) }

    /**
     * Delete by model object; the DAO picks the identifying fields.
     */
    override suspend fun deleteTour(tour: Tour): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _tourDao.delete(tour) }

    /**
     * Delete by key. A 0 from the DAO still comes back as Success.
     */
    override suspend fun deleteTourById(id: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _tourDao.deleteTourById(id) }

    /**
     * Bulk delete of one organization's tours. The Int returned is the DAO's, and a 0 result is a
     * Success.
     */
    override suspend fun deleteToursByOrganizationId(organizationId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _tourDao.deleteToursByOrganizationId(organizationId) }

    /**
     * All tours as a flat list.
     */
    override suspend fun getTours(): LocalResult<List<Tour>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _tourDao.getTours() }

    /**
     * The organization filter runs in the DAO. If the DAO returns an empty list for an
     * organization without tours, this class reports Success.
     */
    override suspend fun getToursByOrganizationId(organizationId: Long): LocalResult<List<Tour>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _tourDao.getToursByOrganizationId(organizationId) }

    /**
     * A tour id with no row gives Error(LOADING_MODEL_ERROR) and not a null Success.
     */
    override suspend fun getTourById(id: Long): LocalResult<Tour> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _tourDao.getTourById(id) }

    /**
     * Every tour keyed to its translations, straight from the DAO.
     */
    override suspend fun getToursWithTranslations(): LocalResult<Map<Tour, List<TourTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _tourDao.getToursWithTranslations() }

    /**
     * Keys are the Tour rows of the given organization and values are their translations, both as
     * the DAO produces them.
     */
    override suspend fun getToursWithTranslationsByOrganizationId(organizationId: Long): LocalResult<Map<Tour, List<TourTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _tourDao.getToursWithTranslationsByOrganizationId(organizationId) }

    /**
     * Language-filtered joined read across all organizations. The filter is entirely the DAO's.
     */
    override suspend fun getToursWithTranslationsByLanguageId(languageId: Long): LocalResult<Map<Tour, List<TourTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _tourDao.getToursWithTranslationsByLanguageId(languageId) }

    /**
     * Two-key filter: the organization id and then the language id go straight to the DAO in that
     * order. Swapping them compiles, since both are Long, but queries the wrong columns.
     */
    override suspend fun getToursWithTranslationsByOrganizationIdAndLanguageId(organizationId: Long, languageId: Long): LocalResult<Map<Tour, List<TourTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _tourDao.getToursWithTranslationsByOrganizationIdAndLanguageId(organizationId, languageId) }

    /**
     * Joined read for one tour id. An empty map from the DAO is a Success, and only a null is an
     * Error.
     */
    override suspend fun getTourWithTranslationsById(id: Long): LocalResult<Map<Tour, List<TourTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _tourDao.getTourWithTranslationsById(id) }

    /**
     * Tour id first, language id second, matching the DAO call.
     */
    override suspend fun getTourWithTranslationByTourIdAndLanguageId(tourId: Long, languageId: Long): LocalResult<Map<Tour, List<TourTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _tourDao.getTourWithTranslationByTourIdAndLanguageId(tourId, languageId) }

    // TourTranslation
    override suspend fun insertTourTranslations(tourTranslations: List<TourTranslation>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _tourTranslationDao.insert(tourTranslations) }

    /**
     * Inserts one tour translation. This class does not verify the tour or the language.
     */
    override suspend fun insertTourTranslation(tourTranslation: TourTranslation): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _tourTranslationDao.insert(tourTranslation) }

    /**
     * Batch translation update; a reported 0 is still Success.
     */
    override suspend fun updateTourTranslations(tourTranslations: List<TourTranslation>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _tourTranslationDao.update(tourTranslations) }

    /**
     * Single translation update through the translation DAO.
     */
    override suspend fun updateTourTranslation(tourTranslation: TourTranslation): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _tourTranslationDao.update(tourTranslation) }

    /**
     * List upsert of tour translations in one DAO call.
     */
    override suspend fun upsertTourTranslations(tourTranslations: List<TourTranslation>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _tourTranslationDao.upsert(tourTranslations) }

    override suspend fun upsertTourTranslation(tourTranslation: TourTranslation): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _tourTranslationDao.upsert(tourTranslation) }

    /**
     * Deletes the given translations, and only through the translation DAO.
     */
    override suspend fun deleteTourTranslations(tourTranslations: List<TourTranslation>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _tourTranslationDao.delete(tourTranslations) }

    override suspend fun deleteTourTranslation(tourTranslation: TourTranslation): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _tourTranslationDao.delete(tourTranslation) }

    /**
     * Drops every translation of one tour via the translation DAO. This class makes no call here
     * on the Tour row or its sections.
     */
    override suspend fun deleteTourTranslationsByTourId(tourId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _tourTranslationDao.deleteTourTranslationsByTourId(tourId) }

    /**
     * Pair delete with tour id before language id. A 0 count is a Success.
     */
    override suspend fun deleteTourTranslationByTourIdAndLanguageId(tourId: Long, languageId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _tourTranslationDao.deleteTourTranslationByTourIdAndLanguageId(tourId, languageId) }

    /**
     * All tour translations, flat.
     */
    override suspend fun getTourTranslations(): LocalResult<List<TourTranslation>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _tourTranslationDao.getTourTranslations() }

    /**
     * Translations of one tour without the Tour row. The list is wrapped as the DAO returns it.
     */
    override suspend fun getTourTranslationsByTourId(tourId: Long): LocalResult<List<TourTranslation>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _tourTranslationDao.getTourTranslationsByTourId(tourId) }

    /**
     * One translation for the pair, or LOADING_MODEL_ERROR when the DAO returns null.
     */
    override suspend fun getTourTranslationByTourIdAndLanguageId(tourId: Long, languageId: Long): LocalResult<TourTranslation> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _tourTranslationDao.getTourTranslationByTourIdAndLanguageId(tourId, languageId) }

    // Section
    override suspend fun insertSections(sections: List<Section>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _sectionDao.insert(sections) }

    /**
     * Inserts one section. Its tour reference is not checked here, so any check comes from the
     * database.
     */
    override suspend fun insertSection(section: Section): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _sectionDao.insert(section) }

    /**
     * Batch section update with an Int pass-through.
     */
    override suspend fun updateSections(sections: List<Section>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _sectionDao.update(sections) }

    override suspend fun updateSection(section: Section): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _sectionDao.update(section) }

    /**
     * List upsert of sections in a single DAO call.
     */
    override suspend fun upsertSections(sections: List<Section>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _sectionDao.upsert(sections) }

    override suspend fun upsertSection(section: Section): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _sectionDao.upsert(section) }

    /**
     * Removes the given sections. Their items are deleted only by deleteItemsBySectionId or by the
     * database.
     */
    override suspend fun deleteSections(sections: List<Section>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _sectionDao.delete(sections) }

    override suspend fun deleteSection(section: Section): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _sectionDao.delete(section) }

    /**
     * Delete by section id. An id with no row gives Success, not an Error.
     */
    override suspend fun deleteSectionById(id: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _sectionDao.deleteSectionById(id) }

    /**
     * Removes a tour's sections in one call. The items and translations belonging to those
     * sections are handled by their own deleteBy methods or by the database, not here.
     */
    override suspend fun deleteSectionsByTourId(tourId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _sectionDao.deleteSectionsByTourId(tourId) }

    /**
     * All sections, unsorted by this class.
     */
    override suspend fun getSections(): LocalResult<List<Section>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _sectionDao.getSections() }

    /**
     * Sections of one tour in whatever order the DAO's query gives. Nothing here sorts them before
     * wrapping.
     */
    override suspend fun getSectionsByTourId(tourId: Long): LocalResult<List<Section>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _sectionDao.getSectionsByTourId(tourId) }

    /**
     * A section id with no row gives Error(LOADING_MODEL_ERROR).
     */
    override suspend fun getSectionById(id: Long): LocalResult<Section> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _sectionDao.getSectionById(id) }

    /**
     * Every section keyed to its translations.
     */
    override suspend fun getSectionsWithTranslations(): LocalResult<Map<Section, List<SectionTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _sectionDao.getSectionsWithTranslations() }

    /**
     * Joined read for one tour's sections; the filter is the DAO's.
     */
    override suspend fun getSectionsWithTranslationsByTourId(tourId: Long): LocalResult<Map<Section, List<SectionTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _sectionDao.getSectionsWithTranslationsByTourId(tourId) }

    /**
     * Language-only filter across all tours, handed to the DAO unchanged.
     */
    override suspend fun getSectionsWithTranslationsByLanguageId(languageId: Long): LocalResult<Map<Section, List<SectionTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _sectionDao.getSectionsWithTranslationsByLanguageId(languageId) }

    /**
     * Tour id first, language id second. The pair reaches the DAO unchanged and unvalidated.
     */
    override suspend fun getSectionsWithTranslationsByTourIdAndLanguageId(tourId: Long, languageId: Long): LocalResult<Map<Section, List<SectionTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _sectionDao.getSectionsWithTranslationsByTourIdAndLanguageId(tourId, languageId) }

    /**
     * Joined read for one section id. An empty map is Success, and only null is Error.
     */
    override suspend fun getSectionWithTranslationsById(id: Long): LocalResult<Map<Section, List<SectionTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _sectionDao.getSectionWithTranslationsById(id) }

    /**
     * Takes a section id and a language id. An empty map and a section with no row can be told
     * apart only if the DAO returns null for the latter.
     */
    override suspend fun getSectionWithTranslationBySectionIdAndLanguageId(sectionId: Long, languageId: Long): LocalResult<Map<Section, List<SectionTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _sectionDao.getSectionWithTranslationBySectionIdAndLanguageId(sectionId, languageId) }

    // SectionTranslation
    override suspend fun insertSectionTranslations(sectionTranslations: List<SectionTranslation>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _sectionTranslationDao.insert(sectionTranslations) }

    /**
     * Inserts one section translation and returns the DAO's Long.
     */
    override suspend fun insertSectionTranslation(sectionTranslation: SectionTranslation): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _sectionTranslationDao.insert(sectionTranslation) }

    /**
     * Batch section translation update.
     */
    override suspend fun updateSectionTranslations(sectionTranslations: List<SectionTranslation>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _sectionTranslationDao.update(sectionTranslations) }

    override suspend fun updateSectionTranslation(sectionTranslation: SectionTranslation): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _sectionTranslationDao.update(sectionTranslation) }

    /**
     * Upserts a list of section translations in one call.
     */
    override suspend fun upsertSectionTranslations(sectionTranslations: List<SectionTranslation>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _sectionTranslationDao.upsert(sectionTranslations) }

    override suspend fun upsertSectionTranslation(sectionTranslation: SectionTranslation): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _sectionTranslationDao.upsert(sectionTranslation) }

    /**
     * Deletes the given section translations; the sections themselves are untouched by this call.
     */
    override suspend fun deleteSectionTranslations(sectionTranslations: List<SectionTranslation>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _sectionTranslationDao.delete(sectionTranslations) }

    override suspend fun deleteSectionTranslation(sectionTranslation: SectionTranslation): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _sectionTranslationDao.delete(sectionTranslation) }

    /**
     * Removes all translations of one section through the translation DAO only.
     */
    override suspend fun deleteSectionTranslationsBySectionId(sectionId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _sectionTranslationDao.deleteSectionTranslationsBySectionId(sectionId) }

    /**
     * Pair delete with section id before language id. A pair with no row still succeeds.
     */
    override suspend fun deleteSectionTranslationBySectionIdAndLanguageId(sectionId: Long, languageId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _sectionTranslationDao.deleteSectionTranslationBySectionIdAndLanguageId(sectionId, languageId) }

    override suspend fun getSectionTranslations(): LocalResult<List<SectionTranslation>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _sectionTranslationDao.getSectionTranslations() }

    /**
     * Flat translations for one section, without the parent row.
     */
    override suspend fun getSectionTranslationsBySectionId(sectionId: Long): LocalResult<List<SectionTranslation>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _sectionTranslationDao.getSectionTranslationsBySectionId(sectionId) }

    /**
     * One translation for the pair, or LOADING_MODEL_ERROR when the DAO returns null.
     */
    override suspend fun getSectionTranslationBySectionIdAndLanguageId(sectionId: Long, languageId: Long): LocalResult<SectionTranslation> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _sectionTranslationDao.getSectionTranslationBySectionIdAndLanguageId(sectionId, languageId) }

    // Item
    override suspend fun insertItems(items: List<Item>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _itemDao.insert(items) }

    /**
     * Item writes follow the pattern of tours and sections. The returned Long is the DAO's answer,
     * unchanged.
     */
    override suspend fun insertItem(item: Item): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _itemDao.insert(item) }

    /**
     * Batch item update; an Int of 0 is Success.
     */
    override suspend fun updateItems(items: List<Item>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _itemDao.update(items) }

    override suspend fun updateItem(item: Item): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _itemDao.update(item) }

    /**
     * List upsert of items, one DAO call.
     */
    override suspend fun upsertItems(items: List<Item>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _itemDao.upsert(items) }

    override suspend fun upsertItem(item: Item): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _itemDao.upsert(item) }

    /**
     * Removes the given items. Their images and translations are not deleted by anything this
     * method calls.
     */
    override suspend fun deleteItems(items: List<Item>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _itemDao.delete(items) }

    override suspend fun deleteItem(item: Item): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _itemDao.delete(item) }

    /**
     * Delete by item id; a 0 from the DAO is a Success.
     */
    override suspend fun deleteItemById(id: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _itemDao.deleteItemById(id) }

    /**
     * Bulk delete of one section's items. Slideshow and gallery images of those items have their
     * own deleteBy item-id methods, which this one does not call.
     */
    override suspend fun deleteItemsBySectionId(sectionId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _itemDao.deleteItemsBySectionId(sectionId) }

    /**
     * All items as a flat list.
     */
    override suspend fun getItems(): LocalResult<List<Item>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _itemDao.getItems() }

    /**
     * Items of one section, in the DAO's order.
     */
    override suspend fun getItemsBySectionId(sectionId: Long): LocalResult<List<Item>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _itemDao.getItemsBySectionId(sectionId) }

    /**
     * An item id with no row gives Error(LOADING_MODEL_ERROR).
     */
    override suspend fun getItemById(id: Long): LocalResult<Item> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _itemDao.getItemById(id) }

    /**
     * Every item keyed to its translation list.
     */
    override suspend fun getItemsWithTranslations(): LocalResult<Map<Item, List<ItemTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _itemDao.getItemsWithTranslations() }

    /**
     * Joined read for one section's items.
     */
    override suspend fun getItemsWithTranslationsBySectionId(sectionId: Long): LocalResult<Map<Item, List<ItemTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _itemDao.getItemsWithTranslationsBySectionId(sectionId) }

    /**
     * The language filter spans all sections, since no section id is given.
     */
    override suspend fun getItemsWithTranslationsByLanguageId(languageId: Long): LocalResult<Map<Item, List<ItemTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _itemDao.getItemsWithTranslationsByLanguageId(languageId) }

    /**
     * Section id first, language id second, passed through unchanged.
     */
    override suspend fun getItemsWithTranslationsBySectionIdAndLanguageId(sectionId: Long, languageId: Long): LocalResult<Map<Item, List<ItemTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _itemDao.getItemsWithTranslationsBySectionIdAndLanguageId(sectionId, languageId) }

    /**
     * Joined read for one item. An empty map is Success.
     */
    override suspend fun getItemWithTranslationsById(id: Long): LocalResult<Map<Item, List<ItemTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _itemDao.getItemWithTranslationsById(id) }

    /**
     * Item id then language id; a null from the DAO gives LOADING_MODEL_ERROR.
     */
    override suspend fun getItemWithTranslationByItemIdAndLanguageId(itemId: Long, languageId: Long): LocalResult<Map<Item, List<ItemTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _itemDao.getItemWithTranslationByItemIdAndLanguageId(itemId, languageId) }

    // ItemTranslation
    override suspend fun insertItemTranslations(itemTranslations: List<ItemTranslation>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _itemTranslationDao.insert(itemTranslations) }

    /**
     * Inserts one item translation. Reference checks, if any, come only from the database.
     */
    override suspend fun insertItemTranslation(itemTranslation: ItemTranslation): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _itemTranslationDao.insert(itemTranslation) }

    /**
     * Batch item translation update with an Int pass-through.
     */
    override suspend fun updateItemTranslations(localItemTranslations: List<ItemTranslation>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _itemTranslationDao.update(localItemTranslations) }

    override suspend fun updateItemTranslation(localItemTranslation: ItemTranslation): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _itemTranslationDao.update(localItemTranslation) }

    /**
     * List upsert of item translations.
     */
    override suspend fun upsertItemTranslations(itemTranslations: List<ItemTranslation>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _itemTranslationDao.upsert(itemTranslations) }

    override suspend fun upsertItemTranslation(itemTranslation: ItemTranslation): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _itemTranslationDao.upsert(itemTranslation) }

    /**
     * Deletes the given item translations only.
     */
    override suspend fun deleteItemTranslations(itemTranslations: List<ItemTranslation>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _itemTranslationDao.delete(itemTranslations) }

    override suspend fun deleteItemTranslation(itemTranslation: ItemTranslation): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _itemTranslationDao.delete(itemTranslation) }

    /**
     * All translations of one item in one call; the Item row is not touched by this class.
     */
    override suspend fun deleteItemTranslationsByItemId(itemId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _itemTranslationDao.deleteItemTranslationsByItemId(itemId) }

    /**
     * Removes one item and language translation, with item id first. Success holds the DAO's Int
     * even when it is 0.
     */
    override suspend fun deleteItemTranslationByItemIdAndLanguageId(itemId: Long, languageId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _itemTranslationDao.deleteItemTranslationByItemIdAndLanguageId(itemId, languageId) }

    /**
     * All item translations, flat.
     */
    override suspend fun getItemTranslations(): LocalResult<List<ItemTranslation>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _itemTranslationDao.getItemTranslations() }

    /**
     * Translations of one item, without the Item row.
     */
    override suspend fun getItemTranslationsByItemId(itemId: Long): LocalResult<List<ItemTranslation>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _itemTranslationDao.getItemTranslationsByItemId(itemId) }

    /**
     * One translation or LOADING_MODEL_ERROR for the pair.
     */
    override suspend fun getItemTranslationByItemIdAndLanguageId(itemId: Long, languageId: Long): LocalResult<ItemTranslation> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _itemTranslationDao.getItemTranslationByItemIdAndLanguageId(itemId, languageId) }

    // SlideshowImage
    override suspend fun insertSlideshowImages(slideshowImages: List<SlideshowImage>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _slideshowImageDao.insert(slideshowImages) }

    /**
     * Inserts one slideshow image and returns the DAO's Long.
     */
    override suspend fun insertSlideshowImage(slideshowImage: SlideshowImage): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _slideshowImageDao.insert(slideshowImage) }

    /**
     * Batch update of slideshow images. The reported Int passes through unchanged, and only an
     * SQLException becomes UPDATING_MODEL_ERROR.
     */
    override suspend fun updateSlideshowImages(slideshowImages: List<SlideshowImage>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _slideshowImageDao.update(slideshowImages) }

    /**
     * List upsert of slideshow images in one DAO call.
     */
    override suspend fun upsertSlideshowImages(slideshowImages: List<SlideshowImage>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _slideshowImageDao.upsert(slideshowImages) }

    /**
     * Single slideshow image upsert.
     */
    override suspend fun upsertSlideshowImage(slideshowImage: SlideshowImage): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _slideshowImageDao.upsert(slideshowImage) }

    /**
     * Deletes the given images. Their translation rows are not removed by any call made here.
     */
    override suspend fun deleteSlideshowImages(slideshowImages: List<SlideshowImage>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _slideshowImageDao.delete(slideshowImages) }

    /**
     * Delete by image id. An id with no row is a Success with the DAO's Int.
     */
    override suspend fun deleteSlideshowImageById(id: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _slideshowImageDao.deleteSlideshowImageById(id) }

    /**
     * Deletes the slideshow images of one item by calling the image DAO only. Their translation
     * rows go through deleteSlideshowImageTranslationsBySlideshowImageId or the database.
     */
    override suspend fun deleteSlideshowImagesByItemId(itemId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _slideshowImageDao.deleteSlideshowImagesByItemId(itemId) }

    /**
     * All slideshow images, flat.
     */
    override suspend fun getSlideshowImages(): LocalResult<List<SlideshowImage>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _slideshowImageDao.getSlideshowImages() }

    /**
     * Images of one item in the order the DAO returns. If slide order matters, it must come from
     * the DAO query or the caller, since nothing here sorts.
     */
    override suspend fun getSlideshowImagesByItemId(itemId: Long): LocalResult<List<SlideshowImage>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _slideshowImageDao.getSlideshowImagesByItemId(itemId) }

    /**
     * An image id with no row gives Error(LOADING_MODEL_ERROR).
     */
    override suspend fun getSlideshowImageById(id: Long): LocalResult<SlideshowImage> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _slideshowImageDao.getSlideshowImageById(id) }

    /**
     * Every slideshow image keyed to its translations.
     */
    override suspend fun getSlideshowImagesWithTranslations(): LocalResult<Map<SlideshowImage, List<SlideshowImageTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _slideshowImageDao.getSlideshowImagesWithTranslations() }

    /**
     * Joined read for one item's slideshow images.
     */
    override suspend fun getSlideshowImagesWithTranslationsByItemId(itemId: Long): LocalResult<Map<SlideshowImage, List<SlideshowImageTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _slideshowImageDao.getSlideshowImagesWithTranslationsByItemId(itemId) }

    /**
     * Language-filtered joined read across all items.
     */
    override suspend fun getSlideshowImagesWithTranslationsByLanguageId(languageId: Long): LocalResult<Map<SlideshowImage, List<SlideshowImageTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _slideshowImageDao.getSlideshowImagesWithTranslationsByLanguageId(languageId) }

    /**
     * Item id then language id, both passed on unchanged. The map pairs each image with its
     * translations in that language.
     */
    override suspend fun getSlideshowImagesWithTranslationsByItemIdAndLanguageId(itemId: Long, languageId: Long): LocalResult<Map<SlideshowImage, List<SlideshowImageTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _slideshowImageDao.getSlideshowImagesWithTranslationsByItemIdAndLanguageId(itemId, languageId) }

    /**
     * Joined read for one image id. An empty map is Success and a null is Error.
     */
    override suspend fun getSlideshowImageWithTranslationsById(id: Long): LocalResult<Map<SlideshowImage, List<SlideshowImageTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _slideshowImageDao.getSlideshowImageWithTranslationsById(id) }

    /**
     * Image id first, language id second, matching the DAO call.
     */
    override suspend fun getSlideshowImageWithTranslationBySlideshowImageIdAndLanguageId(slideshowImageId: Long, languageId: Long): LocalResult<Map<SlideshowImage, List<SlideshowImageTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _slideshowImageDao.getSlideshowImageWithTranslationBySlideshowImageIdAndLanguageId(slideshowImageId, languageId) }

    // SlideshowImageTranslation
    override suspend fun insertSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _slideshowImageTranslationDao.insert(slideshowImageTranslations) }

    /**
     * Inserts one slideshow image translation without checking the image.
     */
    override suspend fun insertSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _slideshowImageTranslationDao.insert(slideshowImageTranslation) }

    /**
     * Batch translation update.
     */
    override suspend fun updateSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _slideshowImageTranslationDao.update(slideshowImageTranslations) }

    override suspend fun updateSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _slideshowImageTranslationDao.update(slideshowImageTranslation) }

    /**
     * List upsert of slideshow image translations.
     */
    override suspend fun upsertSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _slideshowImageTranslationDao.upsert(slideshowImageTranslations) }

    override suspend fun upsertSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _slideshowImageTranslationDao.upsert(slideshowImageTranslation) }

    /**
     * Deletes the given translations; their images stay as they are.
     */
    override suspend fun deleteSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _slideshowImageTranslationDao.delete(slideshowImageTranslations) }

    override suspend fun deleteSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _slideshowImageTranslationDao.delete(slideshowImageTranslation) }

    /**
     * Removes all translations of one slideshow image. The image row is left for
     * deleteSlideshowImageById.
     */
    override suspend fun deleteSlideshowImageTranslationsBySlideshowImageId(slideshowImageId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _slideshowImageTranslationDao.deleteSlideshowImageTranslationsBySlideshowImageId(slideshowImageId) }

    /**
     * Pair delete, with image id before language id.
     */
    override suspend fun deleteSlideshowImageTranslationBySlideshowImageIdAndLanguageId(slideshowImageId: Long, languageId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _slideshowImageTranslationDao.deleteSlideshowImageTranslationBySlideshowImageIdAndLanguageId(slideshowImageId, languageId) }

    override suspend fun getSlideshowImageTranslations(): LocalResult<List<SlideshowImageTranslation>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _slideshowImageTranslationDao.getSlideshowImageTranslations() }

    /**
     * Translations of one image, without the image row.
     */
    override suspend fun getSlideshowImageTranslationsBySlideshowImageId(slideshowImageId: Long): LocalResult<List<SlideshowImageTranslation>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _slideshowImageTranslationDao.getSlideshowImageTranslationsBySlideshowImageId(slideshowImageId) }

    /**
     * One translation, or LOADING_MODEL_ERROR when the DAO returns null for the pair.
     */
    override suspend fun getSlideshowImageTranslationBySlideshowImageIdAndLanguageId(slideshowImageId: Long, languageId: Long): LocalResult<SlideshowImageTranslation> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _slideshowImageTranslationDao.getSlideshowImageTranslationBySlideshowImageIdAndLanguageId(slideshowImageId, languageId) }

    // GalleryImage
    override suspend fun insertGalleryImages(galleryImages: List<GalleryImage>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _galleryImageDao.insert(galleryImages) }

    /**
     * Inserts one gallery image and returns the DAO's Long.
     */
    override suspend fun insertGalleryImage(galleryImage: GalleryImage): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _galleryImageDao.insert(galleryImage) }

    /**
     * Batch gallery image update with an Int pass-through.
     */
    override suspend fun updateGalleryImages(galleryImages: List<GalleryImage>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _galleryImageDao.update(galleryImages) }

    override suspend fun updateGalleryImage(galleryImage: GalleryImage): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _galleryImageDao.update(galleryImage) }

    /**
     * List upsert of gallery images, one DAO call.
     */
    override suspend fun upsertGalleryImages(galleryImages: List<GalleryImage>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _galleryImageDao.upsert(galleryImages) }

    override suspend fun upsertGalleryImage(galleryImage: GalleryImage): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _galleryImageDao.upsert(galleryImage) }

    /**
     * Deletes the given gallery images. Their translations are not removed by this call.
     */
    override suspend fun deleteGalleryImages(galleryImages: List<GalleryImage>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _galleryImageDao.delete(galleryImages) }

    /**
     * Deletes by the model object, unlike deleteGalleryImageById, which needs only the key. Both
     * map a failure to DELETING_MODEL_ERROR.
     */
    override suspend fun deleteGalleryImage(galleryImage: GalleryImage): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _galleryImageDao.delete(galleryImage) }

    override suspend fun deleteGalleryImageById(id: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _galleryImageDao.deleteGalleryImageById(id) }

    /**
     * Clears all gallery images of one item in a single DAO call. The item's slideshow images are
     * separate and need deleteSlideshowImagesByItemId.
     */
    override suspend fun deleteGalleryImagesByItemId(itemId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _galleryImageDao.deleteGalleryImagesByItemId(itemId) }

    /**
     * All gallery images, flat.
     */
    override suspend fun getGalleryImages(): LocalResult<List<GalleryImage>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _galleryImageDao.getGalleryImages() }

    /**
     * Gallery images of one item, in the DAO's order.
     */
    override suspend fun getGalleryImagesByItemId(itemId: Long): LocalResult<List<GalleryImage>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _galleryImageDao.getGalleryImagesByItemId(itemId) }

    /**
     * An image id with no row gives Error(LOADING_MODEL_ERROR).
     */
    override suspend fun getGalleryImageById(id: Long): LocalResult<GalleryImage> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _galleryImageDao.getGalleryImageById(id) }

    /**
     * Every gallery image keyed to its translations.
     */
    override suspend fun getGalleryImagesWithTranslations(): LocalResult<Map<GalleryImage, List<GalleryImageTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _galleryImageDao.getGalleryImagesWithTranslations() }

    override suspend fun getGalleryImagesWithTranslationsByItemId(itemId: Long): LocalResult<Map<GalleryImage, List<GalleryImageTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _galleryImageDao.getGalleryImagesWithTranslationsByItemId(itemId) }

    /**
     * Language-filtered joined read across all items.
     */
    override suspend fun getGalleryImagesWithTranslationsByLanguageId(languageId: Long): LocalResult<Map<GalleryImage, List<GalleryImageTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _galleryImageDao.getGalleryImagesWithTranslationsByLanguageId(languageId) }

    /**
     * Item id before language id, the same order as the slideshow counterpart.
     */
    override suspend fun getGalleryImagesWithTranslationsByItemIdAndLanguageId(itemId: Long, languageId: Long): LocalResult<Map<GalleryImage, List<GalleryImageTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _galleryImageDao.getGalleryImagesWithTranslationsByItemIdAndLanguageId(itemId, languageId) }

    /**
     * Joined read for one gallery image; an empty map is Success.
     */
    override suspend fun getGalleryImageWithTranslationsById(id: Long): LocalResult<Map<GalleryImage, List<GalleryImageTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _galleryImageDao.getGalleryImageWithTranslationsById(id) }

    /**
     * Gallery image id, then language id.
     */
    override suspend fun getGalleryImageWithTranslationByGalleryImageIdAndLanguageId(galleryImageId: Long, languageId: Long): LocalResult<Map<GalleryImage, List<GalleryImageTranslation>>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _galleryImageDao.getGalleryImageWithTranslationByGalleryImageIdAndLanguageId(galleryImageId, languageId) }

    // GalleryImageTranslation
    override suspend fun insertGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _galleryImageTranslationDao.insert(galleryImageTranslations) }

    /**
     * Inserts one gallery image translation.
     */
    override suspend fun insertGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _galleryImageTranslationDao.insert(galleryImageTranslation) }

    /**
     * Batch translation update; a 0 is Success.
     */
    override suspend fun updateGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _galleryImageTranslationDao.update(galleryImageTranslations) }

    override suspend fun updateGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _galleryImageTranslationDao.update(galleryImageTranslation) }

    /**
     * List upsert of gallery image translations in one call.
     */
    override suspend fun upsertGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _galleryImageTranslationDao.upsert(galleryImageTranslations) }

    override suspend fun upsertGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _galleryImageTranslationDao.upsert(galleryImageTranslation) }

    /**
     * Deletes the given translations only.
     */
    override suspend fun deleteGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _galleryImageTranslationDao.delete(galleryImageTranslations) }

    override suspend fun deleteGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _galleryImageTranslationDao.delete(galleryImageTranslation) }

    /**
     * All translations of one gallery image go in one call, through the translation DAO only.
     */
    override suspend fun deleteGalleryImageTranslationsByGalleryImageId(galleryImageId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _galleryImageTranslationDao.deleteGalleryImageTranslationsByGalleryImageId(galleryImageId) }

    /**
     * Pair delete, with image id first. A pair with no row still succeeds.
     */
    override suspend fun deleteGalleryImageTranslationByGalleryImageIdAndLanguageId(galleryImageId: Long, languageId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _galleryImageTranslationDao.deleteGalleryImageTranslationByGalleryImageIdAndLanguageId(galleryImageId, languageId) }

    override suspend fun getGalleryImageTranslations(): LocalResult<List<GalleryImageTranslation>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _galleryImageTranslationDao.getGalleryImageTranslations() }

    /**
     * Translations of one gallery image, without the image row.
     */
    override suspend fun getGalleryImageTranslationsByGalleryImageId(galleryImageId: Long): LocalResult<List<GalleryImageTranslation>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _galleryImageTranslationDao.getGalleryImageTranslationsByGalleryImageId(galleryImageId) }

    /**
     * A gallery image and language pair with no row gives an Error and never a Success carrying
     * null, because localResult requires a non-null value.
     */
    override suspend fun getGalleryImageTranslationByGalleryImageIdAndLanguageId(galleryImageId: Long, languageId: Long): LocalResult<GalleryImageTranslation> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _galleryImageTranslationDao.getGalleryImageTranslationByGalleryImageIdAndLanguageId(galleryImageId, languageId) }

    // User
    override suspend fun insertUsers(users: List<User>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _userDao.insert(users) }

    /**
     * User rows have no translation DAO, so this group has no joined map reads, only flat lists
     * and single rows.
     */
    override suspend fun insertUser(user: User): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _userDao.insert(user) }

    /**
     * Batch user update with an Int pass-through.
     */
    override suspend fun updateUsers(users: List<User>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _userDao.update(users) }

    override suspend fun updateUser(user: User): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _userDao.update(user) }

    /**
     * List upsert of users in one DAO call.
     */
    override suspend fun upsertUsers(users: List<User>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _userDao.upsert(users) }

    override suspend fun upsertUser(user: User): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _userDao.upsert(user) }

    /**
     * Deletes the given users. Their downloads, sessions and item records are not deleted by
     * anything this method calls.
     */
    override suspend fun deleteUsers(users: List<User>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _userDao.delete(users) }

    override suspend fun deleteUser(user: User): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _userDao.delete(user) }

    /**
     * Removes a user by id. Downloads, sessions, concluded items and favorite items tied to that
     * user have their own deleteByUserId methods, which this one does not call.
     */
    override suspend fun deleteUserById(id: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _userDao.deleteUserById(id) }

    /**
     * All users, flat.
     */
    override suspend fun getUsers(): LocalResult<List<User>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _userDao.getUsers() }

    /**
     * A user id with no row gives Error(LOADING_MODEL_ERROR).
     */
    override suspend fun getUserById(id: Long): LocalResult<User> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _userDao.getUserById(id) }

    // Download
    override suspend fun insertDownloads(downloads: List<Download>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _downloadDao.insert(downloads) }

    /**
     * Inserts one download and returns the DAO's Long. Reference checks come only from the
     * database.
     */
    override suspend fun insertDownload(download: Download): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _downloadDao.insert(download) }

    /**
     * Batch download update.
     */
    override suspend fun updateDownloads(downloads: List<Download>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _downloadDao.update(downloads) }

    override suspend fun updateDownload(download: Download): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _downloadDao.update(download) }

    /**
     * List upsert of downloads, one call.
     */
    override suspend fun upsertDownloads(downloads: List<Download>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _downloadDao.upsert(downloads) }

    override suspend fun upsertDownload(download: Download): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _downloadDao.upsert(download) }

    /**
     * Deletes the given downloads.
     */
    override suspend fun deleteDownloads(downloads: List<Download>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _downloadDao.delete(downloads) }

    override suspend fun deleteDownload(download: Download): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _downloadDao.delete(download) }

    /**
     * Delete by download id; a 0 is Success.
     */
    override suspend fun deleteDownloadById(id: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _downloadDao.deleteDownloadById(id) }

    /**
     * Removes every download of one user in one DAO call. The Int comes back as Success even when
     * it is 0.
     */
    override suspend fun deleteDownloadsByUserId(userId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _downloadDao.deleteDownloadsByUserId(userId) }

    /**
     * Downloads can be cleared per version as well as per user. The two deletes are independent
     * calls, and this class gives them no required order.
     */
    override suspend fun deleteDownloadsByVersionId(versionId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _downloadDao.deleteDownloadsByVersionId(versionId) }

    /**
     * All downloads, flat.
     */
    override suspend fun getDownloads(): LocalResult<List<Download>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _downloadDao.getDownloads() }

    /**
     * Downloads of one user, as the DAO returns them.
     */
    override suspend fun getDownloadsByUserId(userId: Long): LocalResult<List<Download>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _downloadDao.getDownloadsByUserId(userId) }

    /**
     * Per-version read, the counterpart of deleteDownloadsByVersionId. The list is wrapped as the
     * DAO returns it.
     */
    override suspend fun getDownloadsByVersionId(versionId: Long): LocalResult<List<Download>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _downloadDao.getDownloadsByVersionId(versionId) }

    /**
     * A download id with no row gives Error(LOADING_MODEL_ERROR).
     */
    override suspend fun getDownloadById(id: Long): LocalResult<Download> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _downloadDao.getDownloadById(id) }

    // Session
    override suspend fun insertSessions(sessions: List<Session>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _sessionDao.insert(sessions) }

    /**
     * Inserts one session and returns the DAO's Long.
     */
    override suspend fun insertSession(session: Session): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _sessionDao.insert(session) }

    /**
     * Batch session update.
     */
    override suspend fun updateSessions(sessions: List<Session>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _sessionDao.update(sessions) }

    override suspend fun updateSession(session: Session): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _sessionDao.update(session) }

    /**
     * List upsert of sessions.
     */
    override suspend fun upsertSessions(sessions: List<Session>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _sessionDao.upsert(sessions) }

    override suspend fun upsertSession(session: Session): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _sessionDao.upsert(session) }

    /**
     * Deletes the given sessions. Their viewed items are not deleted by this call.
     */
    override suspend fun deleteSessions(sessions: List<Session>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _sessionDao.delete(sessions) }

    override suspend fun deleteSession(session: Session): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _sessionDao.delete(session) }

    /**
     * Delete by session id; a 0 from the DAO is Success.
     */
    override suspend fun deleteSessionById(id: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _sessionDao.deleteSessionById(id) }

    /**
     * Removes a user's sessions. Viewed items belonging to those sessions need
     * deleteViewedItemsBySessionId, which this call does not make.
     */
    override suspend fun deleteSessionsByUserId(userId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _sessionDao.deleteSessionsByUserId(userId) }

    /**
     * All sessions, flat.
     */
    override suspend fun getSessions(): LocalResult<List<Session>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _sessionDao.getSessions() }

    /**
     * Sessions of one user, in the DAO's order.
     */
    override suspend fun getSessionsByUserId(userId: Long): LocalResult<List<Session>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _sessionDao.getSessionsByUserId(userId) }

    /**
     * A session id with no row gives LOADING_MODEL_ERROR.
     */
    override suspend fun getSessionById(id: Long): LocalResult<Session> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _sessionDao.getSessionById(id) }

    // ViewedItem
    override suspend fun insertViewedItems(viewedItems: List<ViewedItem>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _viewedItemDao.insert(viewedItems) }

    /**
     * Viewed items hang off sessions rather than users in this class: their filtered read and bulk
     * delete take a session id.
     */
    override suspend fun insertViewedItem(viewedItem: ViewedItem): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _viewedItemDao.insert(viewedItem) }

    /**
     * Batch update of viewed items.
     */
    override suspend fun updateViewedItems(viewedItems: List<ViewedItem>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _viewedItemDao.update(viewedItems) }

    override suspend fun updateViewedItem(viewedItem: ViewedItem): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _viewedItemDao.update(viewedItem) }

    /**
     * List upsert of viewed items, one call.
     */
    override suspend fun upsertViewedItems(viewedItems: List<ViewedItem>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _viewedItemDao.upsert(viewedItems) }

    override suspend fun upsertViewedItem(viewedItem: ViewedItem): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _viewedItemDao.upsert(viewedItem) }

    /**
     * Deletes the given viewed items.
     */
    override suspend fun deleteViewedItems(viewedItems: List<ViewedItem>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _viewedItemDao.delete(viewedItems) }

    override suspend fun deleteViewedItem(viewedItem: ViewedItem): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _viewedItemDao.delete(viewedItem) }

    /**
     * Delete by id; an id with no row is Success.
     */
    override suspend fun deleteViewedItemById(id: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _viewedItemDao.deleteViewedItemById(id) }

    /**
     * Bulk delete of one session's viewed items.
     */
    override suspend fun deleteViewedItemsBySessionId(sessionId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _viewedItemDao.deleteViewedItemsBySessionId(sessionId) }

    /**
     * All viewed items, flat.
     */
    override suspend fun getViewedItems(): LocalResult<List<ViewedItem>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _viewedItemDao.getViewedItems() }

    /**
     * All viewed items recorded for one session. No user filter exists here, so a per-user view
     * has to go through the user's sessions first.
     */
    override suspend fun getViewedItemsBySessionId(sessionId: Long): LocalResult<List<ViewedItem>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _viewedItemDao.getViewedItemsBySessionId(sessionId) }

    /**
     * A viewed item id with no row gives Error(LOADING_MODEL_ERROR).
     */
    override suspend fun getViewedItemById(id: Long): LocalResult<ViewedItem> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _viewedItemDao.getViewedItemById(id) }

    // ConcludedItem
    override suspend fun insertConcludedItems(concludedItems: List<ConcludedItem>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _concludedItemDao.insert(concludedItems) }

    /**
     * Inserts one concluded item and returns the DAO's Long.
     */
    override suspend fun insertConcludedItem(concludedItem: ConcludedItem): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _concludedItemDao.insert(concludedItem) }

    /**
     * Batch update of concluded items.
     */
    override suspend fun updateConcludedItems(concludedItems: List<ConcludedItem>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _concludedItemDao.update(concludedItems) }

    override suspend fun updateConcludedItem(concludedItem: ConcludedItem): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _concludedItemDao.update(concludedItem) }

    /**
     * List upsert of concluded items in one call.
     */
    override suspend fun upsertConcludedItems(concludedItems: List<ConcludedItem>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _concludedItemDao.upsert(concludedItems) }

    override suspend fun upsertConcludedItem(concludedItem: ConcludedItem): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _concludedItemDao.upsert(concludedItem) }

    /**
     * Deletes the given concluded items.
     */
    override suspend fun deleteConcludedItems(concludedItems: List<ConcludedItem>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _concludedItemDao.delete(concludedItems) }

    override suspend fun deleteConcludedItem(concludedItem: ConcludedItem): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _concludedItemDao.delete(concludedItem) }

    /**
     * Delete by id; a 0 is Success.
     */
    override suspend fun deleteConcludedItemById(id: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _concludedItemDao.deleteConcludedItemById(id) }

    /**
     * Per-user bulk delete. Unlike viewed items, concluded items are keyed to users directly.
     */
    override suspend fun deleteConcludedItemsByUserId(userId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _concludedItemDao.deleteConcludedItemsByUserId(userId) }

    /**
     * All concluded items, flat.
     */
    override suspend fun getConcludedItems(): LocalResult<List<ConcludedItem>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _concludedItemDao.getConcludedItems() }

    /**
     * Concluded items of one user.
     */
    override suspend fun getConcludedItemsByUserId(userId: Long): LocalResult<List<ConcludedItem>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _concludedItemDao.getConcludedItemsByUserId(userId) }

    /**
     * An id with no row gives Error(LOADING_MODEL_ERROR).
     */
    override suspend fun getConcludedItemById(id: Long): LocalResult<ConcludedItem> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _concludedItemDao.getConcludedItemById(id) }

    /**
     * Looks up the record for one item and one user, with item id first. When the DAO finds none
     * and returns null, the result is Error(LOADING_MODEL_ERROR), so "not concluded" and a failed
     * query arrive as the same value.
     */
    override suspend fun getConcludedItemByItemIdAndUserId(itemId: Long, userId: Long): LocalResult<ConcludedItem> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _concludedItemDao.getConcludedItemByItemIdAndUserId(itemId, userId) }

    // FavoriteItem
    override suspend fun insertFavoriteItems(favoriteItems: List<FavoriteItem>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _favoriteItemDao.insert(favoriteItems) }

    /**
     * Inserts one favorite item and returns the DAO's Long.
     */
    override suspend fun insertFavoriteItem(favoriteItem: FavoriteItem): LocalResult<Long> =
        localResult(LocalError.CREATING_MODEL_ERROR) { _favoriteItemDao.insert(favoriteItem) }

    /**
     * Batch update of favorite items.
     */
    override suspend fun updateFavoriteItems(favoriteItems: List<FavoriteItem>): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _favoriteItemDao.update(favoriteItems) }

    override suspend fun updateFavoriteItem(favoriteItem: FavoriteItem): LocalResult<Int> =
        localResult(LocalError.UPDATING_MODEL_ERROR) { _favoriteItemDao.update(favoriteItem) }

    /**
     * List upsert of favorite items, one call.
     */
    override suspend fun upsertFavoriteItems(favoriteItems: List<FavoriteItem>): LocalResult<List<Long>> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _favoriteItemDao.upsert(favoriteItems) }

    /**
     * Upserting a favorite reports CREATING_OR_UPDATING_MODEL_ERROR on failure. The Long returned
     * is the DAO's, whichever path it took.
     */
    override suspend fun upsertFavoriteItem(favoriteItem: FavoriteItem): LocalResult<Long> =
        localResult(LocalError.CREATING_OR_UPDATING_MODEL_ERROR) { _favoriteItemDao.upsert(favoriteItem) }

    /**
     * Deletes the given favorite items.
     */
    override suspend fun deleteFavoriteItems(favoriteItems: List<FavoriteItem>): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _favoriteItemDao.delete(favoriteItems) }

    override suspend fun deleteFavoriteItem(favoriteItem: FavoriteItem): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _favoriteItemDao.delete(favoriteItem) }

    /**
     * Delete by id; an id with no row is Success.
     */
    override suspend fun deleteFavoriteItemById(id: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _favoriteItemDao.deleteFavoriteItemById(id) }

    /**
     * Clears all favorites of one user in one call. A 0 count still gives Success.
     */
    override suspend fun deleteFavoriteItemsByUserId(userId: Long): LocalResult<Int> =
        localResult(LocalError.DELETING_MODEL_ERROR) { _favoriteItemDao.deleteFavoriteItemsByUserId(userId) }

    /**
     * All favorite items, flat.
     */
    override suspend fun getFavoriteItems(): LocalResult<List<FavoriteItem>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _favoriteItemDao.getFavoriteItems() }

    /**
     * Favorites of one user, in the DAO's order.
     */
    override suspend fun getFavoriteItemsByUserId(userId: Long): LocalResult<List<FavoriteItem>> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _favoriteItemDao.getFavoriteItemsByUserId(userId) }

    /**
     * A favorite id with no row gives Error(LOADING_MODEL_ERROR).
     */
    override suspend fun getFavoriteItemById(id: Long): LocalResult<FavoriteItem> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _favoriteItemDao.getFavoriteItemById(id) }

    /**
     * Same lookup shape as getConcludedItemByItemIdAndUserId: item id first and user id second. A
     * pair with no row comes back as Error(LOADING_MODEL_ERROR) rather than Success.
     */
    override suspend fun getFavoriteItemByItemIdAndUserId(itemId: Long, userId: Long): LocalResult<FavoriteItem> =
        localResult(LocalError.LOADING_MODEL_ERROR) { _favoriteItemDao.getFavoriteItemByItemIdAndUserId(itemId, userId) }
}
