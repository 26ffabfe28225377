/*
 * Keeps an in-memory, observable copy of a six-level hierarchy (organizations, their tours, each
 * tour's sections, each section's items, and each item's slideshow and gallery images) and
 * publishes it through Kotlin StateFlows. Each kind has a map of per-id MutableStateFlows and a
 * flat list flow with an id-to-index map. Every kind below organizations also has one list flow
 * per parent id, with its own id-to-index map. Each public save passes the entity to its map,
 * parent-list and flat-list helpers; these replace the entry in place when the id is known and
 * append it otherwise. Each delete-by-id removes the entry from every structure and then cascades
 * to the children, so deleting an organization also deletes its tours, their sections, their items
 * and those items' images. Getters return read-only views of the stored flows, or a detached flow
 * holding null or an empty list when nothing is stored.
 */
package com.zalnobex.experience_trindade_porto.data.cache

import com.zalnobex.domain.model.GalleryImage
import com.zalnobex.domain.model.Item
import com.zalnobex.domain.model.Organization
import com.zalnobex.domain.model.Section
import com.zalnobex.domain.model.SlideshowImage
import com.zalnobex.domain.model.Tour
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Published lists are never changed in place: every update builds a new list and assigns it to the
 * flow, which is how collectors see the change. Each position map must always match the index of
 * each id in the list it describes, or later replacements and removals hit the wrong slot.
 */
class OrganizationsCache {

    /**
     * One flow per organization id, so a caller can observe a single organization and receive
     * later saves of the same id.
     */
    private val _organizationsById = mutableMapOf<Long, MutableStateFlow<Organization>>()
    /**
     * Index of each organization id inside the list held by _organizations. Saves use it to
     * replace an entry instead of appending a duplicate, and it is rewritten for every remaining
     * id after a removal.
     */
    private val _organizationsListPosition = mutableMapOf<Long, Int>()
    /**
     * Flat list of stored organizations in first-save order; an organization saved again keeps its
     * original slot.
     */
    private val _organizations = MutableStateFlow(mutableListOf<Organization>())

    /**
     * Saves one at a time, so a list of n organizations assigns a new list to _organizations n
     * times. Because StateFlow conflates values, slow collectors may see only the latest of those
     * lists.
     */
    fun saveOrganizations(organizations: List<Organization>) {
        organizations.forEach { organization ->
            saveOrganization(organization)
        }
    }

    /**
     * Upsert: the map helper updates or creates the per-id flow, and the list helper replaces the
     * entry at its recorded index or appends it. Organizations have no parent, so there is no
     * grouped list to update here.
     */
    fun saveOrganization(organization: Organization) {
        saveOrganizationOnMap(organization)
        saveOrganizationOnList(organization)
    }

    fun deleteOrganizations(organizations: List<Organization>) {
        organizations.forEach { organization ->
            deleteOrganizationById(organization.id)
        }
    }

    fun deleteOrganization(organization: Organization) {
        deleteOrganizationById(organization.id)
    }

    /**
     * The cascade finds the organization's tours through _toursByOrganizationId and deletes each
     * one with deleteTourById, which in turn removes their sections, items and images. For an
     * unknown id nothing changes, apart from the assignment of an equal list, which StateFlow
     * ignores.
     */
    fun deleteOrganizationById(organizationId: Long) {
        deleteOrganizationFromList(organizationId)
        deleteOrganizationFromMap(organizationId)
        deleteToursByOrganizationId(organizationId)
    }

    /**
     * The returned view is read-only. The list it holds is never changed afterwards, because every
     * update assigns a fresh list.
     */
    fun getOrganizations(): StateFlow<List<Organization>> {
        return _organizations.asStateFlow()
    }

    /**
     * For an unknown id the result is a new MutableStateFlow(null) that is never stored, so a
     * later saveOrganization with that id does not reach it; callers must ask again after saving.
     * Deleting an id drops its stored flow from the map without changing its value, so collectors
     * that already hold that flow keep the last organization.
     */
    fun getOrganization(organizationId: Long): StateFlow<Organization?> {
        val organizationStateFlow = _organizationsById[organizationId]
        return organizationStateFlow?.asStateFlow() ?: MutableStateFlow(null)
    }


    /**
     * Tours use the organization layout plus a grouping by parent. _toursByOrganizationId holds
     * one list flow per organizationId, and _toursByOrganizationIdListPosition maps each
     * organizationId to a map from tour id to index inside that list.
     */
    private val _toursById = mutableMapOf<Long, MutableStateFlow<Tour>>()
    private val _toursByOrganizationIdListPosition = mutableMapOf<Long, MutableMap<Long, Int>>()
    private val _toursByOrganizationId = mutableMapOf<Long, MutableStateFlow<List<Tour>>>()
    private val _toursListPosition = mutableMapOf<Long, Int>()
    private val _tours = MutableStateFlow(mutableListOf<Tour>())

