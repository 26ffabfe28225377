/*
 * Converts a remote organization payload into the data-layer Organization tree for one language,
 * and converts organizations between the stored local row and the data model. The remote
 * conversion builds the whole tree in one pass: one organization translation, one tour per room,
 * sections made by grouping each room's points by subtitle, and one item per point carrying a
 * single slideshow image and any gallery images. Every translation it creates gets the languageId
 * passed in. The local conversions carry only the organization's own scalar fields, so
 * translations and tours must be stored and loaded through their own mappers.
 */
package com.zalnobex.data_source.mapper

import com.zalnobex.data_source.model.GalleryImage
import com.zalnobex.data_source.model.GalleryImageTranslation
import com.zalnobex.data_source.model.Item
import com.zalnobex.data_source.model.ItemTranslation
import com.zalnobex.data_source.model.Organization
import com.zalnobex.data_source.model.OrganizationTranslation
import com.zalnobex.data_source.model.Section
import com.zalnobex.data_source.model.SectionTranslation
import com.zalnobex.data_source.model.SlideshowImage
import com.zalnobex.data_source.model.SlideshowImageTranslation
import com.zalnobex.data_source.model.Tour
import com.zalnobex.data_source.model.TourTranslation
import com.zalnobex.data_source.local.model.Organization as LocalOrganization
import com.zalnobex.data_source.remote.model.Organization as RemoteOrganization

/**
 * Missing remote values become empty strings or 0, so the result holds no nulls from the payload.
 * Position is always 0 and remoteApiKey is always empty, so neither comes from the remote data.
 * The result holds exactly one translation, for languageId; the descriptions are looked up among
 * the contents by localized title.
 */
