/*
 * Looks up an item by its position number inside the current tour selected in the app settings.
 * The entry point reads the settings, then builds the whole current organization from the
 * repository: its tours, their sections, their items, and each item's slideshow and gallery
 * images. It then searches the current tour for the number. Each private getter turns a repository
 * result into a value, or into null when the repository reports an error. Any null along the way
 * ends the lookup with Error.
 */
package com.zalnobex.domain.use_case.get_item_by_number

import com.zalnobex.domain.data.Repository
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.GalleryImage
import com.zalnobex.domain.model.Item
import com.zalnobex.domain.model.Organization
import com.zalnobex.domain.model.Section
import com.zalnobex.domain.model.SlideshowImage
import com.zalnobex.domain.model.Tour

class GetItemByNumberUseCase(private val _repository: Repository) {
  suspend operator fun invoke(number: Int): GetItemByNumberResult {
    val settings = getAppSettings() ?: return GetItemByNumberResult.Error
    val organization = getOrganizationWithAllInfo(settings.currentOrganizationId, settings.currentLanguageId) ?: return GetItemByNumberResult.Error
    // A current tour id that matches no loaded tour gives Error, not ItemDoesNotExist.
    val tour = organization.tours.firstOrNull { tour -> tour.id == settings.currentTourId } ?: return GetItemByNumberResult.Error
    var item: Item? = null

    // Every item in every section is checked, and later matches overwrite earlier ones. If items
    // in sections one and two both have position 3, the item from section two is returned.
    tour.sections.forEach { section ->
      section.items.forEach { itemAux ->
        if (itemAux.position == number) {
          item = itemAux
        }
      }
    }

    // The !! cannot fail here because let only runs when item is non-null. The compiler cannot
    // smart-cast a local var that a lambda reassigns, so the check is repeated this way.
    return item?.let { GetItemByNumberResult.Success(item!!) } ?: GetItemByNumberResult.ItemDoesNotExist
  }

  private suspend fun getAppSettings(): AppSettings? {
    return when (val result = _repository.getAppSettings()) {
      is RepositoryResult.Success -> result.data.value
      is RepositoryResult.Error -> null
    }
  }

  private suspend fun getOrganizationWithAllInfo(organizationId: Long, languageId: Long): Organization? {
    val organization = getOrganization(organizationId, languageId) ?: return null
    val tours = getTours(organizationId, languageId) ?: return null
    val newTours: MutableList<Tour> = ArrayList()

    tours.forEach { tour ->
      val sections = getSections(tour.id, languageId) ?: return null
      val newSections: MutableList<Section> = ArrayList()

      sections.forEach { section ->
        val items = getItems(section.id, languageId) ?: return null
        val newItems: MutableList<Item> = ArrayList()

        items.forEach { item ->
          val slideshowImages = getSlideshowImages(item.id, languageId) ?: return null
          val newSlideshowImages: MutableList<SlideshowImage> = ArrayList()
          slideshowImages.forEach { slideshowImage ->
            newSlideshowImages.add(SlideshowImage(slideshowImage.id, slideshowImage.image, slideshowImage.entryTime, slideshowImage.itemId))
          }
          val galleryImages = getGalleryImages(item.id, languageId) ?: return null
          val newGalleryImages: MutableList<GalleryImage> = ArrayList()
          galleryImages.forEach { galleryImage ->
            newGalleryImages.add(GalleryImage(galleryImage.id, galleryImage.position, galleryImage.image, galleryImage.description, galleryImage.itemId))
          }
          // The item keeps its scalar fields, but its image lists are replaced by the ones just
          // fetched for it.
          newItems.add(Item(item.id, item.position, item.color, item.listImage,
            item.socialNetworksImage, item.title, item.subtitle, item.textualDescription,
            item.audioDescription, item.isFavorite, item.isConcluded, newSlideshowImages,
            newGalleryImages, item.sectionId))
        }
        newSections.add(Section(section.id, section.position, section.color, section.image,
          section.title, newItems, section.tourId))
      }
      newTours.add(Tour(tour.id, tour.position, tour.image, tour.title, tour.textualDescription,
        tour.additionalInformation, tour.color, tour.quizWasStarted, tour.correctQuestions,
        newSections, tour.organizationId))
    }
    // The returned organization has the same fields as the fetched one, with its tours swapped for
    // the fully populated tours.
    return Organization(organization.id, organization.position, organization.title,
      organization.customizedTitle, organization.whoAreWeDescription,
      organization.informationDescription, organization.creditsDescription, organization.facebookUrl,
      organization.websiteUrl, organization.remoteApiKey, organization.deleteVersionCode, newTours)
  }

  /**
   * Each getter from here down maps Success to its wrapped value and Error to null, so callers
   * only need a null check.
   */
  private suspend fun getOrganization(organizationId: Long, languageId: Long): Organization? {
    return when (val result = _repository.getOrganization(organizationId, languageId)) {
      is RepositoryResult.Success -> result.data.value
      is RepositoryResult.Error -> null
    }
  }

  private suspend fun getTours(organizationId: Long, languageId: Long): List<Tour>? {
    return when (val result = _repository.getToursByOrganizationId(organizationId, languageId)) {
      is RepositoryResult.Success -> result.data.value
      is RepositoryResult.Error -> null
    }
  }

  private suspend fun getSections(tourId: Long, languageId: Long): List<Section>? {
    return when (val result = _repository.getSectionsByTourId(tourId, languageId)) {
      is RepositoryResult.Success -> result.data.value
      is RepositoryResult.Error -> null
    }
  }

  private suspend fun getItems(sectionId: Long, languageId: Long): List<Item>? {
    return when (val result = _repository.getItemsBySectionId(sectionId, languageId)) {
      is RepositoryResult.Success -> result.data.value
      is RepositoryResult.Error -> null
    }
  }

  private suspend fun getSlideshowImages(itemId: Long, languageId: Long): List<SlideshowImage>? {
    return when (val result = _repository.getSlideshowImagesByItemId(itemId, languageId)) {
      is RepositoryResult.Success -> result.data.value
      is RepositoryResult.Error -> null
    }
  }

  /**
   * Gallery images are fetched per item and language, separately from the slideshow images above.
   */
  private suspend fun getGalleryImages(itemId: Long, languageId: Long): List<GalleryImage>? {
    return when (val result = _repository.getGalleryImagesByItemId(itemId, languageId)) {
      is RepositoryResult.Success -> result.data.value
      is RepositoryResult.Error -> null
    }
  }
}