    fun saveTours(tours: List<Tour>) {
        tours.forEach { tour ->
            saveTour(tour)
        }
    }

    /**
     * Each helper touches only its own structures and the tour itself, so their order does not
     * change the result. The tour is filed under tour.organizationId whether or not that
     * organization is stored.
     */
    fun saveTour(tour: Tour) {
        saveTourOnMap(tour)
        saveTourOnOrganizationList(tour)
        saveTourOnList(tour)
    }

    fun deleteTours(tours: List<Tour>) {
        tours.forEach { tour ->
            deleteTourById(tour.id)
        }
    }

    /**
     * The list read here is a snapshot. Each deleteTourById assigns a new list to the flow instead
     * of changing this one, so the loop visits every tour present at the start. The emptied
     * per-organization flow stays in the map.
     */
    fun deleteToursByOrganizationId(organizationId: Long) {
        val tours = _toursByOrganizationId[organizationId]?.value
        if (tours != null) {
            tours.forEach { tour ->
                deleteTourById(tour.id)
            }
        }
    }

    fun deleteTour(tour: Tour) {
        deleteTourById(tour.id)
    }

    /**
     * The tour is read before its map entry is removed, because its organizationId is the only way
     * to find its per-organization list. For a tour id that was never saved that step is skipped;
     * the flat-list removal and the section cascade still run and change nothing.
     */
    fun deleteTourById(tourId: Long) {
        val tour = _toursById[tourId]?.value
        deleteTourFromMap(tourId)
        if (tour != null) {
            deleteTourFromOrganizationList(tour.id, tour.organizationId)
        }
        deleteTourFromList(tourId)
        deleteSectionsByTourId(tourId)
    }

    fun getTours(): StateFlow<List<Tour>> {
        return _tours.asStateFlow()
    }

    /**
     * A stored per-organization flow stays live after all its tours are deleted and then holds an
     * empty list. For an organization that never had a tour saved, the returned empty-list flow is
     * detached, as in getOrganization.
     */
    fun getToursByOrganizationId(organizationId: Long): StateFlow<List<Tour>> {
        val toursStateFlow = _toursByOrganizationId[organizationId]

        return toursStateFlow?.asStateFlow() ?: MutableStateFlow(mutableListOf())
    }

    fun getTour(tourId: Long): StateFlow<Tour?> {
        val tourStateFlow = _toursById[tourId]
        return tourStateFlow?.asStateFlow() ?: MutableStateFlow(null)
    }


    /**
     * Sections mirror the tour layout, grouped by tourId instead of organizationId.
     */
    private val _sectionsById = mutableMapOf<Long, MutableStateFlow<Section>>()
    private val _sectionsByTourIdListPosition = mutableMapOf<Long, MutableMap<Long, Int>>()
    private val _sectionsByTourId = mutableMapOf<Long, MutableStateFlow<List<Section>>>()
    private val _sectionsListPosition = mutableMapOf<Long, Int>()
    private val _sections = MutableStateFlow(mutableListOf<Section>())

    fun saveSections(sections: List<Section>) {
        sections.forEach { section ->
            saveSection(section)
        }
    }

    fun saveSection(section: Section) {
        saveSectionOnMap(section)
        saveSectionOnTourList(section)
        saveSectionOnList(section)
    }

    fun deleteSections(sections: List<Section>) {
        sections.forEach { section ->
            deleteSectionById(section.id)
        }
    }

    fun deleteSectionsByTourId(tourId: Long) {
        val sections = _sectionsByTourId[tourId]?.value
        if (sections != null) {
            sections.forEach { section ->
                deleteSectionById(section.id)
            }
        }
    }

    fun deleteSection(section: Section) {
        deleteSectionById(section.id)
    }

    /**
     * Same sequence as deleteTourById one level down: read the section to learn its tourId, remove
     * it from the three structures, then cascade to the items stored under this section id.
     */
    fun deleteSectionById(sectionId: Long) {
        val section = _sectionsById[sectionId]?.value
        deleteSectionFromMap(sectionId)
        if (section != null) {
            deleteSectionFromTourList(section.id, section.tourId)
        }
        deleteSectionFromList(sectionId)
        deleteItemsBySectionId(sectionId)
    }

    fun getSections(): StateFlow<List<Section>> {
        return _sections.asStateFlow()
    }

    fun getSectionsByTourId(tourId: Long): StateFlow<List<Section>> {
        val sectionsStateFlow = _sectionsByTourId[tourId]

        return sectionsStateFlow?.asStateFlow() ?: MutableStateFlow(mutableListOf())
    }

