/*
 * Declares every operation of the data layer as a suspend function, so each call must run inside a
 * coroutine or another suspend function. Every call answers with a DataResult: Success holds the
 * data, and Error holds one of the Error entries below plus a message. Local calls come in
 * repeated groups for each model: insert, update, upsert, delete and get, each in a list form and
 * a single form, and many groups add by-id, by-parent-id and by-language-id lookups. The
 * DataSourceImpl extensions in ToursBlock.kt show the local path: a model goes through
 * asLocalModel to _localDataSource, and its LocalResult is turned back into a DataResult. The
 * three calls at the end take a language, a filename, or a Statistic with an api key, rather than
 * a database model.
 */
package com.zalnobex.data_source

import com.zalnobex.data_source.model.AppSettings
import com.zalnobex.data_source.model.ConcludedItem
import com.zalnobex.data_source.model.Download
import com.zalnobex.data_source.model.FavoriteItem
import com.zalnobex.data_source.model.GalleryImage
import com.zalnobex.data_source.model.GalleryImageTranslation
import com.zalnobex.data_source.model.Item
import com.zalnobex.data_source.model.ItemTranslation
import com.zalnobex.data_source.model.Language
import com.zalnobex.data_source.model.Organization
import com.zalnobex.data_source.model.OrganizationTranslation
import com.zalnobex.data_source.model.Section
import com.zalnobex.data_source.model.SectionTranslation
import com.zalnobex.data_source.model.Session
import com.zalnobex.data_source.model.SlideshowImage
import com.zalnobex.data_source.model.SlideshowImageTranslation
import com.zalnobex.data_source.model.Statistic
import com.zalnobex.data_source.model.Tour
import com.zalnobex.data_source.model.TourTranslation
import com.zalnobex.data_source.model.User
import com.zalnobex.data_source.model.Version
import com.zalnobex.data_source.model.VersionTranslation
import com.zalnobex.data_source.model.ViewedItem
import java.io.InputStream

/**
 * The data layer's single entry point: the app settings, the local database and the tour server,
 * each call answering with a [DataResult].
 */
interface DataSource {

    /**
     * Why a call failed, whichever source it went to.
     */
    enum class Error {
        /**
         * Every DataResult.Error carries one of these eleven entries. A when expression over this
         * enum without an else branch must list them all, so adding an entry stops such
         * expressions from compiling until they handle it. The ErrorType enum beside this
         * interface is a separate type and reaches callers only through UNKNOWN_ERROR.
         */
        EMPTY_DATA_ERROR,
        BAD_REQUEST_ERROR,
        WRONG_PARAMETER_SPECIFICATION_ERROR,
        NETWORK_CONNECTION_ERROR,
        PARSE_DATA_ERROR,
        /**
         * DataResult.Error's secondary constructor, the one that takes an ErrorType, always
         * reports this entry and folds the ErrorType name into the message. For example,
         * ErrorType.SQL with the message "no rows" becomes Error(UNKNOWN_ERROR, "SQL: no rows"). A
         * caller that needs the ErrorType therefore has to read it from the message text.
         */
        UNKNOWN_ERROR,
        CREATING_MODEL_ERROR,
        UPDATING_MODEL_ERROR,
        CREATING_OR_UPDATING_MODEL_ERROR,
        DELETING_MODEL_ERROR,
        LOADING_MODEL_ERROR
    }

    // App settings
    suspend fun saveAppSettings(appSettings: AppSettings): DataResult<Boolean>
    /**
     * Pairs with saveAppSettings just above, whose Success carries a Boolean rather than the
     * settings. The type argument is a non-null AppSettings, so a Success here always holds an
     * object, and a call with nothing to return can only answer with Error.
     */
    suspend fun getAppSettings(): DataResult<AppSettings>

    // Language
    suspend fun insertLanguages(languages: List<Language>): DataResult<List<Long>>
    /**
     * Single forms like this one return a Long, and the list form above returns a List<Long>. In
     * the tour blocks, the list form passes the local source's ids straight through, so their
     * order and count are whatever that source reports.
     */
    suspend fun insertLanguage(language: Language): DataResult<Long>
    /**
     * Updates and deletes answer with an Int count, not with ids. In the tour blocks the count is
     * wrapped unchanged from the local source's Success, so 0 is still a Success. A caller that
     * must know a row changed has to test the number, not only the result type.
     */
    suspend fun updateLanguages(languages: List<Language>): DataResult<Int>
    suspend fun updateLanguage(language: Language): DataResult<Int>
    /**
     * Upsert answers like insert, with ids, while update answers with a count. A caller that needs
     * the id of a row it may be creating therefore uses upsert rather than update.
     */
    suspend fun upsertLanguages(languages: List<Language>): DataResult<List<Long>>
    suspend fun upsertLanguage(language: Language): DataResult<Long>
    suspend fun deleteLanguages(languages: List<Language>): DataResult<Int>
    suspend fun deleteLanguage(language: Language): DataResult<Int>
    /**
     * Deletes by the Long key alone, so the caller does not need to build a Language object. The
     * Int answer reads the same way as for the object-taking deletes above.
     */
    suspend fun deleteLanguageById(id: Long): DataResult<Int>
    suspend fun getLanguages(): DataResult<List<Language>>
    /**
     * Lookups by key share a non-null rule: a Success here holds a Language and never null, so a
     * missing row can come back only as an Error. Only
     * getSlideshowImageTranslationBySlideshowImageIdAndLanguageId, further down, declares a
     * nullable payload.
     */
    suspend fun getLanguageById(id: Long): DataResult<Language>
    /**
     * Same result rule as getLanguageById, keyed by a String code instead of the Long id. Version
     * has the same pair of lookups below.
     */
    suspend fun getLanguageByCode(code: String): DataResult<Language>

