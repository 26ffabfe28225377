/*
 * Declares every local read and write the app makes, grouped by twenty-one record types, with each
 * result wrapped in LocalResult and each failure tagged with a LocalError. The content records
 * form a chain of parent ids: an organization owns tours, a tour owns sections, a section owns
 * items, and an item owns slideshow and gallery images, while versions stand beside that chain.
 * Each of these seven content types has a translation type addressed by its parent's id plus a
 * languageId taken from a stored Language. The user-side records are looked up by user id, except
 * viewed items, which are looked up by session id, and downloads, which can also be looked up by
 * version id. The companion's getInstance is the only way shown here to obtain an implementation.
 */
package com.zalnobex.data_source.local

import android.content.Context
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
 * The app's local store: the Room database [com.zalnobex.data_source.local.database.LocalDatabase]
 * seen through its DAOs. Every call is a suspend function that returns a [LocalResult] and never
 * throws for a database failure: a failed write or read comes back as [LocalResult.Error] naming
 * the operation. insertXs/insertX skip rows whose key is already stored (id -1); upsertXs/upsertX
 * insert or update and return the rows' ids (-1 for an updated translation, which has none);
 * updateX/deleteX return the number of rows changed. A single-row read that finds nothing is an
 * Error (LOADING_MODEL_ERROR); list and map reads give empty results instead.
 * The WithTranslation(s) reads map each parent row to its translations through an inner join, so
 * a parent without a matching translation is not in the map.
 */
interface LocalDataSource {

    /**
     * The operation a failed local call was doing.
     */
    enum class LocalError {
        /**
         * The operation named for insertX and insertXs failures. A row skipped because its key is
         * already stored does not produce this error; it yields -1 inside a success.
         */
        CREATING_MODEL_ERROR,
        /**
         * The operation named for updateX and updateXs failures. An update that matches no stored
         * row changes nothing and reports a count of 0 instead of this error.
         */
        UPDATING_MODEL_ERROR,
        /**
         * The operation named for upsertX and upsertXs failures, the calls that decide for each
         * row whether to insert it or update it.
         */
        CREATING_OR_UPDATING_MODEL_ERROR,
        /**
         * The operation named for delete failures. Deleting an id that is not stored gives a count
         * of 0 instead of this error.
         */
        DELETING_MODEL_ERROR,
        /**
         * Covers two cases that callers cannot tell apart by this value alone: a failed read, and
         * a single-row read such as getLanguageById that found no row. List and map reads report
         * an empty result as a success instead.
         */
        LOADING_MODEL_ERROR,
        /**
         * Used for a failure outside the five operations above. Any exhaustive when over
         * LocalError must still give this case a branch.
         */
        UNKNOWN_ERROR
    }

    // Language
    suspend fun insertLanguages(languages: List<Language>): LocalResult<List<Long>>
    /**
     * Gives -1 when a language with the same key is already stored, so the value cannot serve as
     * that language's id; read the stored row back with getLanguageByCode in that case.
     */
    suspend fun insertLanguage(language: Language): LocalResult<Long>
    /**
     * The count covers only languages that were already stored. Passing 3 languages of which 1 is
     * new returns 2, and the new one stays unsaved.
     */
    suspend fun updateLanguages(languages: List<Language>): LocalResult<Int>
    suspend fun updateLanguage(language: Language): LocalResult<Int>
    /**
     * Language has no translation type, so every entry is a row id. The -1 for an updated row
     * applies only to the translation upserts further down.
     */
    suspend fun upsertLanguages(languages: List<Language>): LocalResult<List<Long>>
    suspend fun upsertLanguage(language: Language): LocalResult<Long>
    suspend fun deleteLanguages(languages: List<Language>): LocalResult<Int>
    suspend fun deleteLanguage(language: Language): LocalResult<Int>
    /**
     * A count of 0 means no language had that id, and it is still a success. Check the count, not
     * the result type, to learn whether anything was removed.
     */
    suspend fun deleteLanguageById(id: Long): LocalResult<Int>
    suspend fun getLanguages(): LocalResult<List<Language>>
    /**
     * Unlike getLanguages, which returns an empty list when nothing is stored, an absent id here
     * is an Error with LOADING_MODEL_ERROR.
     */
    suspend fun getLanguageById(id: Long): LocalResult<Language>
    /**
     * Turns a language code into the languageId that the ByLanguageId and AndLanguageId reads
     * below take. An unknown code is an Error, not an empty success.
     */
    suspend fun getLanguageByCode(code: String): LocalResult<Language>