    fun getSection(sectionId: Long): StateFlow<Section?> {
        val sectionStateFlow = _sectionsById[sectionId]
        return sectionStateFlow?.asStateFlow() ?: MutableStateFlow(null)
    }


    /**
     * Items are grouped by sectionId, and each item is the parent of two child kinds, slideshow
     * images and gallery images.
     */
    private val _itemsById = mutableMapOf<Long, MutableStateFlow<Item>>()
    private val _itemsBySectionIdListPosition = mutableMapOf<Long, MutableMap<Long, Int>>()
    private val _itemsBySectionId = mutableMapOf<Long, MutableStateFlow<List<Item>>>()
    private val _itemsListPosition = mutableMapOf<Long, Int>()
    private val _items = MutableStateFlow(mutableListOf<Item>())

    fun saveItems(items: List<Item>) {
        items.forEach { item ->
            saveItem(item)
        }
    }

    fun saveItem(item: Item) {
        saveItemOnMap(item)
        saveItemOnSectionList(item)
        saveItemOnList(item)
    }

    fun deleteItems(items: List<Item>) {
        items.forEach { item ->
            deleteItemById(item.id)
        }
    }

    fun deleteItemsBySectionId(sectionId: Long) {
        val items = _itemsBySectionId[sectionId]?.value
        if (items != null) {
            items.forEach { item ->
                deleteItemById(item.id)
            }
        }
    }

    fun deleteItem(item: Item) {
        deleteItemById(item.id)
    }

    /**
     * Cascades to both image kinds. As at the other levels, the item must be read before the map
     * removal so that item.sectionId can locate its section list.
     */
    fun deleteItemById(itemId: Long) {
        val item = _itemsById[itemId]?.value
        deleteItemFromMap(itemId)
        if (item != null) {
            deleteItemFromSectionList(item.id, item.sectionId)
        }
        deleteItemFromList(itemId)
        deleteSlideshowImagesByItemId(itemId)
        deleteGalleryImagesByItemId(itemId)
    }

    fun getItems(): StateFlow<List<Item>> {
        return _items.asStateFlow()
    }

    fun getItemsBySectionId(sectionId: Long): StateFlow<List<Item>> {
        val itemsStateFlow = _itemsBySectionId[sectionId]

        return itemsStateFlow?.asStateFlow() ?: MutableStateFlow(mutableListOf())
    }

    fun getItem(itemId: Long): StateFlow<Item?> {
        val itemStateFlow = _itemsById[itemId]
        return itemStateFlow?.asStateFlow() ?: MutableStateFlow(null)
    }


    /**
     * Slideshow images, like gallery images, are grouped by itemId and are the lowest level, so
     * their deletes end without a further cascade.
     */
    private val _slideshowImagesById = mutableMapOf<Long, MutableStateFlow<SlideshowImage>>()
    private val _slideshowImagesByItemIdListPosition = mutableMapOf<Long, MutableMap<Long, Int>>()
    private val _slideshowImagesByItemId = mutableMapOf<Long, MutableStateFlow<List<SlideshowImage>>>()
    private val _slideshowImagesListPosition = mutableMapOf<Long, Int>()
    private val _slideshowImages = MutableStateFlow(mutableListOf<SlideshowImage>())

    fun saveSlideshowImages(slideshowImages: List<SlideshowImage>) {
        slideshowImages.forEach { slideshowImage ->
            saveSlideshowImage(slideshowImage)
        }
    }

    fun saveSlideshowImage(slideshowImage: SlideshowImage) {
        saveSlideshowImageOnMap(slideshowImage)
        saveSlideshowImageOnItemList(slideshowImage)
        saveSlideshowImageOnList(slideshowImage)
    }

    fun deleteSlideshowImages(slideshowImages: List<SlideshowImage>) {
        slideshowImages.forEach { slideshowImage ->
            deleteSlideshowImageById(slideshowImage.id)
        }
    }

    fun deleteSlideshowImagesByItemId(itemId: Long) {
        val slideshowImages = _slideshowImagesByItemId[itemId]?.value
        if (slideshowImages != null) {
            slideshowImages.forEach { slideshowImage ->
                deleteSlideshowImageById(slideshowImage.id)
            }
        }
    }

    fun deleteSlideshowImage(slideshowImage: SlideshowImage) {
        deleteSlideshowImageById(slideshowImage.id)
    }

    /**
     * No cascade follows, since nothing in this cache is stored under a slideshow image id.
     */
    fun deleteSlideshowImageById(slideshowImageId: Long) {
        val slideshowImage = _slideshowImagesById[slideshowImageId]?.value
        deleteSlideshowImageFromMap(slideshowImageId)
        if (slideshowImage != null) {
            deleteSlideshowImageFromItemList(slideshowImage.id, slideshowImage.itemId)
        }
        deleteSlideshowImageFromList(slideshowImageId)
    }

