/*
 * Downloads an organization's content for the current language, stores it locally and fetches its
 * media files, reporting the outcome on a flow. invoke checks connectivity, reads the app
 * settings, the language and the stored organization, then asks the repository for the remote
 * content. It flattens the nested tours, sections, items, slideshow and gallery images into flat
 * lists, prefixing every file name with the organization folder and collecting the files not yet
 * on disk. The lists are saved parent first, the files are fetched concurrently, and a Download
 * record is saved last. The private helpers turn each RepositoryResult into a nullable value or a
 * Boolean.
 */
package com.zalnobex.domain.use_case.download_application_content

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.device.FileManager
import com.zalnobex.domain.device.InternetConnectionManager
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Download
import com.zalnobex.domain.model.GalleryImage
import com.zalnobex.domain.model.Item
import com.zalnobex.domain.model.Language
import com.zalnobex.domain.model.Organization
import com.zalnobex.domain.model.Section
import com.zalnobex.domain.model.SlideshowImage
import com.zalnobex.domain.model.Tour
import com.zalnobex.domain.util.DateHelper
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * Holds no state between calls. Each invoke builds its own lists and counters, so separate
 * collections of the returned flow run independently.
 */
class DownloadApplicationContentUseCase(private val _repository: Repository,
                                        private val _internetConnectionManager: InternetConnectionManager,
                                        private val _fileManager: FileManager) {

  /**
   * The flow sends either InternetConnectionUnavailable alone, or Loading(0, 0, true) followed
   * later by exactly one of Error, InternetConnectionInterrupted or Success(true). Each early exit
   * sends its result and then returns, so nothing after that point runs.
   */
  suspend operator fun invoke(): Flow<DownloadApplicationContentResult> {
      return channelFlow{

          // Checked before anything else, so when offline no Loading is sent and no repository
          // call is made.
          if(!_internetConnectionManager.hasInternetConnection()){
              send(DownloadApplicationContentResult.InternetConnectionUnavailable)
              return@channelFlow
          }

          send(DownloadApplicationContentResult.Loading(0, 0, true))

          // A null here stands for a repository Error. It turns into a generic Error and ends the
          // flow; the same pattern follows for the language and the organization.
          val appSettings = getAppSettings() ?: run {
              send(DownloadApplicationContentResult.Error)
              return@channelFlow
          }

          val language = getLanguage(appSettings.currentLanguageId) ?: run {
              send(DownloadApplicationContentResult.Error)
              return@channelFlow
          }

          // The stored organization supplies the remote API key used by the request below, and
          // also its id, position and titles, which are kept as they are.
          val organization = getOrganization(appSettings.currentOrganizationId, appSettings.currentLanguageId) ?: run {
              send(DownloadApplicationContentResult.Error)
              return@channelFlow
          }

          // This is the only network request for content. The language is sent both as an id and
          // as a code.
          val repositoryResultOrganizations = _repository.loadOrganization(languageId = language.id,
                                                                          languageCode = language.code,
                                                                          apiKey = organization.remoteApiKey)

          if(repositoryResultOrganizations is RepositoryResult.Error){
              // Only a network connection error is reported as an interruption. Any other
              // repository error becomes the generic Error.
              if(repositoryResultOrganizations.error.equals(Repository.Error.NETWORK_CONNECTION_ERROR)){
                  send(DownloadApplicationContentResult.InternetConnectionInterrupted)
              }else{
                  send(DownloadApplicationContentResult.Error)
              }
              return@channelFlow
          }

          // The Error case has already returned above, so this cast expects the Success variant.
          val calendarDtos = (repositoryResultOrganizations as RepositoryResult.Success).data

          val organizations = mutableListOf<Organization>()

          val tours = mutableListOf<Tour>()
          val sections = mutableListOf<Section>()
          val items = mutableListOf<Item>()
          val slideshowImages = mutableListOf<SlideshowImage>()
          val galleryImages = mutableListOf<GalleryImage>()

          // urlStrings keeps the relative names still to fetch, in discovery order.
          // urlStringsPaths maps each such name to its absolute destination and doubles as the set
          // of names already queued, so a name used by several records is fetched once.
          var urlStrings = mutableListOf<String>()
          val urlStringsPaths = linkedMapOf<String, String>()

          // Every local path is this folder plus a relative name. For example, filesDir
          // "/data/files/" and organization 7 give "/data/files/7/", so "a.png" becomes
          // "/data/files/7/a.png".
          val path = appSettings.filesDir + appSettings.currentOrganizationId+ "/"

          // The list holds a single entry. It merges the stored identity fields with the
          // descriptions, links and deleteVersionCode from the response, and its tours list is
          // left empty because tours are saved as a separate list.
          organizations.add(
              Organization(
                  id = organization.id,
                  position = organization.position,
                  title = organization.title,
                  customizedTitle = organization.customizedTitle,
                  whoAreWeDescription = calendarDtos.whoAreWeDescription,
                  informationDescription = calendarDtos.informationDescription,
                  creditsDescription = calendarDtos.creditsDescription,
                  facebookUrl = calendarDtos.facebookUrl,
                  websiteUrl = calendarDtos.websiteUrl,
                  remoteApiKey = organization.remoteApiKey,
                  deleteVersionCode = calendarDtos.deleteVersionCode,
                  tours = ArrayList()
              )
          )

          // Each child keeps the parent id given by the response, which is what links the flat
          // lists back together once they are saved.
          calendarDtos.tours.forEach{ tourDto ->
              tours.add(
                  Tour(
                      id = tourDto.id,
                      position = tourDto.position,
                      image = path + tourDto.image,
                      title = tourDto.title,
                      textualDescription = tourDto.textualDescription,
                      additionalInformation = tourDto.additionalInformation,
                      color = tourDto.color,
                      quizWasStarted = tourDto.quizWasStarted,
                      correctQuestions = tourDto.correctQuestions,
                      sections = ArrayList(),
                      organizationId = tourDto.organizationId
                  )
              )
              // The model field is built even for an empty name, in which case it holds the folder
              // path itself. Only non-empty names not yet queued are checked for download.
              if(tourDto.image != "" && urlStringsPaths.get(tourDto.image) == null){
                val tourDtoImagePath = path + tourDto.image
                // A name is queued only if it resolves inside the organization folder and its file
                // is absent. A name that is rejected or already present stays out of the map, so a
                // later occurrence is checked again with the same outcome.
                if(isWithinDirectory(path, tourDtoImagePath) && !_fileManager.fileExists(tourDtoImagePath)){
                    urlStrings.add(tourDto.image)
                    urlStringsPaths.put(tourDto.image, tourDtoImagePath)
                }
              }

              tourDto.sections.forEach{ sectionDto ->
                  sections.add(
                      Section(
                          id = sectionDto.id,
                          position = sectionDto.position,
                          color = sectionDto.color,
                          image =  path + sectionDto.image,
                          title = sectionDto.title,
                          items = ArrayList(),
                          tourId = sectionDto.tourId
                      )
                  )
                  // Same rule as for tour images: section images are queued under their relative
                  // name, once each.
                  if(sectionDto.image != "" && urlStringsPaths.get(sectionDto.image) == null){
                    val sectionDtoImagePath = path + sectionDto.image
                    if(isWithinDirectory(path, sectionDtoImagePath) && !_fileManager.fileExists(sectionDtoImagePath)){
                        urlStrings.add(sectionDto.image)
                        urlStringsPaths.put(sectionDto.image, sectionDtoImagePath)
                    }
                  }

                  sectionDto.items.forEach{ itemDto ->
                      items.add(
                          Item(
                              id = itemDto.id,
                              position = itemDto.position,
                              color = itemDto.color,
                              listImage = path + itemDto.listImage,
                              socialNetworksImage =  path + itemDto.socialNetworksImage,
                              title = itemDto.title,
                              subtitle = itemDto.subtitle,
                              textualDescription = itemDto.textualDescription,
                              audioDescription =  path + itemDto.audioDescription,
                              false,
                              false,
                              slideshowImages = ArrayList(),
                              galleryImages = ArrayList(),
                              sectionId = itemDto.sectionId
                          )
                      )
                      // An item can contribute up to three files (list image, social networks
                      // image and audio description), each checked on its own with the same rule.
                      if(itemDto.listImage != "" && urlStringsPaths.get(itemDto.listImage) == null){
                        val listImagePath = path + itemDto.listImage
                        if(isWithinDirectory(path, listImagePath) && !_fileManager.fileExists(listImagePath)){
                            urlStrings.add(itemDto.listImage)
                            urlStringsPaths.put(itemDto.listImage, listImagePath)
                        }
                      }
                      if(itemDto.socialNetworksImage != "" && urlStringsPaths.get(itemDto.socialNetworksImage) == null){
                        val socialNetworksImagePath = path + itemDto.socialNetworksImage
                        if(isWithinDirectory(path, socialNetworksImagePath) && !_fileManager.fileExists(socialNetworksImagePath)){
                            urlStrings.add(itemDto.socialNetworksImage)
                            urlStringsPaths.put(itemDto.socialNetworksImage, socialNetworksImagePath)
                        }
                      }
                      // Audio descriptions follow the same path and folder checks as images, so
                      // they land in the same folder.
                      if(itemDto.audioDescription != "" && urlStringsPaths.get(itemDto.audioDescription) == null){
                        val audioDescriptionPath = path + itemDto.audioDescription
                        if(isWithinDirectory(path, audioDescriptionPath) && !_fileManager.fileExists(audioDescriptionPath)){
                            urlStrings.add(itemDto.audioDescription)
                            urlStringsPaths.put(itemDto.audioDescription, audioDescriptionPath)
                        }
                      }

                      // Slideshow and gallery images are nested under items, and their names share
                      // the one queue. An image also used by a tour or section is therefore
                      // fetched only once.
                      itemDto.slideshowImages.forEach{ slideshowImageDto ->
                          slideshowImages.add(
                              SlideshowImage(
                                  id = slideshowImageDto.id,
                                  image =  path + slideshowImageDto.image,
                                  entryTime = slideshowImageDto.entryTime,
                                  itemId = slideshowImageDto.itemId
                              )
                          )
                          if(slideshowImageDto.image != "" && urlStringsPaths.get(slideshowImageDto.image) == null){
                            val imagePath = path + slideshowImageDto.image
                            if(isWithinDirectory(path, imagePath) && !_fileManager.fileExists(imagePath)){
                                urlStrings.add(slideshowImageDto.image)
                                urlStringsPaths.put(slideshowImageDto.image, imagePath)
                            }
                          }
                      }

                      itemDto.galleryImages.forEach{ galleryImageDto ->
                          galleryImages.add(
                              GalleryImage(
                                  id = galleryImageDto.id,
                                  position = galleryImageDto.position,
                                  image =  path + galleryImageDto.image,
                                  description = galleryImageDto.description,
                                  itemId = galleryImageDto.itemId
                              )
                          )
                          if(galleryImageDto.image != "" && urlStringsPaths.get(galleryImageDto.image) == null){
                            val imagePath = path + galleryImageDto.image
                            if(isWithinDirectory(path, imagePath) && !_fileManager.fileExists(imagePath)){
                                urlStrings.add(galleryImageDto.image)
                                urlStringsPaths.put(galleryImageDto.image, imagePath)
                            }
                          }
                      }
                  }
              }
          }

          // The saves run parent first, from organization down to gallery images, and stop at the
          // first failure. Nothing here undoes the saves that already succeeded, and no download
          // starts unless all six saves succeed.
          val organizationCreated = saveOrganizations(organizations, appSettings.currentLanguageId)
          if(!organizationCreated){
              send(DownloadApplicationContentResult.Error)
              return@channelFlow
          }

          val toursCreated = saveTours(tours, appSettings.currentLanguageId)
          if(!toursCreated){
              send(DownloadApplicationContentResult.Error)
              return@channelFlow
          }

          val sectionsCreated = saveSections(sections, appSettings.currentLanguageId)
          if(!sectionsCreated){
              send(DownloadApplicationContentResult.Error)
              return@channelFlow
          }

          val itemsCreated = saveItems(items, appSettings.currentLanguageId)
          if(!itemsCreated){
              send(DownloadApplicationContentResult.Error)
              return@channelFlow
          }

          val slideshowImagesCreated = saveSlideshowImages(slideshowImages, appSettings.currentLanguageId)
          if(!slideshowImagesCreated) {
              send(DownloadApplicationContentResult.Error)
              return@channelFlow
          }

          val galleryImagesCreated = saveGalleryImages(galleryImages, appSettings.currentLanguageId)
          if(!galleryImagesCreated) {
              send(DownloadApplicationContentResult.Error)
              return@channelFlow
          }

          // The total is fixed before any download starts. The two IntRef boxes are shared by
          // every download call, so all of them update the same counters.
          val totalDownloadables = urlStrings.size
          val downloadedFiles = Ref.IntRef()
          val downloadedFileErrors = Ref.IntRef()

          // Downloads every missing file in parallel and reports the progress on the flow, into the
          // organization's folder made first: parallel saves each making it would fail one another
          _fileManager.createDir(path)
          // Each async runs in the channelFlow scope, so the downloads can send on the same flow.
          // awaitAll returns only after every one has finished; with no missing files the list is
          // empty and it returns at once.
          urlStrings.map { urlString ->
              async{
                  // A failed download only counts as an error. It does not stop the other
                  // downloads and does not change the final result, so Success is still sent after
                  // partial failures.
                  downloadFileAndReport(_repository, _fileManager, urlString, urlStringsPaths,
                      downloadedFiles, downloadedFileErrors, this@channelFlow, totalDownloadables)
              }
          }.awaitAll()

          // The id is random in the range from 1 up to, but not including, Long.MAX_VALUE. The
          // remaining fields come from the current app settings, not from the response.
          val download = Download(
              id = Random.nextLong(1L, Long.MAX_VALUE),
              downloadedAt = DateHelper.currentDate2,
              organizationId = appSettings.currentOrganizationId,
              tourId = appSettings.currentTourId,
              versionId = appSettings.currentVersionId,
              languageId = appSettings.currentLanguageId,
              userId = appSettings.currentUserId
          )

          // The download record is written only after every file attempt has settled, so its
          // presence marks a completed run. If this save fails, the run still ends with Error even
          // though the content and files are already stored.
          if(!saveDownload(download)){
              send(DownloadApplicationContentResult.Error)
              return@channelFlow
          }

          send(DownloadApplicationContentResult.Success(true))
          return@channelFlow
      }
  }

  /**
   * Canonical paths resolve "..", "." and links before comparing, and the target must be strictly
   * inside the folder. For example, with folder "/f/7", "/f/7/a/../../8/x.png" resolves to
   * "/f/8/x.png" and is rejected. Path.startsWith compares whole name elements, so "/f/70/x" is
   * not inside "/f/7". The folder itself, which is what an empty name produces, also returns
   * false, and any IOException while resolving returns false.
   */
  private fun isWithinDirectory(directoryPath: String, filePath: String): Boolean {
      return try {
          val directory = File(directoryPath).canonicalFile.toPath()
          val file = File(filePath).canonicalFile.toPath()
          file != directory && file.startsWith(directory)
      } catch (e: IOException) {
          false
      }
  }

  /**
   * Success yields the wrapped value and Error yields null, so callers cannot tell a failed read
   * from an absent value. The language and organization getters below follow the same rule.
   */
  private suspend fun getAppSettings(): AppSettings? {
      val repositoryResult = _repository.getAppSettings()
      repositoryResult.let {
          when(it){
              is RepositoryResult.Success -> {
                  return it.data.value
              }
              is RepositoryResult.Error -> {
                  return null
              }
          }
      }
  }

  private suspend fun getLanguage(languageId: Long): Language? {
      val repositoryResult = _repository.getLanguage(languageId)
        repositoryResult.let {
            when(it){
                is RepositoryResult.Success -> {
                    return it.data.value
                }
                is RepositoryResult.Error -> {
                    return null
                }
            }
        }
  }

    private suspend fun getOrganization(organizationId: Long, languageId: Long): Organization? {
        val repositoryResult = _repository.getOrganization(organizationId, languageId)
        repositoryResult.let {
            when(it){
                is RepositoryResult.Success -> {
                    return it.data.value
                }
                is RepositoryResult.Error -> {
                    return null
                }
            }
        }
    }

    /**
     * Returns the Boolean carried by Success, and false on Error, so a save reported as
     * unsuccessful and a repository error both stop the flow the same way. The other save helpers
     * behave the same.
     */
    private suspend fun saveOrganizations(organizations: List<Organization>, languageId: Long): Boolean {
        val repositoryResult = _repository.saveOrganizations(organizations, languageId)
        repositoryResult.let {
            when(it){
                is RepositoryResult.Success -> {
                    return it.data
                }
                is RepositoryResult.Error -> {
                    return false
                }
            }
        }
    }

    private suspend fun saveTours(tours: List<Tour>, languageId: Long): Boolean {
        val repositoryResult = _repository.saveTours(tours, languageId)
        repositoryResult.let {
            when(it){
                is RepositoryResult.Success -> {
                    return it.data
                }
                is RepositoryResult.Error -> {
                    return false
                }
            }
        }
  }

  private suspend fun saveSections(sections: List<Section>, languageId: Long): Boolean {
      val repositoryResult = _repository.saveSections(sections, languageId)
      repositoryResult.let {
          when(it){
              is RepositoryResult.Success -> {
                  return it.data
              }
              is RepositoryResult.Error -> {
                  return false
              }
          }
      }
  }

  private suspend fun saveItems(items: List<Item>, languageId: Long): Boolean {
      val repositoryResult = _repository.saveItems(items, languageId)
      repositoryResult.let {
          when(it){
              is RepositoryResult.Success -> {
                  return it.data
              }
              is RepositoryResult.Error -> {
                  return false
              }
          }
      }
  }

    private suspend fun saveSlideshowImages(slideshowImages: List<SlideshowImage>, languageId: Long): Boolean {
        val repositoryResult = _repository.saveSlideshowImages(slideshowImages, languageId)
        repositoryResult.let {
            when(it){
                is RepositoryResult.Success -> {
                    return it.data
                }
                is RepositoryResult.Error -> {
                    return false
                }
            }
        }
    }

  private suspend fun saveGalleryImages(galleryImages: List<GalleryImage>, languageId: Long): Boolean {
      val repositoryResult = _repository.saveGalleryImages(galleryImages, languageId)
      repositoryResult.let {
          when(it){
              is RepositoryResult.Success -> {
                  return it.data
              }
              is RepositoryResult.Error -> {
                  return false
              }
          }
      }
  }

    /**
     * Has the same mapping as the save helpers, and is called only after every download has been
     * awaited.
     */
    private suspend fun saveDownload(download: Download): Boolean {
        val repositoryResult = _repository.saveDownload(download)
        repositoryResult.let {
            when(it){
                is RepositoryResult.Success -> {
                    return it.data
                }
                is RepositoryResult.Error -> {
                    return false
                }
            }
        }
   }

}