fun RemoteOrganization.asDataModel(languageId: Long): Organization = Organization(
   id = id,
   position = 0,
   facebookUrl = facebook ?: "",
   websiteUrl = website ?: "",
   remoteApiKey = "",
   deleteVersionCode = attributes?.deleteVersionCode ?: "",
   translations = mutableListOf(
      OrganizationTranslation(
         title = title ?: "",
         customizedTitle = title ?: "",
         // The last content whose title matches one of the localized names wins
         whoAreWeDescription = this.contents?.findLast {
            // Matching ignores case, and the last matching content wins. A content with a null
            // title never matches.
            (it.title ?: "").lowercase() in listOf("Quem Somos", "Who we are", "Quienes somos", "Qui nous sommes", "Wer wir sind").map { it.lowercase() }
         }?.content ?: "",
         informationDescription = this.contents?.findLast {
            // Same rule as above: case-insensitive, last match wins, and a null title never matches.
            (it.title ?: "").lowercase() in listOf("Informações", "Informations", "Información", "Informations", "Information").map { it.lowercase() }
         }?.content ?: "",
         creditsDescription = this.contents?.findLast {
            // Same rule as above: case-insensitive, last match wins, and a null title never matches.
            (it.title ?: "").lowercase() in listOf("Créditos", "Credits", "Créditos", "Crédits", "Kredite").map { it.lowercase() }
         }?.content ?: "",
         organizationId = id,
         languageId = languageId
      )
   ),
   tours = mutableListOf<Tour>().apply {
      // A null rooms list gives an organization with no tours. Every tour is created with
      // quizWasStarted false.
      rooms?.let {
         // Tours keep the order of the rooms list, and a room's order becomes the tour position,
         // defaulting to 0. In the title each underscore becomes a line break, so "Main_Hall"
         // becomes "Main\nHall". Later in this Tour, organizationId = id still reads the
         // organization id, because the section id is declared only inside the section loop.
         it.forEach { room ->
            add(
               Tour(
                  id = room.id,
                  position = room.order ?: 0,
                  image = room.image ?: "",
                  color = room.color ?: "",
                  translations = mutableListOf(
                     TourTranslation(
                        title = room.title?.replace("_", "\n") ?: "",
                        textualDescription = room.desc ?: "",
                        additionalInformation = room.info ?: "",
                        tourId = room.id,
                        languageId = languageId
                     )
                  ),
                  correctQuestions = room.attributes?.correctQuestions ?: 0,
                  sections = mutableListOf<Section>().apply {
                     // A null or empty points list gives a tour with no sections.
                     room.points.let { points ->
                        if (points != null && points.isNotEmpty()) {
                           // Points are grouped into sections by their subtitle
                           val groupedPoints = points.groupBy { it.subtitle ?: "" }
                           // groupBy keeps subtitles in the order they first appear, so the index
                           // follows that order. Points with a null or empty subtitle fall into
                           // the "" group, which is skipped: they produce no section and no item.
                           // The skipped group still uses up an index, so if it comes first, the
                           // next subtitle gets index 1.
                           groupedPoints.keys.forEachIndexed { index, subtitle ->
                              if (subtitle != "") {
                                 // Section id derived from the group index and the room id
                                 val id = index * 10000 + room.id
                                 // From here on, id means this section id and hides the
                                 // organization id. The translation's sectionId and each item's
                                 // sectionId receive it. Example: index 2 and room id 7 give 20007.
                                 add(
                                    Section(
                                       id = id,
                                       position = groupedPoints[subtitle]?.let {
                                          // Section position is the priority of the last point in
                                          // the group whose priority is neither null nor empty, or
                                          // 0 if there is none. Example: priorities "3", null, "5"
                                          // give 5.
                                          var priorityValue: Int = 0
                                          for (point in it) {
                                             val priority = point.priority
                                             // An empty priority is skipped so it cannot overwrite
                                             // an earlier value. toInt throws on text that is not
                                             // a whole number, which ends the whole mapping.
                                             if (priority != null && priority != "") {
                                                priorityValue = priority.toInt()
                                             }
                                          }
                                          // This is the value of the let block, and it becomes the
                                          // section position.
                                          priorityValue
                                       } ?: 0,
                                       color = groupedPoints[subtitle]?.let {
                                          // Section color is the last non-empty color attribute
                                          // among the group's points, or "" if there is none.
                                          // Example: colors "#f00", null, "" give "#f00".
                                          var colorValue = ""
                                          for (point in it) {
                                             val colorAttr = point.attributes?.color
                                             if (colorAttr.isNullOrEmpty().not()) {
                                                // The check above already excludes null, so the !!
                                                // cannot throw here.
                                                colorValue = colorAttr!!
                                             }
                                          }
                                          // This is the value of the let block, and it becomes the
                                          // section color.
                                          colorValue
                                       } ?: "",
                                       image = "",
                                       translations = mutableListOf(
                                          SectionTranslation(
                                             title = subtitle,
                                             sectionId = id,
                                             languageId = languageId
                                          )
                                       ),
                                       items = mutableListOf<Item>().apply {
                                          // Each point in the group becomes one item, in payload
                                          // order, with point.number as its position. The item
                                          // takes the point's own color, not the section color
                                          // chosen above.
                                          groupedPoints[subtitle]?.forEach { point ->
                                             add(
                                                Item(
                                                   id = point.id,
                                                   position = point.number ?: 0,
                                                   color = point.attributes?.color ?: "",
                                                   listImage = point.listImage ?: "",
                                                   socialNetworksImage = point.socialNetworksMedia ?: "",
                                                   translations = mutableListOf(
                                                      ItemTranslation(
                                                         title = point.title ?: "",
                                                         subtitle = point.subtitle ?: "",
                                                         textualDescription = point.languageDesc ?: "",
                                                         audioDescription = point.media ?: "",
                                                         itemId = point.id,
                                                         languageId = languageId
                                                      )
                                                   ),
                                                   // The base image is offset by 100000 to keep its id apart from the item id
                                                   slideshowImages = mutableListOf<SlideshowImage>().apply {
                                                      // Every item gets exactly one slideshow image, built
                                                      // from the point's base image with entry time 0.
                                                      // Example: point id 42 gives slideshow image id
                                                      // 100042, and its translation points to the same
                                                      // 100042.
                                                      add(
                                                         SlideshowImage(
                                                            id = point.id + 100000,
                                                            image = point.baseImage ?: "",
                                                            translations = mutableListOf(
                                                               SlideshowImageTranslation(
                                                                  entryTime = 0L,
                                                                  slideshowImageId = point.id + 100000,
                                                                  languageId = languageId
                                                               )
                                                            ),
                                                            itemId = point.id
                                                         )
                                                      )
                                                   },
                                                   galleryImages = mutableListOf<GalleryImage>().apply {
                                                      // A null slideshow gives an item with no gallery
                                                      // images.
                                                      point.slideshow?.forEach {
                                                         // Each slideshow entry becomes one gallery image
                                                         // with the entry's own id. Its position is the entry
                                                         // time converted with toInt, or 0 when the time is
                                                         // null.
                                                         add(
                                                            GalleryImage(
                                                               id = it.id,
                                                               position = it.time?.toInt() ?: 0,
                                                               image = it.url ?: "",
                                                               translations = mutableListOf(
                                                                  GalleryImageTranslation(
                                                                     description = it.caption ?: "",
                                                                     galleryImageId = it.id,
                                                                     languageId = languageId
                                                                  )
                                                               ),
                                                               itemId = point.id
                                                            )
                                                         )
                                                      }
                                                   },
                                                   sectionId = id
                                                )
                                             )
                                          }
                                       },
                                       tourId = room.id
                                    )
                                 )
                              }
                           }
                        }
                     }
                  },
                  organizationId = id,
                  quizWasStarted = false
               )
            )
         }
      }
   }
)

/**
 * Only the scalar fields are copied. Translations and tours come back as empty lists and must be
 * filled from their own local rows.
 */
fun LocalOrganization.asDataModel(): Organization = Organization(
   id = id,
   position = position,
   facebookUrl = facebookUrl,
   websiteUrl = websiteUrl,
   remoteApiKey = remoteApiKey,
   deleteVersionCode = deleteVersionCode,
   translations = mutableListOf(),
   tours = mutableListOf()
)

/**
 * Translations and tours are dropped, so saving this row does not store them.
 */
fun Organization.asLocalModel(): LocalOrganization = LocalOrganization(
   id = id,
   position = position,
   facebookUrl = facebookUrl,
   websiteUrl = websiteUrl,
   remoteApiKey = remoteApiKey,
   deleteVersionCode = deleteVersionCode
)