    fun getSlideshowImages(): StateFlow<List<SlideshowImage>> {
        return _slideshowImages.asStateFlow()
    }

    fun getSlideshowImagesByItemId(itemId: Long): StateFlow<List<SlideshowImage>> {
        val slideShowImagesStateFlow = _slideshowImagesByItemId[itemId]

        return slideShowImagesStateFlow?.asStateFlow() ?: MutableStateFlow(mutableListOf())
    }

    fun getSlideshowImage(slideshowImageId: Long): StateFlow<SlideshowImage?> {
        val slideshowImageStateFlow = _slideshowImagesById[slideshowImageId]
        return slideshowImageStateFlow?.asStateFlow() ?: MutableStateFlow(null)
    }




    /**
     * Gallery images use the same structure as slideshow images but are kept in separate maps
     * under the same item ids.
     */
    private val _galleryImagesById = mutableMapOf<Long, MutableStateFlow<GalleryImage>>()
    private val _galleryImagesByItemIdListPosition = mutableMapOf<Long, MutableMap<Long, Int>>()
    private val _galleryImagesByItemId = mutableMapOf<Long, MutableStateFlow<List<GalleryImage>>>()
    private val _galleryImagesListPosition = mutableMapOf<Long, Int>()
    private val _galleryImages = MutableStateFlow(mutableListOf<GalleryImage>())

    fun saveGalleryImages(galleryImages: List<GalleryImage>) {
        galleryImages.forEach { galleryImage ->
            saveGalleryImage(galleryImage)
        }
    }

    fun saveGalleryImage(galleryImage: GalleryImage) {
        saveGalleryImageOnMap(galleryImage)
        saveGalleryImageOnItemList(galleryImage)
        saveGalleryImageOnList(galleryImage)
    }

    fun deleteGalleryImages(galleryImages: List<GalleryImage>) {
        galleryImages.forEach { galleryImage ->
            deleteGalleryImageById(galleryImage.id)
        }
    }

    fun deleteGalleryImagesByItemId(itemId: Long) {
        val galleryImages = _galleryImagesByItemId[itemId]?.value
        if (galleryImages != null) {
            galleryImages.forEach { galleryImage ->
                deleteGalleryImageById(galleryImage.id)
            }
        }
    }

    fun deleteGalleryImage(galleryImage: GalleryImage) {
        deleteGalleryImageById(galleryImage.id)
    }

    fun deleteGalleryImageById(galleryImageId: Long) {
        val galleryImage = _galleryImagesById[galleryImageId]?.value
        deleteGalleryImageFromMap(galleryImageId)
        if (galleryImage != null) {
            deleteGalleryImageFromItemList(galleryImage.id, galleryImage.itemId)
        }
        deleteGalleryImageFromList(galleryImageId)
    }

    fun getGalleryImages(): StateFlow<List<GalleryImage>> {
        return _galleryImages.asStateFlow()
    }

    fun getGalleryImagesByItemId(itemId: Long): StateFlow<List<GalleryImage>> {
        val galleryImagesStateFlow = _galleryImagesByItemId[itemId]

        return galleryImagesStateFlow?.asStateFlow() ?: MutableStateFlow(mutableListOf())
    }

    fun getGalleryImage(galleryImageId: Long): StateFlow<GalleryImage?> {
        val galleryImageStateFlow = _galleryImagesById[galleryImageId]
        return galleryImageStateFlow?.asStateFlow() ?: MutableStateFlow(null)
    }


    /**
     * Empties every map and assigns a fresh empty list to each of the six flat flows, so
     * collectors of getOrganizations, getTours and the other flat getters receive an empty list.
     * Per-id and per-parent flows are only dropped from their maps, not emptied, so collectors
     * already holding one keep its last value and receive no further updates.
     */
    fun clear() {
        _organizationsById.clear()
        _organizationsListPosition.clear()
        _organizations.value = mutableListOf()

        _toursById.clear()
        _toursByOrganizationIdListPosition.clear()
        _toursByOrganizationId.clear()
        _toursListPosition.clear()
        _tours.value = mutableListOf()

        _sectionsById.clear()
        _sectionsByTourIdListPosition.clear()
        _sectionsByTourId.clear()
        _sectionsListPosition.clear()
        _sections.value = mutableListOf()

        _itemsById.clear()
        _itemsBySectionIdListPosition.clear()
        _itemsBySectionId.clear()
        _itemsListPosition.clear()
        _items.value = mutableListOf()

        _slideshowImagesById.clear()
        _slideshowImagesByItemIdListPosition.clear()
        _slideshowImagesByItemId.clear()
        _slideshowImagesListPosition.clear()
        _slideshowImages.value = mutableListOf()

        _galleryImagesById.clear()
        _galleryImagesByItemIdListPosition.clear()
        _galleryImagesByItemId.clear()
        _galleryImagesListPosition.clear()
        _galleryImages.value = mutableListOf()
    }