    // Version
    suspend fun insertVersions(versions: List<Version>): LocalResult<List<Long>>
    /**
     * Returns the id of a newly stored version, or -1 when its key is already stored; in that case
     * getVersionByCode can recover the stored row.
     */
    suspend fun insertVersion(version: Version): LocalResult<Long>
    suspend fun updateVersions(versions: List<Version>): LocalResult<Int>
    suspend fun updateVersion(version: Version): LocalResult<Int>
    suspend fun upsertVersions(versions: List<Version>): LocalResult<List<Long>>
    suspend fun upsertVersion(version: Version): LocalResult<Long>
    suspend fun deleteVersions(versions: List<Version>): LocalResult<Int>
    suspend fun deleteVersion(version: Version): LocalResult<Int>
    /**
     * Removes the version row. Rows that carry its id are reached through
     * deleteVersionTranslationsByVersionId and deleteDownloadsByVersionId.
     */
    suspend fun deleteVersionById(id: Long): LocalResult<Int>
    suspend fun getVersions(): LocalResult<List<Version>>
    suspend fun getVersionById(id: Long): LocalResult<Version>
    /**
     * A code with no stored version is an Error here, whereas getVersionWithTranslationsByCode
     * answers the same miss with an empty map.
     */
    suspend fun getVersionByCode(code: String): LocalResult<Version>
    /**
     * Only versions with at least one translation appear as keys. With 3 stored versions of which
     * 1 is untranslated, the map has 2 keys while getVersions returns 3.
     */
    suspend fun getVersionsWithTranslations(): LocalResult<Map<Version, List<VersionTranslation>>>
    /**
     * Each list holds only translations in languageId. A version not translated into that language
     * drops out of the map entirely instead of appearing with an empty list.
     */
    suspend fun getVersionsWithTranslationsByLanguageId(languageId: Long): LocalResult<Map<Version, List<VersionTranslation>>>
    /**
     * The map holds at most the one version with this id. An unknown id and an untranslated
     * version both give an empty map, not the Error that getVersionById gives.
     */
    suspend fun getVersionWithTranslationsById(id: Long): LocalResult<Map<Version, List<VersionTranslation>>>
    /**
     * Uses the same map shape as getVersionWithTranslationsById, looked up by code, so a miss
     * shows as an empty map rather than as an Error.
     */
    suspend fun getVersionWithTranslationsByCode(code: String): LocalResult<Map<Version, List<VersionTranslation>>>
    /**
     * The version with its translation in languageId, in a LinkedHashMap as its caller takes it.
     */
    suspend fun getVersionWithTranslationByVersionIdAndLanguageId(versionId: Long, languageId: Long): LocalResult<LinkedHashMap<Version, MutableList<VersionTranslation>>>

    // VersionTranslation
    suspend fun insertVersionTranslations(versionTranslations: List<VersionTranslation>): LocalResult<List<Long>>
    /**
     * Skipped with -1 when the translation's key is already stored, which leaves the stored text
     * unchanged; upsertVersionTranslation is the call that replaces it.
     */
    suspend fun insertVersionTranslation(versionTranslation: VersionTranslation): LocalResult<Long>
    suspend fun updateVersionTranslations(versionTranslations: List<VersionTranslation>): LocalResult<Int>
    suspend fun updateVersionTranslation(versionTranslation: VersionTranslation): LocalResult<Int>
    /**
     * Translation rows have no id of their own, so an entry is -1 wherever the row already existed
     * and was updated. Upserting one new and one existing translation gives a list shaped like [n,
     * -1].
     */
    suspend fun upsertVersionTranslations(versionTranslations: List<VersionTranslation>): LocalResult<List<Long>>
    /**
     * A -1 here means the translation was updated in place, not that the call failed; failures
     * arrive as Error.
     */
    suspend fun upsertVersionTranslation(versionTranslation: VersionTranslation): LocalResult<Long>
    suspend fun deleteVersionTranslations(versionTranslations: List<VersionTranslation>): LocalResult<Int>
    suspend fun deleteVersionTranslation(versionTranslation: VersionTranslation): LocalResult<Int>
    /**
     * Clears every translation of the version but keeps the version row. That version then drops
     * out of every getVersionsWithTranslations result until a translation is stored again, because
     * those reads join on translations.
     */
    suspend fun deleteVersionTranslationsByVersionId(versionId: Long): LocalResult<Int>
    suspend fun deleteVersionTranslationByVersionIdAndLanguageId(versionId: Long, languageId: Long): LocalResult<Int>
    suspend fun getVersionTranslations(): LocalResult<List<VersionTranslation>>
    suspend fun getVersionTranslationsByVersionId(versionId: Long): LocalResult<List<VersionTranslation>>
    /**
     * An Error with LOADING_MODEL_ERROR when the version lacks this language, so a caller wanting
     * a fallback language must test the result and query again with another languageId.
     */
    suspend fun getVersionTranslationByVersionIdAndLanguageId(versionId: Long, languageId: Long): LocalResult<VersionTranslation>