    // Version
    suspend fun insertVersions(versions: List<Version>): DataResult<List<Long>>
    suspend fun insertVersion(version: Version): DataResult<Long>
    suspend fun updateVersions(versions: List<Version>): DataResult<Int>
    suspend fun updateVersion(version: Version): DataResult<Int>
    suspend fun upsertVersions(versions: List<Version>): DataResult<List<Long>>
    suspend fun upsertVersion(version: Version): DataResult<Long>
    suspend fun deleteVersions(versions: List<Version>): DataResult<Int>
    suspend fun deleteVersion(version: Version): DataResult<Int>
    suspend fun deleteVersionById(id: Long): DataResult<Int>
    suspend fun getVersions(): DataResult<List<Version>>
    suspend fun getVersionById(id: Long): DataResult<Version>
    suspend fun getVersionByCode(code: String): DataResult<Version>
    /**
     * The WithTranslations forms return the same Version type as getVersions. The type alone
     * therefore does not show whether translations were loaded; what the returned objects hold
     * depends on which form was called.
     */
    suspend fun getVersionsWithTranslations(): DataResult<List<Version>>
    /**
     * Narrows the previous call to one language id. The plural result means zero, one or many
     * versions, and an empty list still fits DataResult<List<Version>> as a Success.
     */
    suspend fun getVersionsWithTranslationsByLanguageId(languageId: Long): DataResult<List<Version>>
    suspend fun getVersionWithTranslationsById(id: Long): DataResult<Version>
    suspend fun getVersionWithTranslationsByCode(code: String): DataResult<Version>
    /**
     * Takes the version key as id and the language as languageId, in that order. Swapping two Long
     * arguments still compiles, so named arguments keep them apart, here and in the other
     * IdAndLanguageId calls.
     */
    suspend fun getVersionWithTranslationByVersionIdAndLanguageId(id: Long, languageId: Long): DataResult<Version>

    // Version Translation
    suspend fun insertVersionTranslations(versionTranslations: List<VersionTranslation>): DataResult<List<Long>>
    suspend fun insertVersionTranslation(versionTranslation: VersionTranslation): DataResult<Long>
    suspend fun updateVersionTranslations(versionTranslations: List<VersionTranslation>): DataResult<Int>
    suspend fun updateVersionTranslation(versionTranslation: VersionTranslation): DataResult<Int>
    suspend fun upsertVersionTranslations(versionTranslations: List<VersionTranslation>): DataResult<List<Long>>
    suspend fun upsertVersionTranslation(versionTranslation: VersionTranslation): DataResult<Long>
    suspend fun deleteVersionTranslations(versionTranslations: List<VersionTranslation>): DataResult<Int>
    /**
     * Removes translations by the parent version's id rather than by translation objects. The Int
     * is a count, as for the other deletes.
     */
    suspend fun deleteVersionTranslationsByVersionId(versionId: Long): DataResult<Int>
    suspend fun deleteVersionTranslation(versionTranslation: VersionTranslation): DataResult<Int>
    /**
     * A version translation is addressed by the pair of version id and language id. This call and
     * getVersionTranslationByVersionIdAndLanguageId below both take the pair in that order.
     */
    suspend fun deleteVersionTranslationByVersionIdAndLanguageId(versionId: Long, languageId: Long): DataResult<Int>
    suspend fun getVersionTranslations(): DataResult<List<VersionTranslation>>
    suspend fun getVersionTranslationsByVersionId(versionId: Long): DataResult<List<VersionTranslation>>
    suspend fun getVersionTranslationByVersionIdAndLanguageId(versionId: Long, languageId: Long): DataResult<VersionTranslation>