    /**
     * The existing flow's value is updated rather than the flow replaced, so collectors that got
     * it earlier from getOrganization keep receiving changes for this id.
     */
    private fun saveOrganizationOnMap(organization: Organization) {
        if (_organizationsById[organization.id] == null) {
            _organizationsById[organization.id] = MutableStateFlow(organization)
        } else {
            _organizationsById[organization.id]!!.value = organization
        }
    }

    /**
     * Example: with list [A(id 7), B(id 2)] and positions {7:0, 2:1}, saving a changed B finds
     * position 1 and writes it there, giving [A, B']. Saving C(id 4) finds no position, so C is
     * appended and 4:2 is recorded.
     */
    private fun saveOrganizationOnList(organization: Organization) {
        // map with copy() yields a new list object, so the assignment below is a new value for the
        // StateFlow, and the list emitted before is left untouched.
        val list = _organizations.value.map { it.copy() }.toMutableList()
        val position = _organizationsListPosition[organization.id]
        if (position == null) {
            list.add(organization)
            _organizationsListPosition[organization.id] = list.size - 1
        } else {
            list[position] = organization
        }

        _organizations.value = list
    }

    private fun deleteOrganizationFromMap(organizationId: Long) {
        if (_organizationsById[organizationId] != null) {
            _organizationsById.remove(organizationId)
        }
    }

    /**
     * Example: list [A(5), B(9), C(3)] with positions {5:0, 9:1, 3:2}. Deleting 9 removes index 1,
     * giving [A, C], then drops 9 and rewrites the positions to {5:0, 3:1}. Every remaining entry
     * is rewritten because all entries after the removed one shift down by one.
     */
    private fun deleteOrganizationFromList(organizationId: Long) {
        val list = _organizations.value.map { it.copy() }.toMutableList()
        val position = _organizationsListPosition[organizationId]
        if (position != null) {
            list.removeAt(position)
            _organizationsListPosition.remove(organizationId)
            list.forEachIndexed { index, organization ->
                _organizationsListPosition[organization.id] = index
            }
        }

        // Assigned even when the id was not found. The copied list then equals the current one,
        // and StateFlow, which compares values with equals, does not emit.
        _organizations.value = list
    }


    private fun saveTourOnMap(tour: Tour) {
        if (_toursById[tour.id] == null) {
            _toursById[tour.id] = MutableStateFlow(tour)
        } else {
            _toursById[tour.id]!!.value = tour
        }
    }

    /**
     * The first tour for an organization creates the list flow and its position map together, with
     * that tour at index 0. Because the two are always created together, the else branch can use
     * !! on the position map.
     */
    private fun saveTourOnOrganizationList(tour: Tour) {
        if (_toursByOrganizationId[tour.organizationId] == null) {
            _toursByOrganizationId[tour.organizationId] = MutableStateFlow(mutableListOf(tour))
            _toursByOrganizationIdListPosition[tour.organizationId] = mutableMapOf()
            _toursByOrganizationIdListPosition[tour.organizationId]!![tour.id] = 0
        } else {
            // position is looked up only in this organization's map, so the same tour id saved
            // under a different organizationId is treated as new there.
            val list = _toursByOrganizationId[tour.organizationId]!!.value.map { it.copy() }.toMutableList()
            val position = _toursByOrganizationIdListPosition[tour.organizationId]!![tour.id]
            if (position == null) {
                list.add(tour)
                _toursByOrganizationIdListPosition[tour.organizationId]!![tour.id] = list.size - 1
            } else {
                list[position] = tour
            }
            // Only the value of the existing flow is replaced, not the flow itself, so collectors
            // from getToursByOrganizationId stay attached.
            _toursByOrganizationId[tour.organizationId]!!.value = list
        }
    }
    private fun saveTourOnList(tour: Tour) {
        val list = _tours.value.map { it.copy() }.toMutableList()
        val position = _toursListPosition[tour.id]
        if (position == null) {
            list.add(tour)
            _toursListPosition[tour.id] = list.size - 1
        } else {
            list[position] = tour
        }

        _tours.value = list
    }

    private fun deleteTourFromMap(tourId: Long) {
        if (_toursById[tourId] != null) {
            _toursById.remove(tourId)
        }
    }

