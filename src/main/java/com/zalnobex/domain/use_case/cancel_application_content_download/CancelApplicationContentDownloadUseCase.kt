/*
 * Cancels the download of the current organization's content by deleting its local files and
 * stored rows, and reports progress as a Flow. invoke first emits an indeterminate Loading. It
 * then loads app settings, the user, the full organization tree and the user's downloads; if any
 * of these fails, it emits Error and stops. It walks the tree to collect entities and file paths,
 * deletes the files with a Loading step per file, and then deletes rows leaf-first: gallery
 * images, slideshow images, items, sections, tours and finally the matching download record. It
 * then emits Success(true) whatever the delete calls returned.
 */
package com.zalnobex.domain.use_case.cancel_application_content_download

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
import com.zalnobex.domain.model.User
import com.zalnobex.domain.util.extractFilename
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds no state between calls beyond the repository and file manager it is given. All data is
 * read fresh inside each invoke.
 */
class CancelApplicationContentDownloadUseCase(
    private val _repository: Repository,
    private val _fileManager: FileManager
) {

    /**
     * Returns a cold flow, so nothing is read or deleted until the flow is collected. Each new
     * collection runs the whole cancellation again from the start.
     */
    suspend operator fun invoke(

    ): Flow<CancelApplicationContentDownloadResult> {

        // Early exits use return@flow emit(Error), so Error is the last value the collector sees
        // and no file or row has been touched yet at that point. The user fetched next is only
        // checked for presence and is not used afterwards.
        return flow {

            // Loading...

            emit(
                CancelApplicationContentDownloadResult.Loading(
                    progress = 0,
                    maxProgress = 0,
                    indeterminate = true
                )
            )

            // App Settings...

            val appSettings = getAppSettings() ?: return@flow emit(CancelApplicationContentDownloadResult.Error)

            // User...

            val user = getUser(appSettings.currentUserId) ?: return@flow emit(CancelApplicationContentDownloadResult.Error)

            // Organization...

            val organizationWithAllInfo = getOrganizationWithAllInfo(
                organizationId = appSettings.currentOrganizationId,
                languageId = appSettings.currentLanguageId
            ) ?: return@flow emit(CancelApplicationContentDownloadResult.Error)

            // Downloads...

            val downloads = getDownloads(userId = appSettings.currentUserId) ?: return@flow emit(CancelApplicationContentDownloadResult.Error)

            // Picks the first download whose five ids all equal the current settings. If none
            // matches, download is null. In that case files and content rows are still deleted,
            // but no download record is removed.
            val download = downloads.find { download ->
                download.organizationId == appSettings.currentOrganizationId
                        && download.tourId == appSettings.currentTourId
                        && download.languageId == appSettings.currentLanguageId
                        && download.versionId == appSettings.currentVersionId
                        && download.userId == appSettings.currentUserId
            }

            // File Paths...

            val filePaths = linkedMapOf<String, String>()

            // For Use...

            val tours = mutableListOf<Tour>()
            // These lists collect every entity in traversal order. They are passed whole to the
            // batch deletes after the files are gone, so rows are removed whether or not their
            // files could be deleted.
            val sections = mutableListOf<Section>()
            val items = mutableListOf<Item>()
            val slideshowImages = mutableListOf<SlideshowImage>()
            val galleryImages = mutableListOf<GalleryImage>()

            // Tours come from getOrganizationWithAllInfo, so every nested section, item, slideshow
            // image and gallery image is already attached here.
            organizationWithAllInfo.tours.forEach { tour ->

                // Tour...

                tours.add(tour)

                // Images are queued only when the user has zero or one download records of any
                // organization. With two or more downloads, no image file is deleted, but audio
                // files are still queued at the audio step below.
                if (downloads.size <= 1) {
                    // Images...

                    val filename = extractFilename(tour.image)

                    // filePaths is keyed by extracted filename, and the first path seen for a name
                    // wins. If two image paths yield the same filename, only the first path is
                    // deleted and the second file stays. A path whose extracted name is empty is
                    // never queued.
                    if (filename != "" && filePaths[filename] == null) {
                        filePaths[filename] = tour.image
                    }
                }

                tour.sections.forEach { section ->
                    // Section...

                    sections.add(section)

                    // Uses the same download-count gate as tour images, so section images are kept
                    // when the user has several downloads.
                    if (downloads.size <= 1) {

                        // Images...

                        val filename = extractFilename(section.image)

                        if (filename != "" && filePaths[filename] == null) {
                            filePaths[filename] = section.image
                        }
                    }

                    // Items are collected unconditionally, so their rows are deleted even when
                    // their images are kept on disk.
                    section.items.forEach { item ->
                        // Item...

                        items.add(item)

                        // Both item images are gated together. The list image is queued before the
                        // social networks image, which decides which path wins if they share a
                        // filename.
                        if (downloads.size <= 1) {

                            // Images...

                            val listFilename = extractFilename(item.listImage)

                            if (listFilename != "" && filePaths[listFilename] == null) {
                                filePaths[listFilename] = item.listImage
                            }

                            val socialNetworksFilename = extractFilename(item.socialNetworksImage)

                            if (socialNetworksFilename != "" && filePaths[socialNetworksFilename] == null) {
                                filePaths[socialNetworksFilename] = item.socialNetworksImage
                            }
                        }

                        // Audio...

                        val audioDescriptionFilename = extractFilename(item.audioDescription)

                        // Audio is not behind the download-count gate. For example, with
                        // downloads.size == 2, only audio descriptions end up in filePaths, and
                        // the progress total counts just those.
                        if (audioDescriptionFilename != "" && filePaths[audioDescriptionFilename] == null) {
                            filePaths[audioDescriptionFilename] = item.audioDescription
                        }

                        // Every slideshow image row is collected even when its file is not queued
                        // for deletion.
                        item.slideshowImages.forEach { slideshowImage ->
                            // Slideshow Image...

                            slideshowImages.add(slideshowImage)

                            if (downloads.size <= 1) {

                                // Image...

                                val filename = extractFilename(slideshowImage.image)

                                if (filename != "" && filePaths[filename] == null) {
                                    filePaths[filename] = slideshowImage.image
                                }
                            }
                        }

                        // Gallery images follow the same pattern as slideshow images: the row is
                        // always collected, and the file only under the gate.
                        item.galleryImages.forEach { galleryImage ->
                            // Gallery Image...

                            galleryImages.add(galleryImage)

                            if (downloads.size <= 1) {

                                // Image...

                                val filename = extractFilename(galleryImage.image)

                                if (filename != "" && filePaths[filename] == null) {
                                    filePaths[filename] = galleryImage.image
                                }
                            }
                        }
                    }
                }
            }

            // File Manager...

            val totalFiles = filePaths.values.size
            // Failures are counted towards progress too, so progress always reaches
            // maxProgress. For example, with 3 files where the second fails, the steps are 1/3,
            // 2/3, 3/3.
            var successfullyDeleted = 0
            var failedToDelete = 0

            // Iterates in insertion order, because the map is linked, so progress follows the tree
            // walk. A false from deleteFile does not stop the loop. If filePaths is empty, no
            // determinate Loading is emitted and the flow moves straight to row deletion.
            filePaths.values.forEach { filePath ->
                if (_fileManager.deleteFile(filename = filePath)) {
                    successfullyDeleted += 1
                } else {
                    failedToDelete += 1
                }

                // Loading...

                emit(
                    CancelApplicationContentDownloadResult.Loading(
                        progress = successfullyDeleted + failedToDelete,
                        maxProgress = totalFiles,
                        indeterminate = false
                    )
                )
            }

            // Gallery Images...

            deleteGalleryImages(
                galleryImages = galleryImages,
                languageId = appSettings.currentLanguageId
            )

            // Slideshow Images...

            deleteSlideshowImages(
                slideshowImages = slideshowImages,
                languageId = appSettings.currentLanguageId
            )

            // Items...

            deleteItems(
                items = items,
                languageId = appSettings.currentLanguageId
            )

            // Sections...

            deleteSections(
                sections = sections,
                languageId = appSettings.currentLanguageId
            )

            // Tours...

            deleteTours(
                tours = tours,
                languageId = appSettings.currentLanguageId
            )

            // Download...

            if (download != null) {
                // The download record is removed last, after all content rows. Like every delete
                // above, its Boolean result is ignored, so Success is emitted even if a repository
                // delete returned false.
                deleteDownload(download = download)
            }

            // Success...

            emit(
                CancelApplicationContentDownloadResult.Success(
                    data = true
                )
            )
        }
    }

    /* App Settings... */

    private suspend fun getAppSettings(): AppSettings? {
        // Unwraps the repository result. Error becomes null, which invoke turns into an emitted
        // Error.
        return when (val result = _repository.getAppSettings()) {
            is RepositoryResult.Success -> {
                result.data.value
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }

    /**
     * Maps Success to the repository's own Boolean and Error to false, so callers cannot tell a
     * failed save from a save that reported false.
     */
    private suspend fun saveAppSettings(
        appSettings: AppSettings
    ): Boolean {
        return when (val result = _repository.saveAppSettings(
            appSettings = appSettings
        )) {
            is RepositoryResult.Success -> {
                result.data
            }
            is RepositoryResult.Error -> {
                false
            }
        }
    }

    /* User...*/

    private suspend fun getUser(userId: Long): User? {
        // Returns the user held in the result, or null on Error. invoke treats null as a reason to
        // stop with Error.
        return when (val result = _repository.getUser(userId = userId)) {
            is RepositoryResult.Success -> {
                result.data.value
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }

    /**
     * Uses the same Success-to-Boolean and Error-to-false mapping as saveAppSettings.
     */
    private suspend fun saveUser(
        user: User
    ): Boolean {
        return when (val result = _repository.saveUser(
            user = user
        )) {
            is RepositoryResult.Success -> {
                result.data
            }
            is RepositoryResult.Error -> {
                false
            }
        }
    }

    /**
     * Builds the organization with its full tree through nested repository reads. The forEach
     * lambdas are inlined, so each return null exits this whole method, and one failed read
     * anywhere discards the entire tree. For example, 2 tours with 3 sections each and 4 items per
     * section cost 1 + 1 + 2 + 6 + 24 + 24 = 58 repository calls.
     */
    private suspend fun getOrganizationWithAllInfo(organizationId: Long, languageId: Long): Organization? {
        val organization = getOrganization(organizationId = organizationId, languageId = languageId) ?: return null

        val tours = getTours(organizationId = organizationId, languageId = languageId) ?: return null

        // The tours returned by getTours are not modified. New Tour objects are built here with
        // their sections filled in.
        val toursWithAllInfo = mutableListOf<Tour>()

        // Section reads run per tour, in the order the repository returned the tours.
        tours.forEach { tour ->

            // Section...

            val sections = getSections(tourId = tour.id, languageId = languageId) ?: return null

            // Collects rebuilt sections for the current tour only. A new list is created on each
            // tour iteration.
            val sectionsWithAllInfo = mutableListOf<Section>()

            sections.forEach { section ->

                // Item...

                val items = getItems(sectionId = section.id, languageId = languageId) ?: return null

                // Collects rebuilt items for the current section. Each item gets its own slideshow
                // and gallery lists below.
                val itemsWithAllInfo = mutableListOf<Item>()

                items.forEach { item ->

                    // Slideshow Images...

                    val slideshowImages = getSlideshowImages(itemId = item.id, languageId = languageId) ?: return null

                    val slideshowImagesWithAllInfo = mutableListOf<SlideshowImage>()

                    // Each SlideshowImage is rebuilt from the same four fields it was read with,
                    // giving a fresh object per entry.
                    slideshowImages.forEach { slideshowImage ->
                        slideshowImagesWithAllInfo.add(
                            SlideshowImage(
                                id = slideshowImage.id,
                                image = slideshowImage.image,
                                entryTime = slideshowImage.entryTime,
                                itemId = slideshowImage.itemId
                            )
                        )
                    }

                    // Gallery Images...

                    val galleryImages = getGalleryImages(itemId = item.id, languageId = languageId) ?: return null

                    val galleryImagesWithAllInfo = mutableListOf<GalleryImage>()

                    // Gallery images are copied field by field, in the order the repository
                    // returned them.
                    galleryImages.forEach { galleryImage ->
                        galleryImagesWithAllInfo.add(
                            GalleryImage(
                                id = galleryImage.id,
                                position = galleryImage.position,
                                image = galleryImage.image,
                                description = galleryImage.description,
                                itemId = galleryImage.itemId
                            )
                        )
                    }

                    // Item...

                    itemsWithAllInfo.add(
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
                            slideshowImages = slideshowImagesWithAllInfo,
                            galleryImages = galleryImagesWithAllInfo,
                            sectionId = item.sectionId
                        )
                    )
                }

                // The section carries the items list just built, so callers see items nested under
                // their section.
                sectionsWithAllInfo.add(
                    Section(
                        id = section.id,
                        position = section.position,
                        color = section.color,
                        image = section.image,
                        title = section.title,
                        items = itemsWithAllInfo,
                        tourId = section.tourId
                    )
                )
            }

            // The tour is rebuilt with every field copied unchanged, except sections, which is
            // replaced by the list built above.
            toursWithAllInfo.add(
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
                    sections = sectionsWithAllInfo,
                    organizationId = tour.organizationId
                )
            )
        }

        // The returned organization copies every scalar field from the stored one. Only tours is
        // replaced by the fully nested list.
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
            tours = toursWithAllInfo
        )
    }

    /**
     * Reads the organization for the given language. Error or a missing value yields null, which
     * makes getOrganizationWithAllInfo return null.
     */
    private suspend fun getOrganization(organizationId: Long, languageId: Long): Organization? {
        return when (val result = _repository.getOrganization(organizationId = organizationId, languageId = languageId)) {
            is RepositoryResult.Success -> {
                result.data.value
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }

    /* Tours... */

    private suspend fun getTours(organizationId: Long, languageId: Long): List<Tour>? {
        // Returns the organization's tours for the language, or null on Error.
        return when (val result = _repository.getToursByOrganizationId(organizationId = organizationId, languageId = languageId)) {
            is RepositoryResult.Success -> {
                result.data.value
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }

    /**
     * Returns the repository's Boolean on Success and false on Error. invoke does not check the
     * result.
     */
    private suspend fun deleteTours(tours: List<Tour>, languageId: Long): Boolean {
        return when (val result = _repository.deleteTours(tours = tours, languageId = languageId)) {
            is RepositoryResult.Success -> {
                result.data
            }
            is RepositoryResult.Error -> {
                false
            }
        }
    }

    /* Sections... */

    private suspend fun getSections(tourId: Long, languageId: Long): List<Section>? {
        // Returns a tour's sections for the language, or null on Error.
        return when (val result = _repository.getSectionsByTourId(tourId = tourId, languageId = languageId)) {
            is RepositoryResult.Success -> {
                result.data.value
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }

    /**
     * Runs after items are deleted, so sections go only once their children are gone. The result
     * is not checked by invoke.
     */
    private suspend fun deleteSections(sections: List<Section>, languageId: Long): Boolean {
        return when (val result = _repository.deleteSections(sections = sections, languageId = languageId)) {
            is RepositoryResult.Success -> {
                result.data
            }
            is RepositoryResult.Error -> {
                false
            }
        }
    }

    /* Items... */

    private suspend fun getItems(sectionId: Long, languageId: Long): List<Item>? {
        // Returns a section's items for the language, or null on Error.
        return when (val result = _repository.getItemsBySectionId(sectionId = sectionId, languageId = languageId)) {
            is RepositoryResult.Success -> {
                result.data.value
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }

    /**
     * Runs after both image tables are cleared and before sections. The result is not checked by
     * invoke.
     */
    private suspend fun deleteItems(items: List<Item>, languageId: Long): Boolean {
        return when (val result = _repository.deleteItems(items = items, languageId = languageId)) {
            is RepositoryResult.Success -> {
                result.data
            }
            is RepositoryResult.Error -> {
                false
            }
        }
    }

    /* Slideshow Images... */

    private suspend fun getSlideshowImages(itemId: Long, languageId: Long): List<SlideshowImage>? {
        // Returns an item's slideshow images, or null on Error.
        return when (val result = _repository.getSlideshowImagesByItemId(itemId = itemId, languageId = languageId)) {
            is RepositoryResult.Success -> {
                result.data.value
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }

    /**
     * Deletes slideshow image rows for the given language, returning false on Error.
     */
    private suspend fun deleteSlideshowImages(slideshowImages: List<SlideshowImage>, languageId: Long): Boolean {
        return when (val result = _repository.deleteSlideshowImages(slideshowImages = slideshowImages, languageId = languageId)) {
            is RepositoryResult.Success -> {
                result.data
            }
            is RepositoryResult.Error -> {
                false
            }
        }
    }

    /* Gallery Images... */

    private suspend fun getGalleryImages(itemId: Long, languageId: Long): List<GalleryImage>? {
        // Returns an item's gallery images, or null on Error.
        return when (val result = _repository.getGalleryImagesByItemId(itemId = itemId, languageId = languageId)) {
            is RepositoryResult.Success -> {
                result.data.value
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }

    /**
     * Deletes gallery image rows first among the content deletes, returning false on Error.
     */
    private suspend fun deleteGalleryImages(galleryImages: List<GalleryImage>, languageId: Long): Boolean {
        return when (val result = _repository.deleteGalleryImages(galleryImages = galleryImages, languageId = languageId)) {
            is RepositoryResult.Success -> {
                result.data
            }
            is RepositoryResult.Error -> {
                false
            }
        }
    }

    /* Downloads... */

    private suspend fun getDownloads(userId: Long): List<Download>? {
        // Fetches every download of the user, not just the current organization's. That full count
        // drives the image gate in invoke.
        return when (val result = _repository.getDownloadsByUserId(userId = userId)) {
            is RepositoryResult.Success -> {
                result.data.value
            }
            is RepositoryResult.Error -> {
                null
            }
        }
    }

    /**
     * Deletes the single matched download record, returning false on Error.
     */
    private suspend fun deleteDownload(download: Download): Boolean {
        return when (val result = _repository.deleteDownload(download = download)) {
            is RepositoryResult.Success -> {
                result.data
            }
            is RepositoryResult.Error -> {
                false
            }
        }
    }
}
