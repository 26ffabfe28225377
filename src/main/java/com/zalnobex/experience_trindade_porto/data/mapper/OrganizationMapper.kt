/*
 * Turns a stored organization with its whole tour tree into the domain model for one language, and
 * turns a domain organization back into a stored record for that language. asDomainModel walks
 * down through tours, sections, items, gallery images and slideshow images. At every level it
 * picks the translation whose languageId matches, and it builds each child list before the parent
 * that holds it. Each child gets its parent's id from the enclosing loop (item.id, section.id,
 * tour.id, this.id), so the tree it returns is linked by the loops themselves. The reverse mapping
 * keeps only the organization's own fields and one translation.
 */
package com.zalnobex.experience_trindade_porto.data.mapper

import com.zalnobex.data_source.model.GalleryImageTranslation
import com.zalnobex.data_source.model.ItemTranslation
import com.zalnobex.data_source.model.OrganizationTranslation
import com.zalnobex.data_source.model.SectionTranslation
import com.zalnobex.data_source.model.SlideshowImageTranslation
import com.zalnobex.data_source.model.TourTranslation
import com.zalnobex.data_source.model.Organization as DataOrganization
import com.zalnobex.domain.model.GalleryImage as DomainGalleryImage
import com.zalnobex.domain.model.Item as DomainItem
import com.zalnobex.domain.model.Organization as DomainOrganization
import com.zalnobex.domain.model.Section as DomainSection
import com.zalnobex.domain.model.SlideshowImage as DomainSlideshowImage
import com.zalnobex.domain.model.Tour as DomainTour

/**
 * Builds the tree bottom-up in a single pass. Every translation list at every level is scanned in
 * full, even after a match, so the cost grows with the total number of translation entries.
 */
fun DataOrganization.asDomainModel(languageId: Long): DomainOrganization {
    // Each scan keeps overwriting, so when two entries share a languageId the last one wins. With
    // no match the translation stays null and every text falls back to "". Example: translations
    // with languageIds [1, 2, 1] and languageId 1 select the third entry.
    var translation: OrganizationTranslation? = null
    for(entry in this.translations)
        if(entry.languageId == languageId)
            translation = entry
    // Tours keep the order of this.tours. position is copied, not used for sorting.
    val tours = mutableListOf<DomainTour>()
    for(tour in this.tours) {
        // The same lookup runs per tour. A tour with no text in this language is still mapped,
        // only with an empty title and empty descriptions.
        var translationTour: TourTranslation? = null
        for(entry in tour.translations)
            if(entry.languageId == languageId)
                translationTour = entry
        val sections = mutableListOf<DomainSection>()
        for(section in tour.sections) {
            var translationSection: SectionTranslation? = null
            for(entry in section.translations)
                if(entry.languageId == languageId)
                    translationSection = entry
            val items = mutableListOf<DomainItem>()
            for(item in section.items) {
                var translationItem: ItemTranslation? = null
                for(entry in item.translations)
                    if(entry.languageId == languageId)
                        translationItem = entry
                // A gallery image with no matching translation gets an empty description. itemId
                // is taken from the enclosing item.
                val galleryImages = mutableListOf<DomainGalleryImage>()
                for(galleryImage in item.galleryImages) {
                    var translationGalleryImage: GalleryImageTranslation? = null
                    for(entry in galleryImage.translations)
                        if(entry.languageId == languageId)
                            translationGalleryImage = entry
                    galleryImages.add(
                        DomainGalleryImage(
                            id = galleryImage.id,
                            position = galleryImage.position,
                            image = galleryImage.image,
                            description = translationGalleryImage?.description ?: "",
                            itemId = item.id
                        )
                    )
                }
                // This loop iterates item.slideshowImages. A missing translation gives entryTime
                // 0L, because the only translated value here is a Long.
                val slideshowImages = mutableListOf<DomainSlideshowImage>()
                for(galleryImage in item.slideshowImages) {
                    var translationSlideshowImage: SlideshowImageTranslation? = null
                    for(entry in galleryImage.translations)
                        if(entry.languageId == languageId)
                            translationSlideshowImage = entry
                    slideshowImages.add(
                        DomainSlideshowImage(
                            id = galleryImage.id,
                            image = galleryImage.image,
                            entryTime = translationSlideshowImage?.entryTime ?: 0L,
                            itemId = item.id
                        )
                    )
                }
                // The two unnamed arguments after audioDescription are always false here, so
                // nothing from the data model feeds them. sectionId comes from the enclosing
                // section.
                items.add(
                    DomainItem(
                        id = item.id,
                        position = item.position,
                        color = item.color,
                        listImage = item.listImage,
                        socialNetworksImage = item.socialNetworksImage,
                        title = translationItem?.title ?: "",
                        subtitle = translationItem?.subtitle ?: "",
                        textualDescription = translationItem?.textualDescription ?: "",
                        audioDescription = translationItem?.audioDescription ?: "",
                        false,
                        false,
                        galleryImages = galleryImages,
                        slideshowImages = slideshowImages,
                        sectionId = section.id
                    )
                )
            }
            // items is the list just filled for this section, and tourId is the enclosing tour's
            // id.
            sections.add(
                DomainSection(
                    id = section.id,
                    position = section.position,
                    color = section.color,
                    image = section.image,
                    title = translationSection?.title ?: "",
                    items = items,
                    tourId = tour.id
                )
            )
        }
        // Quiz fields come from the stored tour, not from a translation, so they are the same in
        // every language.
        tours.add(
            DomainTour(
                id = tour.id,
                position = tour.position,
                image = tour.image,
                title = translationTour?.title ?: "",
                textualDescription = translationTour?.textualDescription ?: "",
                additionalInformation = translationTour?.additionalInformation ?: "",
                color = tour.color,
                quizWasStarted = tour.quizWasStarted,
                correctQuestions = tour.correctQuestions,
                sections = sections,
                organizationId = this.id
            )
        )
    }
    // Organization texts come from the translation picked at the top. facebookUrl, websiteUrl,
    // remoteApiKey and deleteVersionCode do not depend on language and are copied as they are.
    return DomainOrganization(
        id = this.id,
        position = this.position,
        title = translation?.title ?: "",
        customizedTitle = translation?.customizedTitle ?: "",
        whoAreWeDescription = translation?.whoAreWeDescription ?: "",
        informationDescription = translation?.informationDescription ?: "",
        creditsDescription = translation?.creditsDescription ?: "",
        facebookUrl = this.facebookUrl,
        websiteUrl = this.websiteUrl,
        remoteApiKey = this.remoteApiKey,
        deleteVersionCode = deleteVersionCode,
        tours = tours
    )
}

/**
 * Only the given language is kept. translations holds a single entry built from the current texts,
 * with organizationId set to the organization id. tours is left empty, so mapping back through here drops
 * every tour and every other language.
 */
fun DomainOrganization.asDataModel(languageId: Long) = DataOrganization(
    id = id,
    position = position,
    facebookUrl = facebookUrl,
    websiteUrl = websiteUrl,
    remoteApiKey = remoteApiKey,
    deleteVersionCode = deleteVersionCode,
    translations = mutableListOf(
        OrganizationTranslation(
            title = title,
            customizedTitle = customizedTitle,
            whoAreWeDescription = whoAreWeDescription,
            informationDescription = informationDescription,
            creditsDescription = creditsDescription,
            organizationId = id,
            languageId = languageId
        )
    ),
    tours = mutableListOf()
)