    // Organization
    suspend fun insertOrganizations(organizations: List<Organization>): DataResult<List<Long>>
    suspend fun insertOrganization(organization: Organization): DataResult<Long>
    suspend fun updateOrganizations(organizations: List<Organization>): DataResult<Int>
    suspend fun updateOrganization(organization: Organization): DataResult<Int>
    suspend fun upsertOrganizations(organizations: List<Organization>): DataResult<List<Long>>
    suspend fun upsertOrganization(organization: Organization): DataResult<Long>
    suspend fun deleteOrganizations(organizations: List<Organization>): DataResult<Int>
    suspend fun deleteOrganization(organization: Organization): DataResult<Int>
    suspend fun deleteOrganizationById(id: Long): DataResult<Int>
    suspend fun getOrganizations(): DataResult<List<Organization>>
    suspend fun getOrganizationById(id: Long): DataResult<Organization>
    suspend fun getOrganizationsWithTranslations(): DataResult<List<Organization>>
    suspend fun getOrganizationsWithTranslationsByLanguageId(languageId: Long): DataResult<List<Organization>>
    suspend fun getOrganizationWithTranslationsById(id: Long): DataResult<Organization>
    /**
     * The translation calls name the key organizationId, but this one names it id. The order is
     * still the organization key first and the language second.
     */
    suspend fun getOrganizationWithTranslationByOrganizationIdAndLanguageId(id: Long, languageId: Long): DataResult<Organization>