    /**
     * Called with the organizationId of the stored tour; if that organization has no list flow,
     * nothing happens. Otherwise the tour is removed and every remaining tour is re-indexed
     * through tour.organizationId, which equals organizationId for every entry filed under that
     * key.
     */
    private fun deleteTourFromOrganizationList(tourId: Long, organizationId: Long) {
        if (_toursByOrganizationId[organizationId] != null) {
            val list = _toursByOrganizationId[organizationId]!!.value.map { it.copy() }.toMutableList()
            val position = _toursByOrganizationIdListPosition[organizationId]!![tourId]
            if (position != null) {
                list.removeAt(position)
                _toursByOrganizationIdListPosition[organizationId]!!.remove(tourId)
                list.forEachIndexed { index, tour ->
                    _toursByOrganizationIdListPosition[tour.organizationId]!![tour.id] = index
                }
            }

            _toursByOrganizationId[organizationId]!!.value = list
        }
    }

    /**
     * Same removal and re-indexing as deleteOrganizationFromList, applied to the flat tour list
     * and _toursListPosition.
     */
    private fun deleteTourFromList(tourId: Long) {
        val list = _tours.value.map { it.copy() }.toMutableList()
        val position = _toursListPosition[tourId]
        if (position != null) {
            list.removeAt(position)
            _toursListPosition.remove(tourId)
            list.forEachIndexed { index, tour ->
                _toursListPosition[tour.id] = index
            }
        }

        _tours.value = list
    }

    private fun saveSectionOnMap(section: Section) {
        if (_sectionsById[section.id] == null) {
            _sectionsById[section.id] = MutableStateFlow(section)
        } else {
            _sectionsById[section.id]!!.value = section
        }
    }

    /**
     * Mirror of saveTourOnOrganizationList keyed by section.tourId. The list flow and its position
     * map are created together when the first section of a tour is saved.
     */
    private fun saveSectionOnTourList(section: Section) {
        if (_sectionsByTourId[section.tourId] == null) {
            _sectionsByTourId[section.tourId] = MutableStateFlow(mutableListOf(section))
            _sectionsByTourIdListPosition[section.tourId] = mutableMapOf()
            _sectionsByTourIdListPosition[section.tourId]!![section.id] = 0
        } else {
            val list = _sectionsByTourId[section.tourId]!!.value.map { it.copy() }.toMutableList()
            val position = _sectionsByTourIdListPosition[section.tourId]!![section.id]
            if (position == null) {
                list.add(section)
                _sectionsByTourIdListPosition[section.tourId]!![section.id] = list.size - 1
            } else {
                list[position] = section
            }

            _sectionsByTourId[section.tourId]!!.value = list
        }
    }

    private fun saveSectionOnList(section: Section) {
        val list = _sections.value.map { it.copy() }.toMutableList()
        val position = _sectionsListPosition[section.id]
        if (position == null) {
            list.add(section)
            _sectionsListPosition[section.id] = list.size - 1
        } else {
            list[position] = section
        }

        _sections.value = list
    }

    private fun deleteSectionFromMap(sectionId: Long) {
        if (_sectionsById[sectionId] != null) {
            _sectionsById.remove(sectionId)
        }
    }

    /**
     * Example: tour 4 holds [S1(id 10), S2(id 11), S3(id 12)]. Deleting 10 leaves [S2, S3], and
     * _sectionsByTourIdListPosition[4] becomes {11:0, 12:1}.
     */
    private fun deleteSectionFromTourList(sectionId: Long, tourId: Long) {
        if (_sectionsByTourId[tourId] != null) {
            val list = _sectionsByTourId[tourId]!!.value.map { it.copy() }.toMutableList()
            val position = _sectionsByTourIdListPosition[tourId]!![sectionId]
            if (position != null) {
                list.removeAt(position)
                _sectionsByTourIdListPosition[tourId]!!.remove(sectionId)

                list.forEachIndexed { index, section ->
                    _sectionsByTourIdListPosition[section.tourId]!![section.id] = index
                }
            }

            _sectionsByTourId[tourId]!!.value = list
        }
    }

    private fun deleteSectionFromList(sectionId: Long) {
        val list = _sections.value.map { it.copy() }.toMutableList()
        val position = _sectionsListPosition[sectionId]
        if (position != null) {
            list.removeAt(position)
            _sectionsListPosition.remove(sectionId)

            list.forEachIndexed { index, section ->
                _sectionsListPosition[section.id] = index
            }
        }

        _sections.value = list
    }


    private fun saveItemOnMap(item: Item) {
        if (_itemsById[item.id] == null) {
            _itemsById[item.id] = MutableStateFlow(item)
        } else {
            _itemsById[item.id]!!.value = item
        }
    }

    /**
     * Files the item under item.sectionId. Saving again an item with the same id and section
     * overwrites its slot, so it keeps its place among the section's items.
     */
    private fun saveItemOnSectionList(item: Item) {
        if (_itemsBySectionId[item.sectionId] == null) {
            _itemsBySectionId[item.sectionId] = MutableStateFlow(mutableListOf(item))
            _itemsBySectionIdListPosition[item.sectionId] = mutableMapOf()
            _itemsBySectionIdListPosition[item.sectionId]!![item.id] = 0
        } else {
            val list = _itemsBySectionId[item.sectionId]!!.value.map { it.copy() }.toMutableList()
            val position = _itemsBySectionIdListPosition[item.sectionId]!![item.id]
            if (position == null) {
                list.add(item)
                _itemsBySectionIdListPosition[item.sectionId]!![item.id] = list.size - 1
            } else {
                list[position] = item
            }

            _itemsBySectionId[item.sectionId]!!.value = list
        }
    }