    // Organization
    suspend fun insertOrganizations(organizations: List<Organization>): LocalResult<List<Long>>
    suspend fun insertOrganization(organization: Organization): LocalResult<Long>
    suspend fun updateOrganizations(organizations: List<Organization>): LocalResult<Int>
    suspend fun updateOrganization(localOrganization: Organization): LocalResult<Int>
    suspend fun upsertOrganizations(organizations: List<Organization>): LocalResult<List<Long>>
    suspend fun upsertOrganization(organization: Organization): LocalResult<Long>
    suspend fun deleteOrganizations(organizations: List<Organization>): LocalResult<Int>
    suspend fun deleteOrganization(organization: Organization): LocalResult<Int>
    suspend fun deleteOrganizationById(id: Long): LocalResult<Int>
    suspend fun getOrganizations(): LocalResult<List<Organization>>
    /**
     * An Error when the id is unknown; getOrganizationWithTranslationsById answers the same miss
     * with an empty map.
     */
    suspend fun getOrganizationById(id: Long): LocalResult<Organization>
    suspend fun getOrganizationsWithTranslations(): LocalResult<Map<Organization, List<OrganizationTranslation>>>
    suspend fun getOrganizationsWithTranslationsByLanguageId(languageId: Long): LocalResult<Map<Organization, List<OrganizationTranslation>>>
    suspend fun getOrganizationWithTranslationsById(id: Long): LocalResult<Map<Organization, List<OrganizationTranslation>>>
    /**
     * Returns the same Map shape as the other joined reads, holding at most one organization with
     * its translations in languageId. Unlike the version counterpart, it is typed as a read-only
     * Map.
     */
    suspend fun getOrganizationWithTranslationByOrganizationIdAndLanguageId(organizationId: Long, languageId: Long): LocalResult<Map<Organization, List<OrganizationTranslation>>>

