/*
 * Deletes the current organization's content for the current language after checking a
 * user-entered code, and reports progress as a Flow. invoke reads the app settings, rebuilds the
 * organization's full tour, section and item tree through nested repository reads, and compares
 * the code. If it matches, invoke deletes the collected local files and then deletes the rows in
 * batches, children before parents. Last, it removes the matching download record. A failed read
 * ends with Error and a wrong code ends with InvalidCode. Success carries whether every repository
 * deletion reported true; file deletion results only feed progress.
 */
package com.zalnobex.domain.use_case.delete_application_content

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.device.FileManager
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Download
import com.zalnobex.domain.model.GalleryImage
import com.zalnobex.domain.model.Item
import com.zalnobex.domain.model.Organization
import com.zalnobex.domain.model.Section
import com.zalnobex.domain.model.SlideshowImage
import com.zalnobex.domain.model.Tour
import com.zalnobex.domain.util.extractFilename
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

/**
 * Holds no state of its own between calls; everything a run needs is gathered inside the flow that
 * invoke returns.
 */
class DeleteApplicationContentUseCase(
    private val _repository: Repository,
    private val _fileManager: FileManager
) {
    /**
     * The returned flow is cold, so nothing is read or deleted until it is collected. An aborted
     * run emits only the first Loading and then one Error or InvalidCode. Otherwise it emits the
     * first Loading, one Loading per file and one final Success.
     */
    suspend operator fun invoke(
        code: String
    ): Flow<DeleteApplicationContentResult> {
        return flow {
            // The first emission has maxProgress 0 and indeterminate true. Per-file progress below
            // uses indeterminate false.
            emit(
                DeleteApplicationContentResult.Loading(
                    progress = 0,
                    maxProgress = 0,
                    indeterminate = true
                )
            )

            // return@flow ends the flow after the Error, so no later step runs and nothing has
            // been deleted yet.
            val appSettings = getAppSettings() ?: run {
                emit(DeleteApplicationContentResult.Error)
                return@flow
            }

            // The whole tree is needed because both file collection and the batch deletions walk
            // it. A null here means any single nested read failed.
            val organization = getOrganizationWithAllInfo(
                organizationId = appSettings.currentOrganizationId,
                languageId = appSettings.currentLanguageId
            ) ?: run {
                emit(DeleteApplicationContentResult.Error)
                return@flow
            }

            // Plain string equality, so case and whitespace must match exactly. A mismatch stops
            // before any file or row is touched.
            if (code != organization.deleteVersionCode) {
                emit(DeleteApplicationContentResult.InvalidCode)
                return@flow
            }

            // Downloads are read before any deletion so that a failure here still leaves
            // everything intact.
            val downloads = getDownloads(appSettings.currentUserId) ?: run {
                emit(DeleteApplicationContentResult.Error)
                return@flow
            }

            // All five ids must match. If none does, currentDownload is null and the download step
            // below is skipped and counted as successful.
            val currentDownload = downloads.find {
                it.organizationId == appSettings.currentOrganizationId
                        && it.tourId == appSettings.currentTourId
                        && it.languageId == appSettings.currentLanguageId
                        && it.versionId == appSettings.currentVersionId
                        && it.userId == appSettings.currentUserId
            }

            // Counts every download of the user, whatever its organization, tour, language or
            // version. Zero or one download gives true, so images are collected. Two downloads
            // give false, so only audio descriptions are collected for deletion.
            val checkRemainingImages = downloads.size <= 1

            /**
             * If no more current application contents exists, the images are deleted.
             * Accumulate them in the map to avoid trying to delete them twice.
             */
            val imageFileNames = mutableMapOf<String, String>()
            // Keyed by file name, so the first URL seen for a name wins. For example, two URLs
            // ending in the same file name produce one entry and one deleteFile call. A URL whose
            // extracted name is empty is skipped.
            fun addImageFileName(imageUrl: String) {
                val fileName = extractFilename(imageUrl)
                if (fileName != "" && imageFileNames[fileName] == null) {
                    imageFileNames[fileName] = imageUrl
                }
            }

            // The tree is flattened into one list per level, so that each level can be passed to a
            // single repository batch call.
            val tours = mutableListOf<Tour>()
            val sections = mutableListOf<Section>()
            val items = mutableListOf<Item>()
            val slideshowImages = mutableListOf<SlideshowImage>()
            val galleryImages = mutableListOf<GalleryImage>()

            organization.tours.forEach { tour ->
                tours.add(tour)
                if (checkRemainingImages)
                    addImageFileName(tour.image)
                tour.sections.forEach { section ->
                    sections.add(section)
                    if (checkRemainingImages)
                        addImageFileName(section.image)
                    section.items.forEach { item ->
                        items.add(item)
                        if (checkRemainingImages) {
                            addImageFileName(item.listImage)
                            addImageFileName(item.socialNetworksImage)
                        }
                        // Unlike the image fields, this is collected whatever checkRemainingImages
                        // says.
                        addImageFileName(item.audioDescription)
                        item.slideshowImages.forEach { slideshowImage ->
                            slideshowImages.add(slideshowImage)
                            if (checkRemainingImages)
                                addImageFileName(slideshowImage.image)
                        }
                        item.galleryImages.forEach { galleryImage ->
                            galleryImages.add(galleryImage)
                            if (checkRemainingImages)
                                addImageFileName(galleryImage.image)
                        }
                    }
                }
            }

            // If no file names were collected, this is zero and the loop emits nothing. Collectors
            // then go straight from the indeterminate Loading to Success.
            val totalImages = imageFileNames.values.size
            var deletedImages = 0
            var undeletedImages = 0
            // One Loading is emitted per file, counting failed deletions as well as successful
            // ones, so progress always reaches maxProgress. For example, three files with the
            // second failing give progress 1, 2 and 3, each with maxProgress 3.
            imageFileNames.values.forEach { imageUrl ->
                val imageWasDeleted = _fileManager.deleteFile(imageUrl)
                // A false return from deleteFile is only counted. It neither stops the loop nor
                // changes the final Success value.
                if (imageWasDeleted)
                    deletedImages++
                else
                    undeletedImages++
                emit(
                    DeleteApplicationContentResult.Loading(
                        progress = deletedImages + undeletedImages,
                        maxProgress = totalImages,
                        indeterminate = false
                    )
                )
            }

            // Gallery images, slideshow images, items, sections and then tours are deleted in that
            // order, children before parents. Each result is stored separately, so every batch
            // runs even if an earlier one returned false.
            val galleryImagesWereDeleted = deleteGalleryImages(
                galleryImages = galleryImages,
                languageId = appSettings.currentLanguageId
            )
            val slideshowImagesWereDeleted = deleteSlideshowImages(
                slideshowImages = slideshowImages,
                languageId = appSettings.currentLanguageId
            )
            val itemsWereDeleted = deleteItems(
                items = items,
                languageId = appSettings.currentLanguageId
            )
            val sectionsWereDeleted = deleteSections(
                sections = sections,
                languageId = appSettings.currentLanguageId
            )
            val toursWereDeleted = deleteTours(
                tours = tours,
                languageId = appSettings.currentLanguageId
            )

            // An application content has been deleted irreversibly.
            // So if its corresponding download exists, it should be deleted.
            var downloadWasDeleted = true
            // The default of true means a run with no matching download can still report full
            // success.
            if (currentDownload != null)
                downloadWasDeleted = deleteDownload(currentDownload)

            // Only the five row batches and the download deletion decide this Boolean; files that
            // failed to delete do not.
            emit(
                DeleteApplicationContentResult.Success(
                    galleryImagesWereDeleted && slideshowImagesWereDeleted && itemsWereDeleted
                            && sectionsWereDeleted && toursWereDeleted && downloadWasDeleted
                )
            )
        }
    }

    /**
     * An Error result becomes null. On success, the unchecked cast assumes the data is a
     * StateFlow. Only its current value is read, without waiting for later updates.
     */
    private suspend fun getAppSettings(): AppSettings? {
        val appSettingsStateFlow = when(val response = _repository.getAppSettings()) {
            is RepositoryResult.Success ->
                response.data as StateFlow<AppSettings>
            is RepositoryResult.Error ->
                return null
        }
        return appSettingsStateFlow.value
    }

    /**
     * This makes one read per level: for 2 tours, 3 sections and 4 items it makes 1+1+2+6+24×2 =
     * 58 repository calls. Because forEach is inline, each `?: return null` leaves the whole
     * function at once, so a single failed read discards the partly built tree. Each object is
     * rebuilt with child lists from its own queries in place of the fetched ones.
     */
    private suspend fun getOrganizationWithAllInfo(
        organizationId: Long,
        languageId: Long
    ): Organization? {
        val organization = getOrganization(organizationId, languageId)
            ?: return null
        val tours = getTours(organizationId, languageId)
            ?: return null

        val tourList = mutableListOf<Tour>()
        tours.forEach { tour ->
            val sections = getSections(tour.id, languageId)
                ?: return null
            val sectionList = mutableListOf<Section>()
            sections.forEach { section ->
                val items = getItems(section.id, languageId)
                    ?: return null
                val itemList = mutableListOf<Item>()
                items.forEach { item ->
                    val slideshowImages = getSlideshowImages(item.id, languageId)
                        ?: return null
                    val slideshowImageList = mutableListOf<SlideshowImage>()
                    // Each slideshow image is copied field by field into a list built only from
                    // this item's query.
                    slideshowImages.forEach { slideshowImage ->
                        slideshowImageList.add(
                            SlideshowImage(
                                id = slideshowImage.id,
                                image = slideshowImage.image,
                                entryTime = slideshowImage.entryTime,
                                itemId = slideshowImage.itemId
                            )
                        )
                    }
                    val galleryImages = getGalleryImages(item.id, languageId)
                        ?: return null
                    val galleryImageList = mutableListOf<GalleryImage>()
                    galleryImages.forEach { galleryImage ->
                        galleryImageList.add(
                            GalleryImage(
                                id = galleryImage.id,
                                position = galleryImage.position,
                                image = galleryImage.image,
                                description = galleryImage.description,
                                itemId = galleryImage.itemId
                            )
                        )
                    }
                    // The Item keeps the fetched scalar fields, while both image lists come from
                    // the per-item reads above.
                    itemList.add(
                        Item(
                            id = item.id,
                            position = item.position,
                            color = item.color,
                            listImage = item.listImage,
                            socialNetworksImage = item.socialNetworksImage,
                            title = item.title,
                            subtitle = item.subtitle,
                            textualDescription = item.textualDescription,
                            audioDescription = item.audioDescription,
                            isFavorite = item.isFavorite,
                            isConcluded = item.isConcluded,
                            slideshowImages = slideshowImageList,
                            galleryImages = galleryImageList,
                            sectionId = item.sectionId
                        )
                    )
                }
                sectionList.add(
                    Section(
                        id = section.id,
                        position = section.position,
                        color = section.color,
                        image = section.image,
                        title = section.title,
                        items = itemList,
                        tourId = section.tourId
                    )
                )
            }
            // The sections attached here are only those built from this tour's getSections result.
            tourList.add(
                Tour(
                    id = tour.id,
                    position = tour.position,
                    image = tour.image,
                    title = tour.title,
                    textualDescription = tour.textualDescription,
                    additionalInformation = tour.additionalInformation,
                    color = tour.color,
                    quizWasStarted = tour.quizWasStarted,
                    correctQuestions = tour.correctQuestions,
                    sections = sectionList,
                    organizationId = tour.organizationId
                )
            )
        }
        // deleteVersionCode comes from the fetched organization unchanged, and it is the value
        // that invoke compares the code against.
        return Organization(
            id = organization.id,
            position = organization.position,
            title = organization.title,
            customizedTitle = organization.customizedTitle,
            whoAreWeDescription = organization.whoAreWeDescription,
            informationDescription = organization.informationDescription,
            creditsDescription = organization.creditsDescription,
            facebookUrl = organization.facebookUrl,
            websiteUrl = organization.websiteUrl,
            remoteApiKey = organization.remoteApiKey,
            deleteVersionCode = organization.deleteVersionCode,
            tours = tourList
        )
    }

    /**
     * All the getters below follow the same pattern: an Error result becomes null, and a Success
     * result is cast to a StateFlow whose current value is returned as a snapshot.
     */
    private suspend fun getOrganization(organizationId: Long, languageId: Long): Organization? {
        val organizationStateFlow = when(val response = _repository.getOrganization(organizationId, languageId)) {
            is RepositoryResult.Success ->
                response.data as StateFlow<Organization>
            is RepositoryResult.Error ->
                return null
        }
        return organizationStateFlow.value
    }

    /**
     * Returns the tours for the organization in the given language, or null on Error.
     */
    private suspend fun getTours(organizationId: Long, languageId: Long): List<Tour>? {
        val toursStateFlow = when(
            val response = _repository.getToursByOrganizationId(
                organizationId,
                languageId
            )
        ) {
            is RepositoryResult.Success ->
                response.data as StateFlow<List<Tour>>
            is RepositoryResult.Error ->
                return null
        }
        return toursStateFlow.value
    }

    /**
     * Returns a tour's sections in the given language, or null on Error.
     */
    private suspend fun getSections(tourId: Long, languageId: Long): List<Section>? {
        val sectionsStateFlow = when(
            val response = _repository.getSectionsByTourId(
                tourId,
                languageId
            )
        ) {
            is RepositoryResult.Success ->
                response.data as StateFlow<List<Section>>
            is RepositoryResult.Error ->
                return null
        }
        return sectionsStateFlow.value
    }

    /**
     * The returned items still need their image lists filled in by getOrganizationWithAllInfo.
     */
    private suspend fun getItems(sectionId: Long, languageId: Long): List<Item>? {
        val itemsStateFlow = when(
            val response = _repository.getItemsBySectionId(
                sectionId,
                languageId
            )
        ) {
            is RepositoryResult.Success ->
                response.data as StateFlow<List<Item>>
            is RepositoryResult.Error ->
                return null
        }
        return itemsStateFlow.value
    }

    /**
     * Returns an item's slideshow images in the given language, or null on Error.
     */
    private suspend fun getSlideshowImages(itemId: Long, languageId: Long): List<SlideshowImage>? {
        val slideshowImagesStateFlow = when (
            val response = _repository.getSlideshowImagesByItemId(
                itemId,
                languageId
            )
        ) {
            is RepositoryResult.Success ->
                response.data as StateFlow<List<SlideshowImage>>
            is RepositoryResult.Error ->
                return null
        }
        return slideshowImagesStateFlow.value
    }

    /**
     * Returns an item's gallery images in the given language, or null on Error.
     */
    private suspend fun getGalleryImages(itemId: Long, languageId: Long): List<GalleryImage>? {
        val galleryImagesStateFlow = when (
            val response = _repository.getGalleryImagesByItemId(
                itemId,
                languageId
            )
        ) {
            is RepositoryResult.Success ->
                response.data as StateFlow<List<GalleryImage>>
            is RepositoryResult.Error ->
                return null
        }
        return galleryImagesStateFlow.value
    }

    /**
     * Filtered by user only, so the list can hold downloads of other organizations or versions;
     * invoke uses its size for that reason.
     */
    private suspend fun getDownloads(userId: Long): List<Download>? {
        val downloadsStateFlow = when(
            val response = _repository.getDownloadsByUserId(userId)
        ) {
            is RepositoryResult.Success ->
                response.data as StateFlow<List<Download>>
            is RepositoryResult.Error ->
                return null
        }
        return downloadsStateFlow.value
    }

    /**
     * This helper and the ones below it map an Error to false and return the repository's own
     * Boolean on Success, so a failure never throws out of the flow.
     */
    private suspend fun deleteTours(
        tours: List<Tour>,
        languageId: Long
    ): Boolean {
        return when (val response = _repository.deleteTours(tours, languageId)) {
            is RepositoryResult.Success -> response.data
            is RepositoryResult.Error -> false
        }
    }

    /**
     * Deletes the whole batch of sections in one repository call for the language.
     */
    private suspend fun deleteSections(
        sections: List<Section>,
        languageId: Long
    ): Boolean {
        return when (val response = _repository.deleteSections(sections, languageId)) {
            is RepositoryResult.Success -> response.data
            is RepositoryResult.Error -> false
        }
    }

    /**
     * Deletes the items only after both image batches have run.
     */
    private suspend fun deleteItems(
        items: List<Item>,
        languageId: Long
    ): Boolean {
        return when (val response = _repository.deleteItems(items, languageId)) {
            is RepositoryResult.Success -> response.data
            is RepositoryResult.Error -> false
        }
    }

    /**
     * Deletes all slideshow images collected from every item in one call.
     */
    private suspend fun deleteSlideshowImages(
        slideshowImages: List<SlideshowImage>,
        languageId: Long
    ): Boolean {
        return when (val response = _repository.deleteSlideshowImages(slideshowImages, languageId)) {
            is RepositoryResult.Success -> response.data
            is RepositoryResult.Error -> false
        }
    }

    /**
     * Runs first of all the batches, before any item rows are removed.
     */
    private suspend fun deleteGalleryImages(
        galleryImages: List<GalleryImage>,
        languageId: Long
    ): Boolean {
        return when (val response = _repository.deleteGalleryImages(galleryImages, languageId)) {
            is RepositoryResult.Success -> response.data
            is RepositoryResult.Error -> false
        }
    }

    /**
     * Unlike the batch helpers, this takes no language id; it removes the single download record
     * matched in invoke.
     */
    private suspend fun deleteDownload(download: Download): Boolean {
        return when (val response = _repository.deleteDownload(download)) {
            is RepositoryResult.Success -> response.data
            is RepositoryResult.Error -> false
        }
    }
}