    private fun saveItemOnList(item: Item) {
        val list = _items.value.map { it.copy() }.toMutableList()
        val position = _itemsListPosition[item.id]
        if (position == null) {
            list.add(item)
            _itemsListPosition[item.id] = list.size - 1
        } else {
            list[position] = item
        }

        _items.value = list
    }

    private fun deleteItemFromMap(itemId: Long) {
        if (_itemsById[itemId] != null) {
            _itemsById.remove(itemId)
        }
    }

    /**
     * Only this section's own list is re-indexed here; the flat item list is re-indexed separately
     * by deleteItemFromList, which deleteItemById calls next.
     */
    private fun deleteItemFromSectionList(itemId: Long, sectionId: Long) {
        if (_itemsBySectionId[sectionId] != null) {
            val list = _itemsBySectionId[sectionId]!!.value.map { it.copy() }.toMutableList()
            val position = _itemsBySectionIdListPosition[sectionId]!![itemId]
            if (position != null) {
                list.removeAt(position)
                _itemsBySectionIdListPosition[sectionId]!!.remove(itemId)

                list.forEachIndexed { index, item ->
                    _itemsBySectionIdListPosition[item.sectionId]!![item.id] = index
                }
            }

            _itemsBySectionId[sectionId]!!.value = list
        }
    }

    /**
     * Each removal rewrites the index of every remaining item, so deleting k items from a flat
     * list of n items costs about k times n map writes.
     */
    private fun deleteItemFromList(itemId: Long) {
        val list = _items.value.map { it.copy() }.toMutableList()
        val position = _itemsListPosition[itemId]
        if (position != null) {
            list.removeAt(position)
            _itemsListPosition.remove(itemId)

            list.forEachIndexed { index, item ->
                _itemsListPosition[item.id] = index
            }
        }

        _items.value = list
    }

    private fun saveSlideshowImageOnMap(slideshowImage: SlideshowImage) {
        if (_slideshowImagesById[slideshowImage.id] == null) {
            _slideshowImagesById[slideshowImage.id] = MutableStateFlow(slideshowImage)
        } else {
            _slideshowImagesById[slideshowImage.id]!!.value = slideshowImage
        }
    }

    /**
     * Keyed by slideshowImage.itemId. The per-item list keeps slideshow images in the order they
     * were first saved.
     */
    private fun saveSlideshowImageOnItemList(slideshowImage: SlideshowImage) {
        if (_slideshowImagesByItemId[slideshowImage.itemId] == null) {
            _slideshowImagesByItemId[slideshowImage.itemId] = MutableStateFlow(mutableListOf(slideshowImage))
            _slideshowImagesByItemIdListPosition[slideshowImage.itemId] = mutableMapOf()
            _slideshowImagesByItemIdListPosition[slideshowImage.itemId]!![slideshowImage.id] = 0
        } else {
            val list = _slideshowImagesByItemId[slideshowImage.itemId]!!.value.map { it.copy() }.toMutableList()
            val position = _slideshowImagesByItemIdListPosition[slideshowImage.itemId]!![slideshowImage.id]
            if (position == null) {
                list.add(slideshowImage)
                _slideshowImagesByItemIdListPosition[slideshowImage.itemId]!![slideshowImage.id] = list.size - 1
            } else {
                list[position] = slideshowImage
            }

            _slideshowImagesByItemId[slideshowImage.itemId]!!.value = list
        }
    }

    private fun saveSlideshowImageOnList(slideshowImage: SlideshowImage) {
        val list = _slideshowImages.value.map { it.copy() }.toMutableList()
        val position = _slideshowImagesListPosition[slideshowImage.id]
        if (position == null) {
            list.add(slideshowImage)
            _slideshowImagesListPosition[slideshowImage.id] = list.size - 1
        } else {
            list[position] = slideshowImage
        }

        _slideshowImages.value = list
    }

    private fun deleteSlideshowImageFromMap(slideshowImageId: Long) {
        if (_slideshowImagesById[slideshowImageId] != null) {
            _slideshowImagesById.remove(slideshowImageId)
        }
    }