    // Organization Translation
    suspend fun insertOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): DataResult<List<Long>>
    suspend fun insertOrganizationTranslation(organizationTranslation: OrganizationTranslation): DataResult<Long>
    suspend fun updateOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): DataResult<Int>
    suspend fun updateOrganizationTranslation(organizationTranslation: OrganizationTranslation): DataResult<Int>
    suspend fun upsertOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): DataResult<List<Long>>
    suspend fun upsertOrganizationTranslation(organizationTranslation: OrganizationTranslation): DataResult<Long>
    suspend fun deleteOrganizationTranslations(organizationTranslations: List<OrganizationTranslation>): DataResult<Int>
    suspend fun deleteOrganizationTranslationsByOrganizationId(organizationId: Long): DataResult<Int>
    suspend fun deleteOrganizationTranslation(organizationTranslation: OrganizationTranslation): DataResult<Int>
    suspend fun deleteOrganizationTranslationByOrganizationIdAndLanguageId(organizationId: Long, languageId: Long): DataResult<Int>
    suspend fun getOrganizationTranslations(): DataResult<List<OrganizationTranslation>>
    suspend fun getOrganizationTranslationsByOrganizationId(organizationId: Long): DataResult<List<OrganizationTranslation>>
    suspend fun getOrganizationTranslationByOrganizationIdAndLanguageId(organizationId: Long, languageId: Long): DataResult<OrganizationTranslation>

    // Tour
    suspend fun insertTours(tours: List<Tour>): DataResult<List<Long>>
    /**
     * insertTourBlock in ToursBlock.kt has this signature as a DataSourceImpl extension. It
     * converts the Tour with asLocalModel and calls _localDataSource.insertTour. It returns
     * Success with the local id, or the DataResult built by getDataResultErrorFromLocalError.
     */
    suspend fun insertTour(tour: Tour): DataResult<Long>
    /**
     * updateToursBlock maps every Tour through asLocalModel and then makes a single call to
     * _localDataSource.updateTours. For example, if two tours are passed and the local source
     * reports 2 updated rows, the answer is Success(2).
     */
    suspend fun updateTours(tours: List<Tour>): DataResult<Int>
    suspend fun updateTour(tour: Tour): DataResult<Int>
    /**
     * upsertToursBlock answers with the local source's ids unchanged: tours whose local ids come
     * back as [4, 7] give Success([4, 7]). A LocalResult.Error gives the mapped DataResult.Error,
     * and there is no branch that returns a partial list.
     */
    suspend fun upsertTours(tours: List<Tour>): DataResult<List<Long>>
    suspend fun upsertTour(tour: Tour): DataResult<Long>
    /**
     * deleteToursBlock sends the converted list to _localDataSource.deleteTours in a single call,
     * so the Int covers the whole list. An empty list is not checked there and is passed on as an
     * empty list.
     */
    suspend fun deleteTours(tours: List<Tour>): DataResult<Int>
    /**
     * Deletes the tours under one organization, selected by its id. Their translations and
     * sections have their own ByTourId deletes below.
     */
    suspend fun deleteToursByOrganizationId(organizationId: Long): DataResult<Int>
    suspend fun deleteTour(tour: Tour): DataResult<Int>
    suspend fun deleteTourById(id: Long): DataResult<Int>
    suspend fun getTours(): DataResult<List<Tour>>
    suspend fun getToursByOrganizationId(organizationId: Long): DataResult<List<Tour>>
    suspend fun getTourById(id: Long): DataResult<Tour>
    suspend fun getToursWithTranslations(): DataResult<List<Tour>>
    suspend fun getToursWithTranslationsByOrganizationId(organizationId: Long): DataResult<List<Tour>>
    suspend fun getToursWithTranslationsByLanguageId(languageId: Long): DataResult<List<Tour>>
    /**
     * Combines the two filters of the calls just above, with the organization first. Both keys are
     * Long, so passing them in the wrong order still compiles.
     */
    suspend fun getToursWithTranslationsByOrganizationIdAndLanguageId(organizationId: Long, languageId: Long): DataResult<List<Tour>>
    suspend fun getTourWithTranslationsById(id: Long): DataResult<Tour>
    suspend fun getTourWithTranslationByTourIdAndLanguageId(id: Long, languageId: Long): DataResult<Tour>

    // Tour Translation
    suspend fun insertTourTranslations(tourTranslations: List<TourTranslation>): DataResult<List<Long>>
    suspend fun insertTourTranslation(tourTranslation: TourTranslation): DataResult<Long>
    suspend fun updateTourTranslations(tourTranslations: List<TourTranslation>): DataResult<Int>
    suspend fun updateTourTranslation(tourTranslation: TourTranslation): DataResult<Int>
    suspend fun upsertTourTranslations(tourTranslations: List<TourTranslation>): DataResult<List<Long>>
    suspend fun upsertTourTranslation(tourTranslation: TourTranslation): DataResult<Long>
    suspend fun deleteTourTranslations(tourTranslations: List<TourTranslation>): DataResult<Int>
    suspend fun deleteTourTranslationsByTourId(tourId: Long): DataResult<Int>
    suspend fun deleteTourTranslation(tourTranslation: TourTranslation): DataResult<Int>
    suspend fun deleteTourTranslationByTourIdAndLanguageId(tourId: Long, languageId: Long): DataResult<Int>
    suspend fun getTourTranslations(): DataResult<List<TourTranslation>>
    suspend fun getTourTranslationsByTourId(tourId: Long): DataResult<List<TourTranslation>>
    suspend fun getTourTranslationByTourIdAndLanguageId(tourId: Long, languageId: Long): DataResult<TourTranslation>

    // Section
    suspend fun insertSections(sections: List<Section>): DataResult<List<Long>>
    suspend fun insertSection(section: Section): DataResult<Long>
    suspend fun updateSections(sections: List<Section>): DataResult<Int>
    suspend fun updateSection(section: Section): DataResult<Int>
    suspend fun upsertSections(sections: List<Section>): DataResult<List<Long>>
    suspend fun upsertSection(section: Section): DataResult<Long>
    suspend fun deleteSections(sections: List<Section>): DataResult<Int>
    /**
     * Tour-level delete for sections, keyed by tourId. The levels below repeat this pattern: items
     * are deleted BySectionId, and slideshow and gallery images ByItemId.
     */
    suspend fun deleteSectionsByTourId(tourId: Long): DataResult<Int>
    suspend fun deleteSection(section: Section): DataResult<Int>
    suspend fun deleteSectionById(id: Long): DataResult<Int>
    suspend fun getSections(): DataResult<List<Section>>
    suspend fun getSectionsByTourId(tourId: Long): DataResult<List<Section>>
    suspend fun getSectionById(id: Long): DataResult<Section>
    suspend fun getSectionsWithTranslations(): DataResult<List<Section>>
    suspend fun getSectionsWithTranslationsByTourId(tourId: Long): DataResult<List<Section>>
    suspend fun getSectionsWithTranslationsByLanguageId(languageId: Long): DataResult<List<Section>>
    suspend fun getSectionsWithTranslationsByTourIdAndLanguageId(tourId: Long, languageId: Long): DataResult<List<Section>>
    suspend fun getSectionWithTranslationsById(id: Long): DataResult<Section>
    suspend fun getSectionWithTranslationBySectionIdAndLanguageId(id: Long, languageId: Long): DataResult<Section>

    // Section Translation
    suspend fun insertSectionTranslations(sectionTranslations: List<SectionTranslation>): DataResult<List<Long>>
    suspend fun insertSectionTranslation(sectionTranslation: SectionTranslation): DataResult<Long>
    suspend fun updateSectionTranslations(sectionTranslations: List<SectionTranslation>): DataResult<Int>
    suspend fun updateSectionTranslation(sectionTranslation: SectionTranslation): DataResult<Int>
    suspend fun upsertSectionTranslations(sectionTranslations: List<SectionTranslation>): DataResult<List<Long>>
    suspend fun upsertSectionTranslation(sectionTranslation: SectionTranslation): DataResult<Long>
    suspend fun deleteSectionTranslations(sectionTranslations: List<SectionTranslation>): DataResult<Int>
    suspend fun deleteSectionTranslationsBySectionId(sectionId: Long): DataResult<Int>
    suspend fun deleteSectionTranslation(sectionTranslation: SectionTranslation): DataResult<Int>
    suspend fun deleteSectionTranslationBySectionIdAndLanguageId(sectionId: Long, languageId: Long): DataResult<Int>
    suspend fun getSectionTranslations(): DataResult<List<SectionTranslation>>
    suspend fun getSectionTranslationsBySectionId(sectionId: Long): DataResult<List<SectionTranslation>>
    suspend fun getSectionTranslationBySectionIdAndLanguageId(sectionId: Long, languageId: Long): DataResult<SectionTranslation>

    // Item
    suspend fun insertItems(items: List<Item>): DataResult<List<Long>>
    suspend fun insertItem(item: Item): DataResult<Long>
    suspend fun updateItems(items: List<Item>): DataResult<Int>
    suspend fun updateItem(item: Item): DataResult<Int>
    suspend fun upsertItems(items: List<Item>): DataResult<List<Long>>
    suspend fun upsertItem(item: Item): DataResult<Long>
    suspend fun deleteItems(items: List<Item>): DataResult<Int>
    /**
     * Removes the items of one section by its id and answers with a count. It sits one level below
     * deleteSectionsByTourId.
     */
    suspend fun deleteItemsBySectionId(sectionId: Long): DataResult<Int>
    suspend fun deleteItem(item: Item): DataResult<Int>
    suspend fun deleteItemById(id: Long): DataResult<Int>
    suspend fun getItems(): DataResult<List<Item>>
    suspend fun getItemsBySectionId(sectionId: Long): DataResult<List<Item>>
    suspend fun getItemById(id: Long): DataResult<Item>
    suspend fun getItemsWithTranslations(): DataResult<List<Item>>
    suspend fun getItemsWithTranslationsBySectionId(sectionId: Long): DataResult<List<Item>>
    suspend fun getItemsWithTranslationsByLanguageId(languageId: Long): DataResult<List<Item>>
    suspend fun getItemsWithTranslationsBySectionIdAndLanguageId(sectionId: Long, languageId: Long): DataResult<List<Item>>
    suspend fun getItemWithTranslationsById(id: Long): DataResult<Item>
    /**
     * Here the keys are named itemId and languageId, whereas the Version and Section forms use id.
     * The order, item first, is the same.
     */
    suspend fun getItemWithTranslationByItemIdAndLanguageId(itemId: Long, languageId: Long): DataResult<Item>

    // Item Translation
    suspend fun insertItemTranslations(itemTranslations: List<ItemTranslation>): DataResult<List<Long>>
    suspend fun insertItemTranslation(itemTranslation: ItemTranslation): DataResult<Long>
    suspend fun updateItemTranslations(itemTranslations: List<ItemTranslation>): DataResult<Int>
    suspend fun updateItemTranslation(itemTranslation: ItemTranslation): DataResult<Int>
    suspend fun upsertItemTranslations(itemTranslations: List<ItemTranslation>): DataResult<List<Long>>
    suspend fun upsertItemTranslation(itemTranslation: ItemTranslation): DataResult<Long>
    suspend fun deleteItemTranslations(itemTranslations: List<ItemTranslation>): DataResult<Int>
    suspend fun deleteItemTranslationsByItemId(itemId: Long): DataResult<Int>
    suspend fun deleteItemTranslation(itemTranslation: ItemTranslation): DataResult<Int>
    suspend fun deleteItemTranslationByItemIdAndLanguageId(itemId: Long, languageId: Long): DataResult<Int>
    suspend fun getItemTranslations(): DataResult<List<ItemTranslation>>
    suspend fun getItemTranslationsByItemId(itemId: Long): DataResult<List<ItemTranslation>>
    suspend fun getItemTranslationByItemIdAndLanguageId(itemId: Long, languageId: Long): DataResult<ItemTranslation>

    // Slideshow Image
    suspend fun insertSlideshowImages(slideshowImages: List<SlideshowImage>): DataResult<List<Long>>
    suspend fun insertSlideshowImage(slideshowImage: SlideshowImage): DataResult<Long>
    /**
     * Takes a MutableList, while every other list call takes a List. A caller holding a read-only
     * List must pass a mutable one, for example list.toMutableList(). A MutableList argument also
     * lets the implementation change the caller's list.
     */
    suspend fun updateSlideshowImages(slideshowImages: MutableList<SlideshowImage>): DataResult<Int>
    suspend fun updateSlideshowImage(slideshowImage: SlideshowImage): DataResult<Int>
    suspend fun upsertSlideshowImages(slideshowImages: List<SlideshowImage>): DataResult<List<Long>>
    suspend fun upsertSlideshowImage(slideshowImage: SlideshowImage): DataResult<Long>
    suspend fun deleteSlideshowImages(slideshowImages: List<SlideshowImage>): DataResult<Int>
    /**
     * Clears an item's slideshow images by the item id. The translations under each image have
     * their own deleteSlideshowImageTranslationsBySlideshowImageId below.
     */
    suspend fun deleteSlideshowImagesByItemId(itemId: Long): DataResult<Int>
    suspend fun deleteSlideshowImage(slideshowImage: SlideshowImage): DataResult<Int>
    suspend fun deleteSlideshowImageById(id: Long): DataResult<Int>
    suspend fun getSlideshowImages(): DataResult<List<SlideshowImage>>
    suspend fun getSlideshowImagesByItemId(itemId: Long): DataResult<List<SlideshowImage>>
    suspend fun getSlideshowImageById(id: Long): DataResult<SlideshowImage>
    suspend fun getSlideshowImagesWithTranslations(): DataResult<List<SlideshowImage>>
    suspend fun getSlideshowImagesWithTranslationsByItemId(itemId: Long): DataResult<List<SlideshowImage>>
    suspend fun getSlideshowImagesWithTranslationsByLanguageId(languageId: Long): DataResult<List<SlideshowImage>>
    suspend fun getSlideshowImagesWithTranslationsByItemIdAndLanguageId(itemId: Long, languageId: Long): DataResult<List<SlideshowImage>>
    suspend fun getSlideshowImageWithTranslationsById(id: Long): DataResult<SlideshowImage>
    /**
     * Its key parameter is named slideshowImageId, unlike the plain id that the section and tour
     * forms use.
     */
    suspend fun getSlideshowImageWithTranslationBySlideshowImageIdAndLanguageId(slideshowImageId: Long, languageId: Long): DataResult<SlideshowImage>

    // Slideshow Image Translation
    suspend fun insertSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): DataResult<List<Long>>
    suspend fun insertSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): DataResult<Long>
    suspend fun updateSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): DataResult<Int>
    suspend fun updateSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): DataResult<Int>
    suspend fun upsertSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): DataResult<List<Long>>
    suspend fun deleteSlideshowImageTranslations(slideshowImageTranslations: List<SlideshowImageTranslation>): DataResult<Int>
    suspend fun deleteSlideshowImageTranslationsBySlideshowImageId(slideshowImageId: Long): DataResult<Int>
    suspend fun deleteSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): DataResult<Int>
    suspend fun deleteSlideshowImageTranslationBySlideshowImageIdAndLanguageId(slideshowImageId: Long, languageId: Long): DataResult<Int>
    suspend fun getSlideshowImageTranslations(): DataResult<List<SlideshowImageTranslation>>
    suspend fun getSlideshowImageTranslationsBySlideshowImageId(slideshowImageId: Long): DataResult<List<SlideshowImageTranslation>>
    /**
     * The only call whose Success payload is nullable, so a Success may hold null. Callers must
     * check data for null as well as checking for Error. The other translation lookups use a
     * non-null type.
     */
    suspend fun getSlideshowImageTranslationBySlideshowImageIdAndLanguageId(slideshowImageId: Long, languageId: Long): DataResult<SlideshowImageTranslation?>
    /**
     * Declared after the getters rather than next to upsertSlideshowImageTranslations. It is the
     * single form of that call and returns one Long id.
     */
    suspend fun upsertSlideshowImageTranslation(slideshowImageTranslation: SlideshowImageTranslation): DataResult<Long>

    // Gallery Image
    suspend fun insertGalleryImages(galleryImages: List<GalleryImage>): DataResult<List<Long>>
    suspend fun insertGalleryImage(galleryImage: GalleryImage): DataResult<Long>
    suspend fun updateGalleryImages(galleryImages: List<GalleryImage>): DataResult<Int>
    suspend fun updateGalleryImage(galleryImage: GalleryImage): DataResult<Int>
    suspend fun upsertGalleryImages(galleryImages: List<GalleryImage>): DataResult<List<Long>>
    suspend fun upsertGalleryImage(galleryImage: GalleryImage): DataResult<Long>
    suspend fun deleteGalleryImages(galleryImages: List<GalleryImage>): DataResult<Int>
    /**
     * Clears an item's gallery images by the item id, in parallel with
     * deleteSlideshowImagesByItemId above.
     */
    suspend fun deleteGalleryImagesByItemId(itemId: Long): DataResult<Int>
    suspend fun deleteGalleryImage(galleryImage: GalleryImage): DataResult<Int>
    suspend fun deleteGalleryImageById(id: Long): DataResult<Int>
    suspend fun getGalleryImages(): DataResult<List<GalleryImage>>
    suspend fun getGalleryImagesByItemId(itemId: Long): DataResult<List<GalleryImage>>
    suspend fun getGalleryImageById(id: Long): DataResult<GalleryImage>
    suspend fun getGalleryImagesWithTranslations(): DataResult<List<GalleryImage>>
    suspend fun getGalleryImagesWithTranslationsByItemId(itemId: Long): DataResult<List<GalleryImage>>
    suspend fun getGalleryImagesWithTranslationsByLanguageId(languageId: Long): DataResult<List<GalleryImage>>
    suspend fun getGalleryImagesWithTranslationsByItemIdAndLanguageId(itemId: Long, languageId: Long): DataResult<List<GalleryImage>>
    suspend fun getGalleryImageWithTranslationsById(id: Long): DataResult<GalleryImage>
    suspend fun getGalleryImageWithTranslationByGalleryImageIdAndLanguageId(galleryImageId: Long, languageId: Long): DataResult<GalleryImage>

    // Gallery Image Translation
    suspend fun insertGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): DataResult<List<Long>>
    suspend fun insertGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): DataResult<Long>
    suspend fun updateGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): DataResult<Int>
    suspend fun updateGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): DataResult<Int>
    suspend fun upsertGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): DataResult<List<Long>>
    suspend fun upsertGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): DataResult<Long>
    suspend fun deleteGalleryImageTranslations(galleryImageTranslations: List<GalleryImageTranslation>): DataResult<Int>
    suspend fun deleteGalleryImageTranslationsByGalleryImageId(galleryImageId: Long): DataResult<Int>
    suspend fun deleteGalleryImageTranslation(galleryImageTranslation: GalleryImageTranslation): DataResult<Int>
    suspend fun deleteGalleryImageTranslationByGalleryImageIdAndLanguageId(galleryImageId: Long, languageId: Long): DataResult<Int>
    suspend fun getGalleryImageTranslations(): DataResult<List<GalleryImageTranslation>>
    suspend fun getGalleryImageTranslationsByGalleryImageId(galleryImageId: Long): DataResult<List<GalleryImageTranslation>>
    suspend fun getGalleryImageTranslationByGalleryImageIdAndLanguageId(galleryImageId: Long, languageId: Long): DataResult<GalleryImageTranslation>

    // User
    suspend fun insertUsers(users: List<User>): DataResult<List<Long>>
    suspend fun insertUser(user: User): DataResult<Long>
    suspend fun updateUsers(users: List<User>): DataResult<Int>
    suspend fun updateUser(user: User): DataResult<Int>
    /**
     * Users have only id-based lookups and deletes, with no by-parent form. The Download, Session,
     * ConcludedItem and FavoriteItem groups below are the ones keyed by userId.
     */
    suspend fun upsertUsers(users: List<User>): DataResult<List<Long>>
    suspend fun upsertUser(user: User): DataResult<Long>
    suspend fun deleteUsers(users: List<User>): DataResult<Int>
    suspend fun deleteUser(user: User): DataResult<Int>
    suspend fun deleteUserById(id: Long): DataResult<Int>
    suspend fun getUsers(): DataResult<List<User>>
    suspend fun getUserById(id: Long): DataResult<User>

    // Download
    suspend fun insertDownloads(downloads: List<Download>): DataResult<List<Long>>
    suspend fun insertDownload(download: Download): DataResult<Long>
    suspend fun updateDownloads(downloads: List<Download>): DataResult<Int>
    suspend fun updateDownload(download: Download): DataResult<Int>
    suspend fun upsertDownloads(downloads: List<Download>): DataResult<List<Long>>
    suspend fun upsertDownload(download: Download): DataResult<Long>
    suspend fun deleteDownloads(downloads: List<Download>): DataResult<Int>
    /**
     * Downloads can be cleared from two parents, the user here and the version in the next call,
     * and each answers with a count.
     */
    suspend fun deleteDownloadsByUserId(userId: Long): DataResult<Int>
    suspend fun deleteDownloadsByVersionId(versionId: Long): DataResult<Int>
    suspend fun deleteDownload(download: Download): DataResult<Int>
    suspend fun deleteDownloadById(id: Long): DataResult<Int>
    suspend fun getDownloads(): DataResult<List<Download>>
    suspend fun getDownloadsByUserId(userId: Long): DataResult<List<Download>>
    suspend fun getDownloadsByVersionId(versionId: Long): DataResult<List<Download>>
    suspend fun getDownloadById(id: Long): DataResult<Download>

    // Session
    suspend fun insertSessions(sessions: List<Session>): DataResult<List<Long>>
    suspend fun insertSession(session: Session): DataResult<Long>
    suspend fun updateSessions(sessions: List<Session>): DataResult<Int>
    suspend fun updateSession(session: Session): DataResult<Int>
    suspend fun upsertSessions(sessions: List<Session>): DataResult<List<Long>>
    suspend fun upsertSession(session: Session): DataResult<Long>
    suspend fun deleteSessions(sessions: List<Session>): DataResult<Int>
    /**
     * Clears a user's sessions by the user id. The viewed items under a session have their own
     * deleteViewedItemsBySessionId below.
     */
    suspend fun deleteSessionsByUserId(userId: Long): DataResult<Int>
    suspend fun deleteSession(session: Session): DataResult<Int>
    suspend fun deleteSessionById(id: Long): DataResult<Int>
    suspend fun getSessions(): DataResult<List<Session>>
    suspend fun getSessionsByUserId(userId: Long): DataResult<List<Session>>
    suspend fun getSessionById(id: Long): DataResult<Session>

    // Viewed Item
    suspend fun insertViewedItems(viewedItems: List<ViewedItem>): DataResult<List<Long>>
    suspend fun insertViewedItem(viewedItem: ViewedItem): DataResult<Long>
    suspend fun updateViewedItems(viewedItems: List<ViewedItem>): DataResult<Int>
    suspend fun updateViewedItem(viewedItem: ViewedItem): DataResult<Int>
    suspend fun upsertViewedItems(viewedItems: List<ViewedItem>): DataResult<List<Long>>
    suspend fun upsertViewedItem(viewedItem: ViewedItem): DataResult<Long>
    suspend fun deleteViewedItems(viewedItems: List<ViewedItem>): DataResult<Int>
    /**
     * Clears the viewed items of one session. It is the level below deleteSessionsByUserId.
     */
    suspend fun deleteViewedItemsBySessionId(sessionId: Long): DataResult<Int>
    suspend fun deleteViewedItem(viewedItem: ViewedItem): DataResult<Int>
    suspend fun deleteViewedItemById(id: Long): DataResult<Int>
    suspend fun getViewedItems(): DataResult<List<ViewedItem>>
    suspend fun getViewedItemsBySessionId(sessionId: Long): DataResult<List<ViewedItem>>
    suspend fun getViewedItemById(id: Long): DataResult<ViewedItem>

    // Concluded Item
    suspend fun insertConcludedItems(concludedItems: List<ConcludedItem>): DataResult<List<Long>>
    suspend fun insertConcludedItem(concludedItem: ConcludedItem): DataResult<Long>
    suspend fun updateConcludedItems(concludedItems: List<ConcludedItem>): DataResult<Int>
    suspend fun updateConcludedItem(concludedItem: ConcludedItem): DataResult<Int>
    suspend fun upsertConcludedItems(concludedItems: List<ConcludedItem>): DataResult<List<Long>>
    suspend fun upsertConcludedItem(concludedItem: ConcludedItem): DataResult<Long>
    suspend fun deleteConcludedItems(concludedItems: List<ConcludedItem>): DataResult<Int>
    /**
     * Clears a user's concluded items by the user id and answers with a count, like the other
     * by-parent deletes.
     */
    suspend fun deleteConcludedItemsByUserId(userId: Long): DataResult<Int>
    suspend fun deleteConcludedItem(concludedItem: ConcludedItem): DataResult<Int>
    suspend fun deleteConcludedItemById(id: Long): DataResult<Int>
    suspend fun getConcludedItems(): DataResult<List<ConcludedItem>>
    suspend fun getConcludedItemsByUserId(userId: Long): DataResult<List<ConcludedItem>>
    suspend fun getConcludedItemById(id: Long): DataResult<ConcludedItem>
    /**
     * Looks up by item and user together, with itemId first and userId second. Success holds a
     * non-null ConcludedItem, so a lookup with no match can only come back as Error.
     */
    suspend fun getConcludedItemByItemIdAndUserId(itemId: Long, userId: Long): DataResult<ConcludedItem>

    // Favorite Item
    suspend fun insertFavoriteItems(favoriteItems: List<FavoriteItem>): DataResult<List<Long>>
    suspend fun insertFavoriteItem(favoriteItem: FavoriteItem): DataResult<Long>
    suspend fun updateFavoriteItems(favoriteItems: List<FavoriteItem>): DataResult<Int>
    suspend fun updateFavoriteItem(favoriteItem: FavoriteItem): DataResult<Int>
    suspend fun upsertFavoriteItems(favoriteItems: List<FavoriteItem>): DataResult<List<Long>>
    suspend fun upsertFavoriteItem(favoriteItem: FavoriteItem): DataResult<Long>
    suspend fun deleteFavoriteItems(favoriteItems: List<FavoriteItem>): DataResult<Int>
    /**
     * Clears a user's favorite items, in parallel with deleteConcludedItemsByUserId above.
     */
    suspend fun deleteFavoriteItemsByUserId(userId: Long): DataResult<Int>
    suspend fun deleteFavoriteItem(favoriteItem: FavoriteItem): DataResult<Int>
    suspend fun deleteFavoriteItemById(id: Long): DataResult<Int>
    suspend fun getFavoriteItems(): DataResult<List<FavoriteItem>>
    suspend fun getFavoriteItemsByUserId(userId: Long): DataResult<List<FavoriteItem>>
    suspend fun getFavoriteItemById(id: Long): DataResult<FavoriteItem>
    /**
     * The same pair lookup as for concluded items, with itemId first; the two groups share this
     * shape.
     */
    suspend fun getFavoriteItemByItemIdAndUserId(itemId: Long, userId: Long): DataResult<FavoriteItem>

    // Remote source
    suspend fun loadData(languageId: Long, languageCode: String, apiKey: String): DataResult<Organization>
    /**
     * loadData above takes the language both as an id and as a code, plus an api key, and answers
     * with one Organization. loadFile answers with a java.io.InputStream, which holds its resource
     * until it is closed, so a reader wraps it in use {} or closes it itself.
     */
    suspend fun loadFile(filename: String): DataResult<InputStream>
    /**
     * Sends a Statistic together with an api key. Success holds a Boolean rather than the
     * statistic, so a caller checks that Boolean as well as the result type.
     */
    suspend fun saveStatistic(statistic: Statistic, apiKey: String): DataResult<Boolean>
}