    // OrganizationTranslation
    suspend fun insertOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): LocalResult<List<Long>>
    suspend fun insertOrganizationTranslation(organizationTranslation: OrganizationTranslation): LocalResult<Long>
    suspend fun updateOrganizationTranslations(localOrganizationTranslations: List<OrganizationTranslation>): LocalResult<Int>
    suspend fun updateOrganizationTranslation(localOrganizationTranslation: OrganizationTranslation): LocalResult<Int>
    suspend fun upsertOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): LocalResult<List<Long>>
    suspend fun upsertOrganizationTranslation(organizationTranslation: OrganizationTranslation): LocalResult<Long>
    suspend fun deleteOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): LocalResult<Int>
    suspend fun deleteOrganizationTranslation(organizationTranslation: OrganizationTranslation): LocalResult<Int>
    suspend fun deleteOrganizationTranslationsByOrganizationId(organizationId: Long): LocalResult<Int>
    suspend fun deleteOrganizationTranslationByOrganizationIdAndLanguageId(organizationId: Long, languageId: Long): LocalResult<Int>
    suspend fun getOrganizationTranslations(): LocalResult<List<OrganizationTranslation>>
    suspend fun getOrganizationTranslationsByOrganizationId(organizationId: Long): LocalResult<List<OrganizationTranslation>>
    /**
     * An Error when no translation pairs this organization with this language, even if the
     * organization and the language both exist.
     */
    suspend fun getOrganizationTranslationByOrganizationIdAndLanguageId(organizationId: Long, languageId: Long): LocalResult<OrganizationTranslation>

    // Tour
    suspend fun insertTours(tours: List<Tour>): LocalResult<List<Long>>
    suspend fun insertTour(tour: Tour): LocalResult<Long>
    suspend fun updateTours(tours: List<Tour>): LocalResult<Int>
    suspend fun updateTour(tour: Tour): LocalResult<Int>
    suspend fun upsertTours(tours: List<Tour>): LocalResult<List<Long>>
    suspend fun upsertTour(tour: Tour): LocalResult<Long>
    suspend fun deleteTours(tours: List<Tour>): LocalResult<Int>
    suspend fun deleteTour(tour: Tour): LocalResult<Int>
    suspend fun deleteTourById(id: Long): LocalResult<Int>
    /**
     * Read the tour ids with getToursByOrganizationId before this call if their sections must go
     * too, because deleteSectionsByTourId takes one tour id at a time.
     */
    suspend fun deleteToursByOrganizationId(organizationId: Long): LocalResult<Int>
    suspend fun getTours(): LocalResult<List<Tour>>
    /**
     * An organization with no tours, or an unknown organizationId, gives an empty list as a
     * success.
     */
    suspend fun getToursByOrganizationId(organizationId: Long): LocalResult<List<Tour>>
    suspend fun getTourById(id: Long): LocalResult<Tour>
    suspend fun getToursWithTranslations(): LocalResult<Map<Tour, List<TourTranslation>>>
    /**
     * Tours of this organization without any translation are left out; compare with
     * getToursByOrganizationId to find them.
     */
    suspend fun getToursWithTranslationsByOrganizationId(organizationId: Long): LocalResult<Map<Tour, List<TourTranslation>>>
    suspend fun getToursWithTranslationsByLanguageId(languageId: Long): LocalResult<Map<Tour, List<TourTranslation>>>
    /**
     * Narrows by both organization and language. Each kept tour maps to its translations in
     * languageId, and a tour missing that language is dropped rather than returned with an empty
     * list.
     */
    suspend fun getToursWithTranslationsByOrganizationIdAndLanguageId(organizationId: Long, languageId: Long): LocalResult<Map<Tour, List<TourTranslation>>>
    suspend fun getTourWithTranslationsById(id: Long): LocalResult<Map<Tour, List<TourTranslation>>>
    /**
     * An empty map when the tour exists but lacks this language, which is a success;
     * getTourTranslationByTourIdAndLanguageId reports that same case as an Error.
     */
    suspend fun getTourWithTranslationByTourIdAndLanguageId(tourId: Long, languageId: Long): LocalResult<Map<Tour, List<TourTranslation>>>

    // TourTranslation
    suspend fun insertTourTranslations(tourTranslations: List<TourTranslation>): LocalResult<List<Long>>
    suspend fun insertTourTranslation(tourTranslation: TourTranslation): LocalResult<Long>
    suspend fun updateTourTranslations(tourTranslations: List<TourTranslation>): LocalResult<Int>
    suspend fun updateTourTranslation(tourTranslation: TourTranslation): LocalResult<Int>
    suspend fun upsertTourTranslations(tourTranslations: List<TourTranslation>): LocalResult<List<Long>>
    suspend fun upsertTourTranslation(tourTranslation: TourTranslation): LocalResult<Long>
    suspend fun deleteTourTranslations(tourTranslations: List<TourTranslation>): LocalResult<Int>
    suspend fun deleteTourTranslation(tourTranslation: TourTranslation): LocalResult<Int>
    suspend fun deleteTourTranslationsByTourId(tourId: Long): LocalResult<Int>
    /**
     * Removes one language of one tour; the count is 0 when that tour was never translated into
     * it.
     */
    suspend fun deleteTourTranslationByTourIdAndLanguageId(tourId: Long, languageId: Long): LocalResult<Int>
    suspend fun getTourTranslations(): LocalResult<List<TourTranslation>>
    suspend fun getTourTranslationsByTourId(tourId: Long): LocalResult<List<TourTranslation>>
    suspend fun getTourTranslationByTourIdAndLanguageId(tourId: Long, languageId: Long): LocalResult<TourTranslation>

    // Section
    suspend fun insertSections(sections: List<Section>): LocalResult<List<Long>>
    suspend fun insertSection(section: Section): LocalResult<Long>
    suspend fun updateSections(sections: List<Section>): LocalResult<Int>
    suspend fun updateSection(section: Section): LocalResult<Int>
    suspend fun upsertSections(sections: List<Section>): LocalResult<List<Long>>
    suspend fun upsertSection(section: Section): LocalResult<Long>
    suspend fun deleteSections(sections: List<Section>): LocalResult<Int>
    suspend fun deleteSection(section: Section): LocalResult<Int>
    suspend fun deleteSectionById(id: Long): LocalResult<Int>
    /**
     * For clearing a tour's content, deleteItemsBySectionId takes each section id in turn, so read
     * the ids with getSectionsByTourId before this call removes the sections.
     */
    suspend fun deleteSectionsByTourId(tourId: Long): LocalResult<Int>
    suspend fun getSections(): LocalResult<List<Section>>
    suspend fun getSectionsByTourId(tourId: Long): LocalResult<List<Section>>
    suspend fun getSectionById(id: Long): LocalResult<Section>
    suspend fun getSectionsWithTranslations(): LocalResult<Map<Section, List<SectionTranslation>>>
    suspend fun getSectionsWithTranslationsByTourId(tourId: Long): LocalResult<Map<Section, List<SectionTranslation>>>
    suspend fun getSectionsWithTranslationsByLanguageId(languageId: Long): LocalResult<Map<Section, List<SectionTranslation>>>
    /**
     * Gives a per-tour view in one language: sections mapped to their translations in languageId,
     * with sections lacking that language dropped.
     */
    suspend fun getSectionsWithTranslationsByTourIdAndLanguageId(tourId: Long, languageId: Long): LocalResult<Map<Section, List<SectionTranslation>>>
    suspend fun getSectionWithTranslationsById(id: Long): LocalResult<Map<Section, List<SectionTranslation>>>
    suspend fun getSectionWithTranslationBySectionIdAndLanguageId(sectionId: Long, languageId: Long): LocalResult<Map<Section, List<SectionTranslation>>>

    // SectionTranslation
    suspend fun insertSectionTranslations(sectionTranslations: List<SectionTranslation>): LocalResult<List<Long>>
    suspend fun insertSectionTranslation(sectionTranslation: SectionTranslation): LocalResult<Long>
    suspend fun updateSectionTranslations(sectionTranslations: List<SectionTranslation>): LocalResult<Int>
    suspend fun updateSectionTranslation(sectionTranslation: SectionTranslation): LocalResult<Int>
    suspend fun upsertSectionTranslations(sectionTranslations: List<SectionTranslation>): LocalResult<List<Long>>
    suspend fun upsertSectionTranslation(sectionTranslation: SectionTranslation): LocalResult<Long>
    suspend fun deleteSectionTranslations(sectionTranslations: List<SectionTranslation>): LocalResult<Int>
    suspend fun deleteSectionTranslation(sectionTranslation: SectionTranslation): LocalResult<Int>
    suspend fun deleteSectionTranslationsBySectionId(sectionId: Long): LocalResult<Int>
    suspend fun deleteSectionTranslationBySectionIdAndLanguageId(sectionId: Long, languageId: Long): LocalResult<Int>
    suspend fun getSectionTranslations(): LocalResult<List<SectionTranslation>>
    suspend fun getSectionTranslationsBySectionId(sectionId: Long): LocalResult<List<SectionTranslation>>
    /**
     * An Error, not an empty success, when the section has no text in languageId.
     */
    suspend fun getSectionTranslationBySectionIdAndLanguageId(sectionId: Long, languageId: Long): LocalResult<SectionTranslation>

    // Item
    suspend fun insertItems(items: List<Item>): LocalResult<List<Long>>
    suspend fun insertItem(item: Item): LocalResult<Long>
    suspend fun updateItems(items: List<Item>): LocalResult<Int>
    suspend fun updateItem(item: Item): LocalResult<Int>
    suspend fun upsertItems(items: List<Item>): LocalResult<List<Long>>
    suspend fun upsertItem(item: Item): LocalResult<Long>
    suspend fun deleteItems(items: List<Item>): LocalResult<Int>
    suspend fun deleteItem(item: Item): LocalResult<Int>
    suspend fun deleteItemById(id: Long): LocalResult<Int>
    /**
     * Takes one section at a time. Calling getItemsBySectionId beforehand gives the item ids that
     * deleteSlideshowImagesByItemId and deleteGalleryImagesByItemId take.
     */
    suspend fun deleteItemsBySectionId(sectionId: Long): LocalResult<Int>
    suspend fun getItems(): LocalResult<List<Item>>
    suspend fun getItemsBySectionId(sectionId: Long): LocalResult<List<Item>>
    suspend fun getItemById(id: Long): LocalResult<Item>
    suspend fun getItemsWithTranslations(): LocalResult<Map<Item, List<ItemTranslation>>>
    suspend fun getItemsWithTranslationsBySectionId(sectionId: Long): LocalResult<Map<Item, List<ItemTranslation>>>
    suspend fun getItemsWithTranslationsByLanguageId(languageId: Long): LocalResult<Map<Item, List<ItemTranslation>>>
    suspend fun getItemsWithTranslationsBySectionIdAndLanguageId(sectionId: Long, languageId: Long): LocalResult<Map<Item, List<ItemTranslation>>>
    suspend fun getItemWithTranslationsById(id: Long): LocalResult<Map<Item, List<ItemTranslation>>>
    /**
     * Holds at most one key, and is empty when the item has no translation in languageId or the id
     * is unknown.
     */
    suspend fun getItemWithTranslationByItemIdAndLanguageId(itemId: Long, languageId: Long): LocalResult<Map<Item, List<ItemTranslation>>>

    // ItemTranslation
    suspend fun insertItemTranslations(itemTranslations: List<ItemTranslation>): LocalResult<List<Long>>
    suspend fun insertItemTranslation(itemTranslation: ItemTranslation): LocalResult<Long>
    suspend fun updateItemTranslations(localItemTranslations: List<ItemTranslation>): LocalResult<Int>
    suspend fun updateItemTranslation(localItemTranslation: ItemTranslation): LocalResult<Int>
    suspend fun upsertItemTranslations(itemTranslations: List<ItemTranslation>): LocalResult<List<Long>>
    suspend fun upsertItemTranslation(itemTranslation: ItemTranslation): LocalResult<Long>
    suspend fun deleteItemTranslations(itemTranslations: List<ItemTranslation>): LocalResult<Int>
    suspend fun deleteItemTranslation(itemTranslation: ItemTranslation): LocalResult<Int>
    suspend fun deleteItemTranslationsByItemId(itemId: Long): LocalResult<Int>
    suspend fun deleteItemTranslationByItemIdAndLanguageId(itemId: Long, languageId: Long): LocalResult<Int>
    suspend fun getItemTranslations(): LocalResult<List<ItemTranslation>>
    suspend fun getItemTranslationsByItemId(itemId: Long): LocalResult<List<ItemTranslation>>
    suspend fun getItemTranslationByItemIdAndLanguageId(itemId: Long, languageId: Long): LocalResult<ItemTranslation>

    // SlideshowImage
    suspend fun insertSlideshowImages(slideshowImages: List<SlideshowImage>): LocalResult<List<Long>>
    suspend fun insertSlideshowImage(slideshowImage: SlideshowImage): LocalResult<Long>
    /**
     * Also the way to update one image: passing a one-element list returns a count of 0 or 1.
     */
    suspend fun updateSlideshowImages(slideshowImages: List<SlideshowImage>): LocalResult<Int>
    suspend fun upsertSlideshowImages(slideshowImages: List<SlideshowImage>): LocalResult<List<Long>>
    suspend fun upsertSlideshowImage(slideshowImage: SlideshowImage): LocalResult<Long>
    suspend fun deleteSlideshowImages(slideshowImages: List<SlideshowImage>): LocalResult<Int>
    /**
     * Deletes a single image by its id; the count is 0 when the id is not stored.
     */
    suspend fun deleteSlideshowImageById(id: Long): LocalResult<Int>
    suspend fun deleteSlideshowImagesByItemId(itemId: Long): LocalResult<Int>
    suspend fun getSlideshowImages(): LocalResult<List<SlideshowImage>>
    suspend fun getSlideshowImagesByItemId(itemId: Long): LocalResult<List<SlideshowImage>>
    suspend fun getSlideshowImageById(id: Long): LocalResult<SlideshowImage>
    suspend fun getSlideshowImagesWithTranslations(): LocalResult<Map<SlideshowImage, List<SlideshowImageTranslation>>>
    suspend fun getSlideshowImagesWithTranslationsByItemId(itemId: Long): LocalResult<Map<SlideshowImage, List<SlideshowImageTranslation>>>
    suspend fun getSlideshowImagesWithTranslationsByLanguageId(languageId: Long): LocalResult<Map<SlideshowImage, List<SlideshowImageTranslation>>>
    /**
     * Returns the images of this item in one language; an image lacking that language is dropped
     * from the map.
     */
    suspend fun getSlideshowImagesWithTranslationsByItemIdAndLanguageId(itemId: Long, languageId: Long): LocalResult<Map<SlideshowImage, List<SlideshowImageTranslation>>>
    suspend fun getSlideshowImageWithTranslationsById(id: Long): LocalResult<Map<SlideshowImage, List<SlideshowImageTranslation>>>
    suspend fun getSlideshowImageWithTranslationBySlideshowImageIdAndLanguageId(slideshowImageId: Long, languageId: Long): LocalResult<Map<SlideshowImage, List<SlideshowImageTranslation>>>

    // SlideshowImageTranslation
    suspend fun insertSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): LocalResult<List<Long>>
    suspend fun insertSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): LocalResult<Long>
    suspend fun updateSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): LocalResult<Int>
    suspend fun updateSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): LocalResult<Int>
    suspend fun upsertSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): LocalResult<List<Long>>
    suspend fun upsertSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): LocalResult<Long>
    suspend fun deleteSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): LocalResult<Int>
    suspend fun deleteSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): LocalResult<Int>
    suspend fun deleteSlideshowImageTranslationsBySlideshowImageId(slideshowImageId: Long): LocalResult<Int>
    suspend fun deleteSlideshowImageTranslationBySlideshowImageIdAndLanguageId(slideshowImageId: Long, languageId: Long): LocalResult<Int>
    suspend fun getSlideshowImageTranslations(): LocalResult<List<SlideshowImageTranslation>>
    suspend fun getSlideshowImageTranslationsBySlideshowImageId(slideshowImageId: Long): LocalResult<List<SlideshowImageTranslation>>
    suspend fun getSlideshowImageTranslationBySlideshowImageIdAndLanguageId(slideshowImageId: Long, languageId: Long): LocalResult<SlideshowImageTranslation>

    // GalleryImage
    suspend fun insertGalleryImages(galleryImages: List<GalleryImage>): LocalResult<List<Long>>
    suspend fun insertGalleryImage(galleryImage: GalleryImage): LocalResult<Long>
    suspend fun updateGalleryImages(galleryImages: List<GalleryImage>): LocalResult<Int>
    suspend fun updateGalleryImage(galleryImage: GalleryImage): LocalResult<Int>
    suspend fun upsertGalleryImages(galleryImages: List<GalleryImage>): LocalResult<List<Long>>
    suspend fun upsertGalleryImage(galleryImage: GalleryImage): LocalResult<Long>
    suspend fun deleteGalleryImages(galleryImages: List<GalleryImage>): LocalResult<Int>
    suspend fun deleteGalleryImage(galleryImage: GalleryImage): LocalResult<Int>
    suspend fun deleteGalleryImageById(id: Long): LocalResult<Int>
    /**
     * Together with deleteSlideshowImagesByItemId, clears the images tied to one item. Each call
     * returns its own count, so the total removed is their sum.
     */
    suspend fun deleteGalleryImagesByItemId(itemId: Long): LocalResult<Int>
    suspend fun getGalleryImages(): LocalResult<List<GalleryImage>>
    suspend fun getGalleryImagesByItemId(itemId: Long): LocalResult<List<GalleryImage>>
    suspend fun getGalleryImageById(id: Long): LocalResult<GalleryImage>
    suspend fun getGalleryImagesWithTranslations(): LocalResult<Map<GalleryImage, List<GalleryImageTranslation>>>
    suspend fun getGalleryImagesWithTranslationsByItemId(itemId: Long): LocalResult<Map<GalleryImage, List<GalleryImageTranslation>>>
    suspend fun getGalleryImagesWithTranslationsByLanguageId(languageId: Long): LocalResult<Map<GalleryImage, List<GalleryImageTranslation>>>
    suspend fun getGalleryImagesWithTranslationsByItemIdAndLanguageId(itemId: Long, languageId: Long): LocalResult<Map<GalleryImage, List<GalleryImageTranslation>>>
    suspend fun getGalleryImageWithTranslationsById(id: Long): LocalResult<Map<GalleryImage, List<GalleryImageTranslation>>>
    suspend fun getGalleryImageWithTranslationByGalleryImageIdAndLanguageId(galleryImageId: Long, languageId: Long): LocalResult<Map<GalleryImage, List<GalleryImageTranslation>>>

    // GalleryImageTranslation
    suspend fun insertGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): LocalResult<List<Long>>
    suspend fun insertGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): LocalResult<Long>
    suspend fun updateGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): LocalResult<Int>
    suspend fun updateGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): LocalResult<Int>
    suspend fun upsertGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): LocalResult<List<Long>>
    suspend fun upsertGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): LocalResult<Long>
    suspend fun deleteGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): LocalResult<Int>
    suspend fun deleteGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): LocalResult<Int>
    suspend fun deleteGalleryImageTranslationsByGalleryImageId(galleryImageId: Long): LocalResult<Int>
    suspend fun deleteGalleryImageTranslationByGalleryImageIdAndLanguageId(galleryImageId: Long, languageId: Long): LocalResult<Int>
    suspend fun getGalleryImageTranslations(): LocalResult<List<GalleryImageTranslation>>
    suspend fun getGalleryImageTranslationsByGalleryImageId(galleryImageId: Long): LocalResult<List<GalleryImageTranslation>>
    suspend fun getGalleryImageTranslationByGalleryImageIdAndLanguageId(galleryImageId: Long, languageId: Long): LocalResult<GalleryImageTranslation>

    // User
    suspend fun insertUsers(users: List<User>): LocalResult<List<Long>>
    suspend fun insertUser(user: User): LocalResult<Long>
    suspend fun updateUsers(users: List<User>): LocalResult<Int>
    suspend fun updateUser(user: User): LocalResult<Int>
    suspend fun upsertUsers(users: List<User>): LocalResult<List<Long>>
    suspend fun upsertUser(user: User): LocalResult<Long>
    suspend fun deleteUsers(users: List<User>): LocalResult<Int>
    suspend fun deleteUser(user: User): LocalResult<Int>
    /**
     * Removes the user row. Downloads, sessions, concluded items and favorite items that carry its
     * userId each have their own ByUserId delete, and viewed items are looked up by session id
     * instead.
     */
    suspend fun deleteUserById(id: Long): LocalResult<Int>
    suspend fun getUsers(): LocalResult<List<User>>
    /**
     * An Error with LOADING_MODEL_ERROR when no user has this id.
     */
    suspend fun getUserById(id: Long): LocalResult<User>

    // Download
    suspend fun insertDownloads(downloads: List<Download>): LocalResult<List<Long>>
    suspend fun insertDownload(download: Download): LocalResult<Long>
    suspend fun updateDownloads(downloads: List<Download>): LocalResult<Int>
    suspend fun updateDownload(download: Download): LocalResult<Int>
    suspend fun upsertDownloads(downloads: List<Download>): LocalResult<List<Long>>
    suspend fun upsertDownload(download: Download): LocalResult<Long>
    suspend fun deleteDownloads(downloads: List<Download>): LocalResult<Int>
    suspend fun deleteDownload(download: Download): LocalResult<Int>
    suspend fun deleteDownloadById(id: Long): LocalResult<Int>
    suspend fun deleteDownloadsByUserId(userId: Long): LocalResult<Int>
    /**
     * Clears downloads of one version across all users; the count is 0 when none refer to
     * versionId.
     */
    suspend fun deleteDownloadsByVersionId(versionId: Long): LocalResult<Int>
    suspend fun getDownloads(): LocalResult<List<Download>>
    /**
     * An empty list, as a success, when the user has no downloads.
     */
    suspend fun getDownloadsByUserId(userId: Long): LocalResult<List<Download>>
    suspend fun getDownloadsByVersionId(versionId: Long): LocalResult<List<Download>>
    suspend fun getDownloadById(id: Long): LocalResult<Download>

    // Session
    suspend fun insertSessions(sessions: List<Session>): LocalResult<List<Long>>
    suspend fun insertSession(session: Session): LocalResult<Long>
    suspend fun updateSessions(sessions: List<Session>): LocalResult<Int>
    suspend fun updateSession(session: Session): LocalResult<Int>
    suspend fun upsertSessions(sessions: List<Session>): LocalResult<List<Long>>
    suspend fun upsertSession(session: Session): LocalResult<Long>
    suspend fun deleteSessions(sessions: List<Session>): LocalResult<Int>
    suspend fun deleteSession(session: Session): LocalResult<Int>
    suspend fun deleteSessionById(id: Long): LocalResult<Int>
    /**
     * Read the session ids with getSessionsByUserId first if their viewed items must also go,
     * since deleteViewedItemsBySessionId needs each session id and the ids cannot be read after
     * this call.
     */
    suspend fun deleteSessionsByUserId(userId: Long): LocalResult<Int>
    suspend fun getSessions(): LocalResult<List<Session>>
    suspend fun getSessionsByUserId(userId: Long): LocalResult<List<Session>>
    suspend fun getSessionById(id: Long): LocalResult<Session>

    // ViewedItem
    suspend fun insertViewedItems(viewedItems: List<ViewedItem>): LocalResult<List<Long>>
    suspend fun insertViewedItem(viewedItem: ViewedItem): LocalResult<Long>
    suspend fun updateViewedItems(viewedItems: List<ViewedItem>): LocalResult<Int>
    suspend fun updateViewedItem(viewedItem: ViewedItem): LocalResult<Int>
    suspend fun upsertViewedItems(viewedItems: List<ViewedItem>): LocalResult<List<Long>>
    suspend fun upsertViewedItem(viewedItem: ViewedItem): LocalResult<Long>
    suspend fun deleteViewedItems(viewedItems: List<ViewedItem>): LocalResult<Int>
    suspend fun deleteViewedItem(viewedItem: ViewedItem): LocalResult<Int>
    suspend fun deleteViewedItemById(id: Long): LocalResult<Int>
    /**
     * Takes a session id, not a user id. A user's viewed items are reached by calling this for
     * each of that user's sessions.
     */
    suspend fun deleteViewedItemsBySessionId(sessionId: Long): LocalResult<Int>
    suspend fun getViewedItems(): LocalResult<List<ViewedItem>>
    /**
     * A session with no viewed items gives an empty list as a success.
     */
    suspend fun getViewedItemsBySessionId(sessionId: Long): LocalResult<List<ViewedItem>>
    suspend fun getViewedItemById(id: Long): LocalResult<ViewedItem>

    // ConcludedItem
    suspend fun insertConcludedItems(concludedItems: List<ConcludedItem>): LocalResult<List<Long>>
    suspend fun insertConcludedItem(concludedItem: ConcludedItem): LocalResult<Long>
    suspend fun updateConcludedItems(concludedItems: List<ConcludedItem>): LocalResult<Int>
    suspend fun updateConcludedItem(concludedItem: ConcludedItem): LocalResult<Int>
    suspend fun upsertConcludedItems(concludedItems: List<ConcludedItem>): LocalResult<List<Long>>
    suspend fun upsertConcludedItem(concludedItem: ConcludedItem): LocalResult<Long>
    suspend fun deleteConcludedItems(concludedItems: List<ConcludedItem>): LocalResult<Int>
    suspend fun deleteConcludedItem(concludedItem: ConcludedItem): LocalResult<Int>
    suspend fun deleteConcludedItemById(id: Long): LocalResult<Int>
    suspend fun deleteConcludedItemsByUserId(userId: Long): LocalResult<Int>
    suspend fun getConcludedItems(): LocalResult<List<ConcludedItem>>
    suspend fun getConcludedItemsByUserId(userId: Long): LocalResult<List<ConcludedItem>>
    suspend fun getConcludedItemById(id: Long): LocalResult<ConcludedItem>
    /**
     * Looks up the record pairing an item with a user. A LOADING_MODEL_ERROR here is what a user
     * who has not concluded the item produces, yet the same value also marks a failed read, so it
     * cannot by itself tell the two apart.
     */
    suspend fun getConcludedItemByItemIdAndUserId(itemId: Long, userId: Long): LocalResult<ConcludedItem>

    // FavoriteItem
    suspend fun insertFavoriteItems(favoriteItems: List<FavoriteItem>): LocalResult<List<Long>>
    suspend fun insertFavoriteItem(favoriteItem: FavoriteItem): LocalResult<Long>
    suspend fun updateFavoriteItems(favoriteItems: List<FavoriteItem>): LocalResult<Int>
    suspend fun updateFavoriteItem(favoriteItem: FavoriteItem): LocalResult<Int>
    suspend fun upsertFavoriteItems(favoriteItems: List<FavoriteItem>): LocalResult<List<Long>>
    suspend fun upsertFavoriteItem(favoriteItem: FavoriteItem): LocalResult<Long>
    suspend fun deleteFavoriteItems(favoriteItems: List<FavoriteItem>): LocalResult<Int>
    suspend fun deleteFavoriteItem(favoriteItem: FavoriteItem): LocalResult<Int>
    suspend fun deleteFavoriteItemById(id: Long): LocalResult<Int>
    /**
     * Removes all of one user's favorites at once; a count of 0 means the user had none.
     */
    suspend fun deleteFavoriteItemsByUserId(userId: Long): LocalResult<Int>
    suspend fun getFavoriteItems(): LocalResult<List<FavoriteItem>>
    suspend fun getFavoriteItemsByUserId(userId: Long): LocalResult<List<FavoriteItem>>
    suspend fun getFavoriteItemById(id: Long): LocalResult<FavoriteItem>
    /**
     * Follows the same contract as getConcludedItemByItemIdAndUserId. A success means a favorite
     * for this item and user is stored, while LOADING_MODEL_ERROR covers both "no favorite" and a
     * failed read.
     */
    suspend fun getFavoriteItemByItemIdAndUserId(itemId: Long, userId: Long): LocalResult<FavoriteItem>

    /**
     * Callers reach the implementation only through this factory, passing any Context. The name
     * argument is taken from context.packageName, so every Context of the same app resolves to the
     * same name.
     */
    companion object {
        /**
         * The process-wide local data source, its database named after the app's package.
         */
        fun getInstance(context: Context): LocalDataSource =
            LocalDataSourceImpl.getInstance(context, context.packageName)
    }
}