    /**
     * The slideshow image id is looked up only in the position map of itemId, so the call has an
     * effect only when the image was filed under that item.
     */
    private fun deleteSlideshowImageFromItemList(slideshowImageId: Long, itemId: Long) {
        if (_slideshowImagesByItemId[itemId] != null) {
            val list = _slideshowImagesByItemId[itemId]!!.value.map { it.copy() }.toMutableList()
            val position = _slideshowImagesByItemIdListPosition[itemId]!![slideshowImageId]
            if (position != null) {
                list.removeAt(position)
                _slideshowImagesByItemIdListPosition[itemId]!!.remove(slideshowImageId)

                list.forEachIndexed { index, slideshowImage ->
                    _slideshowImagesByItemIdListPosition[slideshowImage.itemId]!![slideshowImage.id] = index
                }
            }

            _slideshowImagesByItemId[itemId]!!.value = list
        }
    }

    private fun deleteSlideshowImageFromList(slideshowImageId: Long) {
        val list = _slideshowImages.value.map { it.copy() }.toMutableList()
        val position = _slideshowImagesListPosition[slideshowImageId]
        if (position != null) {
            list.removeAt(position)
            _slideshowImagesListPosition.remove(slideshowImageId)

            list.forEachIndexed { index, slideshowImage ->
                _slideshowImagesListPosition[slideshowImage.id] = index
            }
        }

        _slideshowImages.value = list
    }

    private fun saveGalleryImageOnMap(galleryImage: GalleryImage) {
        if (_galleryImagesById[galleryImage.id] == null) {
            _galleryImagesById[galleryImage.id] = MutableStateFlow(galleryImage)
        } else {
            _galleryImagesById[galleryImage.id]!!.value = galleryImage
        }
    }

    /**
     * Gallery images are filed under galleryImage.itemId in structures separate from slideshow
     * images, so an item's two image lists are indexed independently.
     */
    private fun saveGalleryImageOnItemList(galleryImage: GalleryImage) {
        if (_galleryImagesByItemId[galleryImage.itemId] == null) {
            _galleryImagesByItemId[galleryImage.itemId] = MutableStateFlow(mutableListOf(galleryImage))
            _galleryImagesByItemIdListPosition[galleryImage.itemId] = mutableMapOf()
            _galleryImagesByItemIdListPosition[galleryImage.itemId]!![galleryImage.id] = 0
        } else {
            val list = _galleryImagesByItemId[galleryImage.itemId]!!.value.map { it.copy() }.toMutableList()
            val position = _galleryImagesByItemIdListPosition[galleryImage.itemId]!![galleryImage.id]
            if (position == null) {
                list.add(galleryImage)
                _galleryImagesByItemIdListPosition[galleryImage.itemId]!![galleryImage.id] = list.size - 1
            } else {
                list[position] = galleryImage
            }

            _galleryImagesByItemId[galleryImage.itemId]!!.value = list
        }
    }

    private fun saveGalleryImageOnList(galleryImage: GalleryImage) {
        val list = _galleryImages.value.map { it.copy() }.toMutableList()
        val position = _galleryImagesListPosition[galleryImage.id]
        if (position == null) {
            list.add(galleryImage)
            _galleryImagesListPosition[galleryImage.id] = list.size - 1
        } else {
            list[position] = galleryImage
        }

        _galleryImages.value = list
    }

    private fun deleteGalleryImageFromMap(galleryImageId: Long) {
        if (_galleryImagesById[galleryImageId] != null) {
            _galleryImagesById.remove(galleryImageId)
        }
    }

    /**
     * Removes the image from the item's list, and the gallery images after it move down one index.
     * The item's list flow stays in the map even when it becomes empty.
     */
    private fun deleteGalleryImageFromItemList(galleryImageId: Long, itemId: Long) {
        if (_galleryImagesByItemId[itemId] != null) {
            val list = _galleryImagesByItemId[itemId]!!.value.map { it.copy() }.toMutableList()
            val position = _galleryImagesByItemIdListPosition[itemId]!![galleryImageId]
            if (position != null) {
                list.removeAt(position)
                _galleryImagesByItemIdListPosition[itemId]!!.remove(galleryImageId)

                list.forEachIndexed { index, galleryImage ->
                    _galleryImagesByItemIdListPosition[galleryImage.itemId]!![galleryImage.id] = index
                }
            }

            _galleryImagesByItemId[itemId]!!.value = list
        }
    }

    /**
     * Last step of deleteGalleryImageById. Gallery images have no children, so nothing cascades
     * after this.
     */
    private fun deleteGalleryImageFromList(galleryImageId: Long) {
        val list = _galleryImages.value.map { it.copy() }.toMutableList()
        val position = _galleryImagesListPosition[galleryImageId]
        if (position != null) {
            list.removeAt(position)
            _galleryImagesListPosition.remove(galleryImageId)

            list.forEachIndexed { index, galleryImage ->
                _galleryImagesListPosition[galleryImage.id] = index
            }
        }

        _galleryImages.value = list
    }
}
