/*
 * Defines the concrete Room database over 21 SQLite tables. It supplies Room's open helper with
 * the steps to create the schema in a fresh file, drop it on a destructive migration, and check on
 * every open that each table's columns, foreign keys and indices match what this class expects.
 * Opening a connection turns foreign keys on and starts the invalidation tracker, whose table list
 * must name the same 21 tables. Each DAO getter builds its implementation against this instance
 * once and then returns that cached object, so all DAOs share one open helper and one tracker.
 * clearAllTables empties every table in one transaction with foreign key checks deferred, then
 * checkpoints the log and vacuums the file.
 */
package com.zalnobex.data_source.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zalnobex.data_source.local.dao.ConcludedItemDao;
import com.zalnobex.data_source.local.dao.ConcludedItemDao_Impl;
import com.zalnobex.data_source.local.dao.DownloadDao;
import com.zalnobex.data_source.local.dao.DownloadDao_Impl;
import com.zalnobex.data_source.local.dao.FavoriteItemDao;
import com.zalnobex.data_source.local.dao.FavoriteItemDao_Impl;
import com.zalnobex.data_source.local.dao.GalleryImageDao;
import com.zalnobex.data_source.local.dao.GalleryImageDao_Impl;
import com.zalnobex.data_source.local.dao.GalleryImageTranslationDao;
import com.zalnobex.data_source.local.dao.GalleryImageTranslationDao_Impl;
import com.zalnobex.data_source.local.dao.ItemDao;
import com.zalnobex.data_source.local.dao.ItemDao_Impl;
import com.zalnobex.data_source.local.dao.ItemTranslationDao;
import com.zalnobex.data_source.local.dao.ItemTranslationDao_Impl;
import com.zalnobex.data_source.local.dao.LanguageDao;
import com.zalnobex.data_source.local.dao.LanguageDao_Impl;
import com.zalnobex.data_source.local.dao.OrganizationDao;
import com.zalnobex.data_source.local.dao.OrganizationDao_Impl;
import com.zalnobex.data_source.local.dao.OrganizationTranslationDao;
import com.zalnobex.data_source.local.dao.OrganizationTranslationDao_Impl;
import com.zalnobex.data_source.local.dao.SectionDao;
import com.zalnobex.data_source.local.dao.SectionDao_Impl;
import com.zalnobex.data_source.local.dao.SectionTranslationDao;
import com.zalnobex.data_source.local.dao.SectionTranslationDao_Impl;
import com.zalnobex.data_source.local.dao.SessionDao;
import com.zalnobex.data_source.local.dao.SessionDao_Impl;
import com.zalnobex.data_source.local.dao.SlideshowImageDao;
import com.zalnobex.data_source.local.dao.SlideshowImageDao_Impl;
import com.zalnobex.data_source.local.dao.SlideshowImageTranslationDao;
import com.zalnobex.data_source.local.dao.SlideshowImageTranslationDao_Impl;
import com.zalnobex.data_source.local.dao.TourDao;
import com.zalnobex.data_source.local.dao.TourDao_Impl;
import com.zalnobex.data_source.local.dao.TourTranslationDao;
import com.zalnobex.data_source.local.dao.TourTranslationDao_Impl;
import com.zalnobex.data_source.local.dao.UserDao;
import com.zalnobex.data_source.local.dao.UserDao_Impl;
import com.zalnobex.data_source.local.dao.VersionDao;
import com.zalnobex.data_source.local.dao.VersionDao_Impl;
import com.zalnobex.data_source.local.dao.VersionTranslationDao;
import com.zalnobex.data_source.local.dao.VersionTranslationDao_Impl;
import com.zalnobex.data_source.local.dao.ViewedItemDao;
import com.zalnobex.data_source.local.dao.ViewedItemDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each DAO is built on first request and reused for the life of this instance; the remaining
 * methods plug schema creation, dropping, checking, opening and clearing into Room's database
 * lifecycle.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDatabase_Impl extends LocalDatabase {
  // Volatile so that the unlocked null check in getLanguageDao sees a fully built LanguageDao_Impl
  // once another thread has published it inside the synchronized block; stays null until the first
  // call.
  private volatile LanguageDao _languageDao;

  // Set once by getVersionDao under the instance lock and returned by every later call.
  private volatile VersionDao _versionDao;

  // Set once by getVersionTranslationDao; null until then.
  private volatile VersionTranslationDao _versionTranslationDao;

  // Set once by getOrganizationDao; null until then.
  private volatile OrganizationDao _organizationDao;

  // Set once by getOrganizationTranslationDao; null until then.
  private volatile OrganizationTranslationDao _organizationTranslationDao;

  // Set once by getTourDao; null until then.
  private volatile TourDao _tourDao;

  // Set once by getTourTranslationDao; null until then.
  private volatile TourTranslationDao _tourTranslationDao;

  // Set once by getSectionDao; null until then.
  private volatile SectionDao _sectionDao;

  // Set once by getSectionTranslationDao; null until then.
  private volatile SectionTranslationDao _sectionTranslationDao;

  // Set once by getItemDao; null until then.
  private volatile ItemDao _itemDao;

  // Set once by getItemTranslationDao; null until then.
  private volatile ItemTranslationDao _itemTranslationDao;

  // Set once by getSlideshowImageDao; null until then.
  private volatile SlideshowImageDao _slideshowImageDao;

  // Set once by getSlideshowImageTranslationDao; null until then.
  private volatile SlideshowImageTranslationDao _slideshowImageTranslationDao;

  // Set once by getGalleryImageDao; null until then.
  private volatile GalleryImageDao _galleryImageDao;

  // Set once by getGalleryImageTranslationDao; null until then.
  private volatile GalleryImageTranslationDao _galleryImageTranslationDao;

  // Set once by getUserDao; null until then.
  private volatile UserDao _userDao;

  // Set once by getDownloadDao; null until then.
  private volatile DownloadDao _downloadDao;

  // Set once by getSessionDao; null until then.
  private volatile SessionDao _sessionDao;

  // Set once by getViewedItemDao; null until then.
  private volatile ViewedItemDao _viewedItemDao;

  // Set once by getConcludedItemDao; null until then.
  private volatile ConcludedItemDao _concludedItemDao;

  // Set once by getFavoriteItemDao; like the other DAO fields it is written only inside its
  // getter's synchronized block.
  private volatile FavoriteItemDao _favoriteItemDao;

  // Builds the SQLite open helper Room uses for every connection. The anonymous delegate supplies
  // schema version 1 along with its create, drop, open and validation steps. RoomOpenHelper wraps
  // the delegate as the open callback, and the factory taken from the configuration turns the file
  // name and that callback into the helper that is returned.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version stored in the file. The two strings after
    // the delegate are identity hashes that RoomOpenHelper compares with the row in
    // room_master_table. The first must stay equal to the value written at the end of
    // createAllTables, or an existing file is rejected as a different schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs when the file has no schema yet. Each statement uses IF NOT EXISTS, so running it
      // again over existing tables changes nothing except the final INSERT OR REPLACE. Referenced
      // tables are created before the tables whose foreign keys point at them. Every column is NOT
      // NULL, so every insert must supply every value.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Language has a single INTEGER PRIMARY KEY on id and no foreign keys of its own. All
        // seven translation tables, plus Download and Session, reference its id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Language` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `code` TEXT NOT NULL, `title` TEXT NOT NULL, `main_icon` TEXT NOT NULL, `secondary_icon` TEXT NOT NULL, `enabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This index is on the primary key column, and it is still required: onValidateSchema
        // lists index_Language_id, so leaving this statement out would make validation fail for
        // Language right after creation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Language_id` ON `Language` (`id`)");
        // Version has the same columns as Language except title; per-language title, subtitle and
        // info for each Version row sit in VersionTranslation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Version` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `code` TEXT NOT NULL, `main_icon` TEXT NOT NULL, `secondary_icon` TEXT NOT NULL, `enabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Version_id` ON `Version` (`id`)");
        // The composite key (version_id, language_id) allows at most one row per pair, so a second
        // row for version 3 in language 2 conflicts with the first. Both foreign keys cascade on
        // delete: removing Version 3 or Language 2 also removes that translation row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `VersionTranslation` (`title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `info` TEXT NOT NULL, `version_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, PRIMARY KEY(`version_id`, `language_id`), FOREIGN KEY(`version_id`) REFERENCES `Version`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`language_id`) REFERENCES `Language`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each translation table gets one index per key column plus one on the pair, and
        // validation expects all three.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_VersionTranslation_version_id` ON `VersionTranslation` (`version_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_VersionTranslation_language_id` ON `VersionTranslation` (`language_id`)");
        // The pair index lists version_id before language_id; its name, column list and order must
        // match the set built for VersionTranslation in onValidateSchema.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_VersionTranslation_version_id_language_id` ON `VersionTranslation` (`version_id`, `language_id`)");
        // Organization has no foreign keys; Tour, OrganizationTranslation, Download and Session
        // reference its id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Organization` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `facebook_url` TEXT NOT NULL, `website_url` TEXT NOT NULL, `remote_api_key` TEXT NOT NULL, `delete_version_code` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Organization_id` ON `Organization` (`id`)");
        // Follows the VersionTranslation pattern: one row per (organization_id, language_id), and
        // deleting either parent cascades to it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OrganizationTranslation` (`title` TEXT NOT NULL, `customized_title` TEXT NOT NULL, `who_are_we_description` TEXT NOT NULL, `information_description` TEXT NOT NULL, `credits_description` TEXT NOT NULL, `organization_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, PRIMARY KEY(`organization_id`, `language_id`), FOREIGN KEY(`organization_id`) REFERENCES `Organization`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`language_id`) REFERENCES `Language`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_OrganizationTranslation_organization_id` ON `OrganizationTranslation` (`organization_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_OrganizationTranslation_language_id` ON `OrganizationTranslation` (`language_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_OrganizationTranslation_organization_id_language_id` ON `OrganizationTranslation` (`organization_id`, `language_id`)");
        // Each Tour belongs to one Organization and is deleted with it. The cascade continues from
        // Tour to TourTranslation and Section, from Section to SectionTranslation and Item, and
        // from Item to ItemTranslation, SlideshowImage and GalleryImage with their translations.
        // Session references Tour with NO ACTION, and ViewedItem, ConcludedItem and FavoriteItem
        // reference Item with NO ACTION. With foreign keys on, a cascade that reaches a row still
        // referenced from those tables ends in a foreign key error, and the deleting statement
        // fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tour` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `image` TEXT NOT NULL, `color` TEXT NOT NULL, `quiz_was_started` INTEGER NOT NULL, `correct_questions` INTEGER NOT NULL, `organization_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`organization_id`) REFERENCES `Organization`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tour_id` ON `Tour` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tour_organization_id` ON `Tour` (`organization_id`)");
        // The pair index on (id, organization_id) sits beside the two single-column indices, and
        // validation requires all three.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tour_id_organization_id` ON `Tour` (`id`, `organization_id`)");
        // Holds title, textual_description and additional_information for each (tour_id,
        // language_id) pair; it cascades from both Tour and Language.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TourTranslation` (`title` TEXT NOT NULL, `textual_description` TEXT NOT NULL, `additional_information` TEXT NOT NULL, `tour_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, PRIMARY KEY(`tour_id`, `language_id`), FOREIGN KEY(`tour_id`) REFERENCES `Tour`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`language_id`) REFERENCES `Language`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TourTranslation_tour_id` ON `TourTranslation` (`tour_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TourTranslation_language_id` ON `TourTranslation` (`language_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TourTranslation_tour_id_language_id` ON `TourTranslation` (`tour_id`, `language_id`)");
        // A Section belongs to one Tour through tour_id and is removed with it. position and the
        // TEXT columns carry no constraint beyond NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Section` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `color` TEXT NOT NULL, `image` TEXT NOT NULL, `tour_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`tour_id`) REFERENCES `Tour`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Section_id` ON `Section` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Section_tour_id` ON `Section` (`tour_id`)");
        // Same three-index layout as Tour, with tour_id in place of organization_id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Section_id_tour_id` ON `Section` (`id`, `tour_id`)");
        // SectionTranslation stores only a title beside its composite key; both keys cascade.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SectionTranslation` (`title` TEXT NOT NULL, `section_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, PRIMARY KEY(`section_id`, `language_id`), FOREIGN KEY(`section_id`) REFERENCES `Section`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`language_id`) REFERENCES `Language`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SectionTranslation_section_id` ON `SectionTranslation` (`section_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SectionTranslation_language_id` ON `SectionTranslation` (`language_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SectionTranslation_section_id_language_id` ON `SectionTranslation` (`section_id`, `language_id`)");
        // Each Item belongs to one Section through a cascading key. Item is the parent of
        // ItemTranslation, SlideshowImage and GalleryImage, and the NO ACTION target of
        // ViewedItem, ConcludedItem and FavoriteItem.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Item` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `color` TEXT NOT NULL, `list_image` TEXT NOT NULL, `social_networks_image` TEXT NOT NULL, `section_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`section_id`) REFERENCES `Section`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Item_id` ON `Item` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Item_section_id` ON `Item` (`section_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Item_id_section_id` ON `Item` (`id`, `section_id`)");
        // ItemTranslation holds four TEXT columns per (item_id, language_id) pair; deleting the
        // Item or the Language removes the row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ItemTranslation` (`title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `textual_description` TEXT NOT NULL, `audio_description` TEXT NOT NULL, `item_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, PRIMARY KEY(`item_id`, `language_id`), FOREIGN KEY(`item_id`) REFERENCES `Item`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`language_id`) REFERENCES `Language`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ItemTranslation_item_id` ON `ItemTranslation` (`item_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ItemTranslation_language_id` ON `ItemTranslation` (`language_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ItemTranslation_item_id_language_id` ON `ItemTranslation` (`item_id`, `language_id`)");
        // SlideshowImage has no position column, unlike GalleryImage; its only per-language value
        // is entry_time in SlideshowImageTranslation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SlideshowImage` (`id` INTEGER NOT NULL, `image` TEXT NOT NULL, `item_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`item_id`) REFERENCES `Item`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SlideshowImage_id` ON `SlideshowImage` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SlideshowImage_item_id` ON `SlideshowImage` (`item_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SlideshowImage_id_item_id` ON `SlideshowImage` (`id`, `item_id`)");
        // Keyed on (slideshow_image_id, language_id), so each slideshow image has at most one
        // entry_time per language. entry_time is an INTEGER, and both parents cascade.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SlideshowImageTranslation` (`entry_time` INTEGER NOT NULL, `slideshow_image_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, PRIMARY KEY(`slideshow_image_id`, `language_id`), FOREIGN KEY(`slideshow_image_id`) REFERENCES `SlideshowImage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`language_id`) REFERENCES `Language`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SlideshowImageTranslation_slideshow_image_id` ON `SlideshowImageTranslation` (`slideshow_image_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SlideshowImageTranslation_language_id` ON `SlideshowImageTranslation` (`language_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SlideshowImageTranslation_slideshow_image_id_language_id` ON `SlideshowImageTranslation` (`slideshow_image_id`, `language_id`)");
        // GalleryImage adds a position column and cascades from Item in the same way as
        // SlideshowImage.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GalleryImage` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `image` TEXT NOT NULL, `item_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`item_id`) REFERENCES `Item`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_GalleryImage_id` ON `GalleryImage` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_GalleryImage_item_id` ON `GalleryImage` (`item_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_GalleryImage_id_item_id` ON `GalleryImage` (`id`, `item_id`)");
        // One description per (gallery_image_id, language_id); removing the image or the language
        // removes it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GalleryImageTranslation` (`description` TEXT NOT NULL, `gallery_image_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, PRIMARY KEY(`gallery_image_id`, `language_id`), FOREIGN KEY(`gallery_image_id`) REFERENCES `GalleryImage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`language_id`) REFERENCES `Language`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_GalleryImageTranslation_gallery_image_id` ON `GalleryImageTranslation` (`gallery_image_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_GalleryImageTranslation_language_id` ON `GalleryImageTranslation` (`language_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_GalleryImageTranslation_gallery_image_id_language_id` ON `GalleryImageTranslation` (`gallery_image_id`, `language_id`)");
        // User has no foreign keys. selected_language_id, selected_version_id,
        // selected_organization_id and selected_tour_id are plain integers, so the schema does not
        // tie them to existing rows, and deleting the row they name leaves them unchanged. The
        // selected codes are stored as TEXT next to the ids.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `username` TEXT NOT NULL, `device_language` TEXT NOT NULL, `created_at` TEXT NOT NULL, `statistics_enabled` INTEGER NOT NULL, `detection_enabled` INTEGER NOT NULL, `was_installed_from_play_store` INTEGER NOT NULL, `extra1` TEXT NOT NULL, `extra2` TEXT NOT NULL, `selected_language_id` INTEGER NOT NULL, `selected_language_code` TEXT NOT NULL, `selected_version_id` INTEGER NOT NULL, `selected_version_code` TEXT NOT NULL, `selected_organization_id` INTEGER NOT NULL, `selected_tour_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_User_id` ON `User` (`id`)");
        // Download references Organization, Version and Language with NO ACTION and User with
        // CASCADE; tour_id has no foreign key. Deleting a User removes that user's Download rows.
        // Deleting an Organization, Version or Language that a Download still references fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Download` (`id` INTEGER NOT NULL, `downloaded_at` TEXT NOT NULL, `organization_id` INTEGER NOT NULL, `tour_id` INTEGER NOT NULL, `version_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`organization_id`) REFERENCES `Organization`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`version_id`) REFERENCES `Version`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`language_id`) REFERENCES `Language`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`user_id`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Download_id` ON `Download` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Download_organization_id` ON `Download` (`organization_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Download_version_id` ON `Download` (`version_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Download_language_id` ON `Download` (`language_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Download_user_id` ON `Download` (`user_id`)");
        // This wide index covers id and the four columns that have foreign keys, in that order;
        // tour_id is not part of it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Download_id_organization_id_version_id_language_id_user_id` ON `Download` (`id`, `organization_id`, `version_id`, `language_id`, `user_id`)");
        // Session has five foreign keys, and only user_id cascades. organization_id, tour_id,
        // version_id and language_id use NO ACTION, which blocks deleting a parent row that a
        // Session still references.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Session` (`id` INTEGER NOT NULL, `started_at` TEXT NOT NULL, `ended_at` TEXT NOT NULL, `organization_id` INTEGER NOT NULL, `tour_id` INTEGER NOT NULL, `version_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`organization_id`) REFERENCES `Organization`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`tour_id`) REFERENCES `Tour`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`version_id`) REFERENCES `Version`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`language_id`) REFERENCES `Language`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`user_id`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Session_id` ON `Session` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Session_organization_id` ON `Session` (`organization_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Session_tour_id` ON `Session` (`tour_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Session_version_id` ON `Session` (`version_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Session_language_id` ON `Session` (`language_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Session_user_id` ON `Session` (`user_id`)");
        // Unlike the wide index on Download, this one starts at organization_id, leaves out id,
        // and includes tour_id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Session_organization_id_tour_id_version_id_language_id_user_id` ON `Session` (`organization_id`, `tour_id`, `version_id`, `language_id`, `user_id`)");
        // ViewedItem links an Item, a Session and a User. item_id and session_id use NO ACTION, so
        // a Session with ViewedItem rows cannot be deleted. Removing a User cascades both to its
        // Session rows and to its ViewedItem rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ViewedItem` (`id` INTEGER NOT NULL, `started_at` TEXT NOT NULL, `ended_at` TEXT NOT NULL, `time_displayed` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `accessed_by` TEXT NOT NULL, `accessed_quiz` INTEGER NOT NULL, `accessed_gallery` INTEGER NOT NULL, `accessed_ar` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `session_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`item_id`) REFERENCES `Item`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`session_id`) REFERENCES `Session`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`user_id`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ViewedItem_id` ON `ViewedItem` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ViewedItem_item_id` ON `ViewedItem` (`item_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ViewedItem_session_id` ON `ViewedItem` (`session_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ViewedItem_user_id` ON `ViewedItem` (`user_id`)");
        // The composite index covers id, session_id and user_id but not item_id, which has only
        // its single-column index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ViewedItem_id_session_id_user_id` ON `ViewedItem` (`id`, `session_id`, `user_id`)");
        // ConcludedItem and FavoriteItem have the same shape: a TEXT timestamp, item_id with NO
        // ACTION and user_id with CASCADE.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ConcludedItem` (`id` INTEGER NOT NULL, `concluded_at` TEXT NOT NULL, `item_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`item_id`) REFERENCES `Item`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`user_id`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ConcludedItem_id` ON `ConcludedItem` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ConcludedItem_item_id` ON `ConcludedItem` (`item_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ConcludedItem_user_id` ON `ConcludedItem` (`user_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ConcludedItem_id_item_id_user_id` ON `ConcludedItem` (`id`, `item_id`, `user_id`)");
        // Same shape as ConcludedItem, with added_at as the timestamp column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteItem` (`id` INTEGER NOT NULL, `added_at` TEXT NOT NULL, `item_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`item_id`) REFERENCES `Item`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`user_id`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FavoriteItem_id` ON `FavoriteItem` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FavoriteItem_item_id` ON `FavoriteItem` (`item_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FavoriteItem_user_id` ON `FavoriteItem` (`user_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FavoriteItem_id_item_id_user_id` ON `FavoriteItem` (`id`, `item_id`, `user_id`)");
        // room_master_table is read by Room itself to confirm the schema identity. It is left out
        // of the invalidation tracker, dropAllTables and clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps exactly one row, which INSERT OR REPLACE overwrites on each run. The
        // hash must equal the first hash passed to RoomOpenHelper, or the next open of this file
        // fails the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c5faffe97f74996263fb95a78c5c43a3')");
      }

      // Used for a destructive migration. It removes every entity table so that createAllTables
      // can build them again, then tells the registered callbacks. Indices go with their tables.
      // room_master_table is not dropped; createAllTables overwrites its single row afterwards.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Each DROP uses IF EXISTS, so a table absent from the file does not stop the remaining
        // drops.
        db.execSQL("DROP TABLE IF EXISTS `Language`");
        db.execSQL("DROP TABLE IF EXISTS `Version`");
        db.execSQL("DROP TABLE IF EXISTS `VersionTranslation`");
        db.execSQL("DROP TABLE IF EXISTS `Organization`");
        db.execSQL("DROP TABLE IF EXISTS `OrganizationTranslation`");
        db.execSQL("DROP TABLE IF EXISTS `Tour`");
        db.execSQL("DROP TABLE IF EXISTS `TourTranslation`");
        db.execSQL("DROP TABLE IF EXISTS `Section`");
        db.execSQL("DROP TABLE IF EXISTS `SectionTranslation`");
        db.execSQL("DROP TABLE IF EXISTS `Item`");
        db.execSQL("DROP TABLE IF EXISTS `ItemTranslation`");
        db.execSQL("DROP TABLE IF EXISTS `SlideshowImage`");
        db.execSQL("DROP TABLE IF EXISTS `SlideshowImageTranslation`");
        db.execSQL("DROP TABLE IF EXISTS `GalleryImage`");
        db.execSQL("DROP TABLE IF EXISTS `GalleryImageTranslation`");
        db.execSQL("DROP TABLE IF EXISTS `User`");
        db.execSQL("DROP TABLE IF EXISTS `Download`");
        db.execSQL("DROP TABLE IF EXISTS `Session`");
        db.execSQL("DROP TABLE IF EXISTS `ViewedItem`");
        db.execSQL("DROP TABLE IF EXISTS `ConcludedItem`");
        db.execSQL("DROP TABLE IF EXISTS `FavoriteItem`");
        // mCallbacks holds callbacks registered on the database builder and is null when none were
        // added; each one is told that the stored data was discarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file and does no schema work of its own; it only
      // forwards the new database to the registered callbacks, in registration order.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after any creation or migration. mDatabase is set first so the base
      // class has the live connection. Foreign keys are then turned on before any DAO query can
      // run, and the invalidation tracker is initialised on this connection before user callbacks
      // see it.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the tracker built by createInvalidationTracker on this connection so that
        // writes to the 21 listed tables can be reported to observers.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Removes the sync triggers that Room keeps for full-text tables before a migration runs;
      // none of the tables created here is a full-text table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is rebuilt after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Checks the file against the expected schema table by table, in createAllTables order. For
      // each table it builds a TableInfo from literal column, foreign key and index sets, reads
      // the live TableInfo from the file, and returns a failed result at the first mismatch with
      // both descriptions. RoomOpenHelper runs this after creating or migrating and treats a false
      // result as a fatal schema error, so every literal here must track the matching CREATE
      // statement.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Sized to the table's column count. Keys are column names, so a repeated name would
        // silently replace the earlier entry.
        final HashMap<String, TableInfo.Column> _columnsLanguage = new HashMap<String, TableInfo.Column>(7);
        // The arguments are the name, declared type, not-null flag, primary key position (1 for
        // the only key column, 0 for columns outside the key), default value and origin; null
        // means no default.
        _columnsLanguage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("main_icon", new TableInfo.Column("main_icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("secondary_icon", new TableInfo.Column("secondary_icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Language declares no foreign keys, so the expected set is empty, and the live table must
        // have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguage = new HashSet<TableInfo.Index>(1);
        // Index arguments are the name, the unique flag, the columns and their sort orders. false
        // matches the plain CREATE INDEX in createAllTables, so a UNIQUE index of the same name in
        // the file would fail this check.
        _indicesLanguage.add(new TableInfo.Index("index_Language_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoLanguage = new TableInfo("Language", _columnsLanguage, _foreignKeysLanguage, _indicesLanguage);
        // Reads the table's actual columns, foreign keys and indices from the open database.
        final TableInfo _existingLanguage = TableInfo.read(db, "Language");
        // Equality compares the name, columns, foreign keys and indices. For example, a Language
        // table without secondary_icon gives six columns against the expected seven and fails
        // here, so the tables after it are not checked.
        if (!_infoLanguage.equals(_existingLanguage)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions on separate lines for diagnosis.
          return new RoomOpenHelper.ValidationResult(false, "Language(com.zalnobex.data_source.local.model.Language).\n"
                  + " Expected:\n" + _infoLanguage + "\n"
                  + " Found:\n" + _existingLanguage);
        }
        // Version is checked the same way: six columns, no foreign keys, one index on id.
        final HashMap<String, TableInfo.Column> _columnsVersion = new HashMap<String, TableInfo.Column>(6);
        _columnsVersion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("main_icon", new TableInfo.Column("main_icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("secondary_icon", new TableInfo.Column("secondary_icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersion.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVersion = new HashSet<TableInfo.Index>(1);
        _indicesVersion.add(new TableInfo.Index("index_Version_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoVersion = new TableInfo("Version", _columnsVersion, _foreignKeysVersion, _indicesVersion);
        final TableInfo _existingVersion = TableInfo.read(db, "Version");
        if (!_infoVersion.equals(_existingVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "Version(com.zalnobex.data_source.local.model.Version).\n"
                  + " Expected:\n" + _infoVersion + "\n"
                  + " Found:\n" + _existingVersion);
        }
        // VersionTranslation has five columns, two of them forming the key.
        final HashMap<String, TableInfo.Column> _columnsVersionTranslation = new HashMap<String, TableInfo.Column>(5);
        _columnsVersionTranslation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionTranslation.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionTranslation.put("info", new TableInfo.Column("info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key positions 1 and 2 put version_id before language_id, as in PRIMARY KEY(version_id,
        // language_id); swapping them would fail validation on a correctly created file.
        _columnsVersionTranslation.put("version_id", new TableInfo.Column("version_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVersionTranslation.put("language_id", new TableInfo.Column("language_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVersionTranslation = new HashSet<TableInfo.ForeignKey>(2);
        // ForeignKey takes the referenced table, then the ON DELETE action, then the ON UPDATE
        // action, then the local and referenced columns. Here DELETE comes before UPDATE, the
        // reverse of the order in the SQL text.
        _foreignKeysVersionTranslation.add(new TableInfo.ForeignKey("Version", "CASCADE", "NO ACTION", Arrays.asList("version_id"), Arrays.asList("id")));
        _foreignKeysVersionTranslation.add(new TableInfo.ForeignKey("Language", "CASCADE", "NO ACTION", Arrays.asList("language_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVersionTranslation = new HashSet<TableInfo.Index>(3);
        _indicesVersionTranslation.add(new TableInfo.Index("index_VersionTranslation_version_id", false, Arrays.asList("version_id"), Arrays.asList("ASC")));
        _indicesVersionTranslation.add(new TableInfo.Index("index_VersionTranslation_language_id", false, Arrays.asList("language_id"), Arrays.asList("ASC")));
        // Column and order lists are matched by position, so the composite index must list
        // version_id before language_id, exactly as its CREATE INDEX does.
        _indicesVersionTranslation.add(new TableInfo.Index("index_VersionTranslation_version_id_language_id", false, Arrays.asList("version_id", "language_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoVersionTranslation = new TableInfo("VersionTranslation", _columnsVersionTranslation, _foreignKeysVersionTranslation, _indicesVersionTranslation);
        final TableInfo _existingVersionTranslation = TableInfo.read(db, "VersionTranslation");
        if (!_infoVersionTranslation.equals(_existingVersionTranslation)) {
          return new RoomOpenHelper.ValidationResult(false, "VersionTranslation(com.zalnobex.data_source.local.model.VersionTranslation).\n"
                  + " Expected:\n" + _infoVersionTranslation + "\n"
                  + " Found:\n" + _existingVersionTranslation);
        }
        // Organization: six columns, no foreign keys and one index on id.
        final HashMap<String, TableInfo.Column> _columnsOrganization = new HashMap<String, TableInfo.Column>(6);
        _columnsOrganization.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("facebook_url", new TableInfo.Column("facebook_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("website_url", new TableInfo.Column("website_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("remote_api_key", new TableInfo.Column("remote_api_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("delete_version_code", new TableInfo.Column("delete_version_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganization = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganization = new HashSet<TableInfo.Index>(1);
        _indicesOrganization.add(new TableInfo.Index("index_Organization_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoOrganization = new TableInfo("Organization", _columnsOrganization, _foreignKeysOrganization, _indicesOrganization);
        final TableInfo _existingOrganization = TableInfo.read(db, "Organization");
        if (!_infoOrganization.equals(_existingOrganization)) {
          return new RoomOpenHelper.ValidationResult(false, "Organization(com.zalnobex.data_source.local.model.Organization).\n"
                  + " Expected:\n" + _infoOrganization + "\n"
                  + " Found:\n" + _existingOrganization);
        }
        // OrganizationTranslation: five TEXT columns plus the two key columns, seven in all.
        final HashMap<String, TableInfo.Column> _columnsOrganizationTranslation = new HashMap<String, TableInfo.Column>(7);
        _columnsOrganizationTranslation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationTranslation.put("customized_title", new TableInfo.Column("customized_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationTranslation.put("who_are_we_description", new TableInfo.Column("who_are_we_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationTranslation.put("information_description", new TableInfo.Column("information_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationTranslation.put("credits_description", new TableInfo.Column("credits_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationTranslation.put("organization_id", new TableInfo.Column("organization_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationTranslation.put("language_id", new TableInfo.Column("language_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Two cascading keys, to Organization and to Language. The set ignores insertion order, so
        // only its contents are compared.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganizationTranslation = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysOrganizationTranslation.add(new TableInfo.ForeignKey("Organization", "CASCADE", "NO ACTION", Arrays.asList("organization_id"), Arrays.asList("id")));
        _foreignKeysOrganizationTranslation.add(new TableInfo.ForeignKey("Language", "CASCADE", "NO ACTION", Arrays.asList("language_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOrganizationTranslation = new HashSet<TableInfo.Index>(3);
        _indicesOrganizationTranslation.add(new TableInfo.Index("index_OrganizationTranslation_organization_id", false, Arrays.asList("organization_id"), Arrays.asList("ASC")));
        _indicesOrganizationTranslation.add(new TableInfo.Index("index_OrganizationTranslation_language_id", false, Arrays.asList("language_id"), Arrays.asList("ASC")));
        _indicesOrganizationTranslation.add(new TableInfo.Index("index_OrganizationTranslation_organization_id_language_id", false, Arrays.asList("organization_id", "language_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoOrganizationTranslation = new TableInfo("OrganizationTranslation", _columnsOrganizationTranslation, _foreignKeysOrganizationTranslation, _indicesOrganizationTranslation);
        final TableInfo _existingOrganizationTranslation = TableInfo.read(db, "OrganizationTranslation");
        if (!_infoOrganizationTranslation.equals(_existingOrganizationTranslation)) {
          return new RoomOpenHelper.ValidationResult(false, "OrganizationTranslation(com.zalnobex.data_source.local.model.OrganizationTranslation).\n"
                  + " Expected:\n" + _infoOrganizationTranslation + "\n"
                  + " Found:\n" + _existingOrganizationTranslation);
        }
        // Tour: seven columns, one foreign key and three indices.
        final HashMap<String, TableInfo.Column> _columnsTour = new HashMap<String, TableInfo.Column>(7);
        _columnsTour.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTour.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTour.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTour.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTour.put("quiz_was_started", new TableInfo.Column("quiz_was_started", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTour.put("correct_questions", new TableInfo.Column("correct_questions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // organization_id is outside the primary key, so its position is 0 even though a foreign
        // key uses it.
        _columnsTour.put("organization_id", new TableInfo.Column("organization_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTour = new HashSet<TableInfo.ForeignKey>(1);
        // Must say CASCADE for delete and NO ACTION for update to match the foreign key clause in
        // the Tour CREATE TABLE.
        _foreignKeysTour.add(new TableInfo.ForeignKey("Organization", "CASCADE", "NO ACTION", Arrays.asList("organization_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTour = new HashSet<TableInfo.Index>(3);
        _indicesTour.add(new TableInfo.Index("index_Tour_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesTour.add(new TableInfo.Index("index_Tour_organization_id", false, Arrays.asList("organization_id"), Arrays.asList("ASC")));
        _indicesTour.add(new TableInfo.Index("index_Tour_id_organization_id", false, Arrays.asList("id", "organization_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTour = new TableInfo("Tour", _columnsTour, _foreignKeysTour, _indicesTour);
        final TableInfo _existingTour = TableInfo.read(db, "Tour");
        if (!_infoTour.equals(_existingTour)) {
          return new RoomOpenHelper.ValidationResult(false, "Tour(com.zalnobex.data_source.local.model.Tour).\n"
                  + " Expected:\n" + _infoTour + "\n"
                  + " Found:\n" + _existingTour);
        }
        // TourTranslation follows the translation pattern with three TEXT columns and key
        // positions 1 for tour_id and 2 for language_id.
        final HashMap<String, TableInfo.Column> _columnsTourTranslation = new HashMap<String, TableInfo.Column>(5);
        _columnsTourTranslation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTourTranslation.put("textual_description", new TableInfo.Column("textual_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTourTranslation.put("additional_information", new TableInfo.Column("additional_information", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTourTranslation.put("tour_id", new TableInfo.Column("tour_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTourTranslation.put("language_id", new TableInfo.Column("language_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTourTranslation = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysTourTranslation.add(new TableInfo.ForeignKey("Tour", "CASCADE", "NO ACTION", Arrays.asList("tour_id"), Arrays.asList("id")));
        _foreignKeysTourTranslation.add(new TableInfo.ForeignKey("Language", "CASCADE", "NO ACTION", Arrays.asList("language_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTourTranslation = new HashSet<TableInfo.Index>(3);
        _indicesTourTranslation.add(new TableInfo.Index("index_TourTranslation_tour_id", false, Arrays.asList("tour_id"), Arrays.asList("ASC")));
        _indicesTourTranslation.add(new TableInfo.Index("index_TourTranslation_language_id", false, Arrays.asList("language_id"), Arrays.asList("ASC")));
        _indicesTourTranslation.add(new TableInfo.Index("index_TourTranslation_tour_id_language_id", false, Arrays.asList("tour_id", "language_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTourTranslation = new TableInfo("TourTranslation", _columnsTourTranslation, _foreignKeysTourTranslation, _indicesTourTranslation);
        final TableInfo _existingTourTranslation = TableInfo.read(db, "TourTranslation");
        if (!_infoTourTranslation.equals(_existingTourTranslation)) {
          return new RoomOpenHelper.ValidationResult(false, "TourTranslation(com.zalnobex.data_source.local.model.TourTranslation).\n"
                  + " Expected:\n" + _infoTourTranslation + "\n"
                  + " Found:\n" + _existingTourTranslation);
        }
        // Section: five columns, a cascading key to Tour and three indices.
        final HashMap<String, TableInfo.Column> _columnsSection = new HashMap<String, TableInfo.Column>(5);
        _columnsSection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("tour_id", new TableInfo.Column("tour_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSection = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSection.add(new TableInfo.ForeignKey("Tour", "CASCADE", "NO ACTION", Arrays.asList("tour_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSection = new HashSet<TableInfo.Index>(3);
        _indicesSection.add(new TableInfo.Index("index_Section_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesSection.add(new TableInfo.Index("index_Section_tour_id", false, Arrays.asList("tour_id"), Arrays.asList("ASC")));
        _indicesSection.add(new TableInfo.Index("index_Section_id_tour_id", false, Arrays.asList("id", "tour_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoSection = new TableInfo("Section", _columnsSection, _foreignKeysSection, _indicesSection);
        final TableInfo _existingSection = TableInfo.read(db, "Section");
        if (!_infoSection.equals(_existingSection)) {
          return new RoomOpenHelper.ValidationResult(false, "Section(com.zalnobex.data_source.local.model.Section).\n"
                  + " Expected:\n" + _infoSection + "\n"
                  + " Found:\n" + _existingSection);
        }
        // SectionTranslation: one TEXT column plus the (section_id, language_id) key.
        final HashMap<String, TableInfo.Column> _columnsSectionTranslation = new HashMap<String, TableInfo.Column>(3);
        _columnsSectionTranslation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionTranslation.put("section_id", new TableInfo.Column("section_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSectionTranslation.put("language_id", new TableInfo.Column("language_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSectionTranslation = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysSectionTranslation.add(new TableInfo.ForeignKey("Section", "CASCADE", "NO ACTION", Arrays.asList("section_id"), Arrays.asList("id")));
        _foreignKeysSectionTranslation.add(new TableInfo.ForeignKey("Language", "CASCADE", "NO ACTION", Arrays.asList("language_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSectionTranslation = new HashSet<TableInfo.Index>(3);
        _indicesSectionTranslation.add(new TableInfo.Index("index_SectionTranslation_section_id", false, Arrays.asList("section_id"), Arrays.asList("ASC")));
        _indicesSectionTranslation.add(new TableInfo.Index("index_SectionTranslation_language_id", false, Arrays.asList("language_id"), Arrays.asList("ASC")));
        _indicesSectionTranslation.add(new TableInfo.Index("index_SectionTranslation_section_id_language_id", false, Arrays.asList("section_id", "language_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoSectionTranslation = new TableInfo("SectionTranslation", _columnsSectionTranslation, _foreignKeysSectionTranslation, _indicesSectionTranslation);
        final TableInfo _existingSectionTranslation = TableInfo.read(db, "SectionTranslation");
        if (!_infoSectionTranslation.equals(_existingSectionTranslation)) {
          return new RoomOpenHelper.ValidationResult(false, "SectionTranslation(com.zalnobex.data_source.local.model.SectionTranslation).\n"
                  + " Expected:\n" + _infoSectionTranslation + "\n"
                  + " Found:\n" + _existingSectionTranslation);
        }
        // Item: six columns, a cascading key to Section, and indices on id, section_id and the
        // pair.
        final HashMap<String, TableInfo.Column> _columnsItem = new HashMap<String, TableInfo.Column>(6);
        _columnsItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("list_image", new TableInfo.Column("list_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("social_networks_image", new TableInfo.Column("social_networks_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("section_id", new TableInfo.Column("section_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItem = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysItem.add(new TableInfo.ForeignKey("Section", "CASCADE", "NO ACTION", Arrays.asList("section_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesItem = new HashSet<TableInfo.Index>(3);
        _indicesItem.add(new TableInfo.Index("index_Item_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesItem.add(new TableInfo.Index("index_Item_section_id", false, Arrays.asList("section_id"), Arrays.asList("ASC")));
        _indicesItem.add(new TableInfo.Index("index_Item_id_section_id", false, Arrays.asList("id", "section_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoItem = new TableInfo("Item", _columnsItem, _foreignKeysItem, _indicesItem);
        final TableInfo _existingItem = TableInfo.read(db, "Item");
        if (!_infoItem.equals(_existingItem)) {
          return new RoomOpenHelper.ValidationResult(false, "Item(com.zalnobex.data_source.local.model.Item).\n"
                  + " Expected:\n" + _infoItem + "\n"
                  + " Found:\n" + _existingItem);
        }
        // ItemTranslation: four TEXT columns, key positions 1 for item_id and 2 for language_id,
        // and two cascading keys.
        final HashMap<String, TableInfo.Column> _columnsItemTranslation = new HashMap<String, TableInfo.Column>(6);
        _columnsItemTranslation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemTranslation.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemTranslation.put("textual_description", new TableInfo.Column("textual_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemTranslation.put("audio_description", new TableInfo.Column("audio_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemTranslation.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemTranslation.put("language_id", new TableInfo.Column("language_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemTranslation = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysItemTranslation.add(new TableInfo.ForeignKey("Item", "CASCADE", "NO ACTION", Arrays.asList("item_id"), Arrays.asList("id")));
        _foreignKeysItemTranslation.add(new TableInfo.ForeignKey("Language", "CASCADE", "NO ACTION", Arrays.asList("language_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesItemTranslation = new HashSet<TableInfo.Index>(3);
        _indicesItemTranslation.add(new TableInfo.Index("index_ItemTranslation_item_id", false, Arrays.asList("item_id"), Arrays.asList("ASC")));
        _indicesItemTranslation.add(new TableInfo.Index("index_ItemTranslation_language_id", false, Arrays.asList("language_id"), Arrays.asList("ASC")));
        _indicesItemTranslation.add(new TableInfo.Index("index_ItemTranslation_item_id_language_id", false, Arrays.asList("item_id", "language_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoItemTranslation = new TableInfo("ItemTranslation", _columnsItemTranslation, _foreignKeysItemTranslation, _indicesItemTranslation);
        final TableInfo _existingItemTranslation = TableInfo.read(db, "ItemTranslation");
        if (!_infoItemTranslation.equals(_existingItemTranslation)) {
          return new RoomOpenHelper.ValidationResult(false, "ItemTranslation(com.zalnobex.data_source.local.model.ItemTranslation).\n"
                  + " Expected:\n" + _infoItemTranslation + "\n"
                  + " Found:\n" + _existingItemTranslation);
        }
        // SlideshowImage: three columns and a cascading key to Item; having no position column, it
        // has no ordering field to check.
        final HashMap<String, TableInfo.Column> _columnsSlideshowImage = new HashMap<String, TableInfo.Column>(3);
        _columnsSlideshowImage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlideshowImage.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlideshowImage.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSlideshowImage = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSlideshowImage.add(new TableInfo.ForeignKey("Item", "CASCADE", "NO ACTION", Arrays.asList("item_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSlideshowImage = new HashSet<TableInfo.Index>(3);
        _indicesSlideshowImage.add(new TableInfo.Index("index_SlideshowImage_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesSlideshowImage.add(new TableInfo.Index("index_SlideshowImage_item_id", false, Arrays.asList("item_id"), Arrays.asList("ASC")));
        _indicesSlideshowImage.add(new TableInfo.Index("index_SlideshowImage_id_item_id", false, Arrays.asList("id", "item_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoSlideshowImage = new TableInfo("SlideshowImage", _columnsSlideshowImage, _foreignKeysSlideshowImage, _indicesSlideshowImage);
        final TableInfo _existingSlideshowImage = TableInfo.read(db, "SlideshowImage");
        if (!_infoSlideshowImage.equals(_existingSlideshowImage)) {
          return new RoomOpenHelper.ValidationResult(false, "SlideshowImage(com.zalnobex.data_source.local.model.SlideshowImage).\n"
                  + " Expected:\n" + _infoSlideshowImage + "\n"
                  + " Found:\n" + _existingSlideshowImage);
        }
        // entry_time is INTEGER with key position 0; the key is made of the image id and the
        // language id.
        final HashMap<String, TableInfo.Column> _columnsSlideshowImageTranslation = new HashMap<String, TableInfo.Column>(3);
        _columnsSlideshowImageTranslation.put("entry_time", new TableInfo.Column("entry_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlideshowImageTranslation.put("slideshow_image_id", new TableInfo.Column("slideshow_image_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlideshowImageTranslation.put("language_id", new TableInfo.Column("language_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSlideshowImageTranslation = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysSlideshowImageTranslation.add(new TableInfo.ForeignKey("SlideshowImage", "CASCADE", "NO ACTION", Arrays.asList("slideshow_image_id"), Arrays.asList("id")));
        _foreignKeysSlideshowImageTranslation.add(new TableInfo.ForeignKey("Language", "CASCADE", "NO ACTION", Arrays.asList("language_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSlideshowImageTranslation = new HashSet<TableInfo.Index>(3);
        _indicesSlideshowImageTranslation.add(new TableInfo.Index("index_SlideshowImageTranslation_slideshow_image_id", false, Arrays.asList("slideshow_image_id"), Arrays.asList("ASC")));
        _indicesSlideshowImageTranslation.add(new TableInfo.Index("index_SlideshowImageTranslation_language_id", false, Arrays.asList("language_id"), Arrays.asList("ASC")));
        _indicesSlideshowImageTranslation.add(new TableInfo.Index("index_SlideshowImageTranslation_slideshow_image_id_language_id", false, Arrays.asList("slideshow_image_id", "language_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoSlideshowImageTranslation = new TableInfo("SlideshowImageTranslation", _columnsSlideshowImageTranslation, _foreignKeysSlideshowImageTranslation, _indicesSlideshowImageTranslation);
        final TableInfo _existingSlideshowImageTranslation = TableInfo.read(db, "SlideshowImageTranslation");
        if (!_infoSlideshowImageTranslation.equals(_existingSlideshowImageTranslation)) {
          return new RoomOpenHelper.ValidationResult(false, "SlideshowImageTranslation(com.zalnobex.data_source.local.model.SlideshowImageTranslation).\n"
                  + " Expected:\n" + _infoSlideshowImageTranslation + "\n"
                  + " Found:\n" + _existingSlideshowImageTranslation);
        }
        // GalleryImage: four columns, including position, and a cascading key to Item.
        final HashMap<String, TableInfo.Column> _columnsGalleryImage = new HashMap<String, TableInfo.Column>(4);
        _columnsGalleryImage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryImage.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryImage.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryImage.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGalleryImage = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGalleryImage.add(new TableInfo.ForeignKey("Item", "CASCADE", "NO ACTION", Arrays.asList("item_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGalleryImage = new HashSet<TableInfo.Index>(3);
        _indicesGalleryImage.add(new TableInfo.Index("index_GalleryImage_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesGalleryImage.add(new TableInfo.Index("index_GalleryImage_item_id", false, Arrays.asList("item_id"), Arrays.asList("ASC")));
        _indicesGalleryImage.add(new TableInfo.Index("index_GalleryImage_id_item_id", false, Arrays.asList("id", "item_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoGalleryImage = new TableInfo("GalleryImage", _columnsGalleryImage, _foreignKeysGalleryImage, _indicesGalleryImage);
        final TableInfo _existingGalleryImage = TableInfo.read(db, "GalleryImage");
        if (!_infoGalleryImage.equals(_existingGalleryImage)) {
          return new RoomOpenHelper.ValidationResult(false, "GalleryImage(com.zalnobex.data_source.local.model.GalleryImage).\n"
                  + " Expected:\n" + _infoGalleryImage + "\n"
                  + " Found:\n" + _existingGalleryImage);
        }
        // GalleryImageTranslation: one TEXT description plus the (gallery_image_id, language_id)
        // key.
        final HashMap<String, TableInfo.Column> _columnsGalleryImageTranslation = new HashMap<String, TableInfo.Column>(3);
        _columnsGalleryImageTranslation.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryImageTranslation.put("gallery_image_id", new TableInfo.Column("gallery_image_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGalleryImageTranslation.put("language_id", new TableInfo.Column("language_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGalleryImageTranslation = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysGalleryImageTranslation.add(new TableInfo.ForeignKey("GalleryImage", "CASCADE", "NO ACTION", Arrays.asList("gallery_image_id"), Arrays.asList("id")));
        _foreignKeysGalleryImageTranslation.add(new TableInfo.ForeignKey("Language", "CASCADE", "NO ACTION", Arrays.asList("language_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGalleryImageTranslation = new HashSet<TableInfo.Index>(3);
        _indicesGalleryImageTranslation.add(new TableInfo.Index("index_GalleryImageTranslation_gallery_image_id", false, Arrays.asList("gallery_image_id"), Arrays.asList("ASC")));
        _indicesGalleryImageTranslation.add(new TableInfo.Index("index_GalleryImageTranslation_language_id", false, Arrays.asList("language_id"), Arrays.asList("ASC")));
        _indicesGalleryImageTranslation.add(new TableInfo.Index("index_GalleryImageTranslation_gallery_image_id_language_id", false, Arrays.asList("gallery_image_id", "language_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoGalleryImageTranslation = new TableInfo("GalleryImageTranslation", _columnsGalleryImageTranslation, _foreignKeysGalleryImageTranslation, _indicesGalleryImageTranslation);
        final TableInfo _existingGalleryImageTranslation = TableInfo.read(db, "GalleryImageTranslation");
        if (!_infoGalleryImageTranslation.equals(_existingGalleryImageTranslation)) {
          return new RoomOpenHelper.ValidationResult(false, "GalleryImageTranslation(com.zalnobex.data_source.local.model.GalleryImageTranslation).\n"
                  + " Expected:\n" + _infoGalleryImageTranslation + "\n"
                  + " Found:\n" + _existingGalleryImageTranslation);
        }
        // User has fifteen columns, matching the fifteen in its CREATE TABLE.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(15);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("device_language", new TableInfo.Column("device_language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("statistics_enabled", new TableInfo.Column("statistics_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("detection_enabled", new TableInfo.Column("detection_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("was_installed_from_play_store", new TableInfo.Column("was_installed_from_play_store", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("extra1", new TableInfo.Column("extra1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("extra2", new TableInfo.Column("extra2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("selected_language_id", new TableInfo.Column("selected_language_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("selected_language_code", new TableInfo.Column("selected_language_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("selected_version_id", new TableInfo.Column("selected_version_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("selected_version_code", new TableInfo.Column("selected_version_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("selected_organization_id", new TableInfo.Column("selected_organization_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("selected_tour_id", new TableInfo.Column("selected_tour_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty, because none of the selected_* columns has a foreign key.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(1);
        _indicesUser.add(new TableInfo.Index("index_User_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "User");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.zalnobex.data_source.local.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Download: seven columns, four foreign keys and six indices.
        final HashMap<String, TableInfo.Column> _columnsDownload = new HashMap<String, TableInfo.Column>(7);
        _columnsDownload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("downloaded_at", new TableInfo.Column("downloaded_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("organization_id", new TableInfo.Column("organization_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // tour_id is expected as a plain NOT NULL integer, with no foreign key entry below.
        _columnsDownload.put("tour_id", new TableInfo.Column("tour_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("version_id", new TableInfo.Column("version_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("language_id", new TableInfo.Column("language_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownload.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Four foreign keys for five id columns; only the key to User cascades.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownload = new HashSet<TableInfo.ForeignKey>(4);
        _foreignKeysDownload.add(new TableInfo.ForeignKey("Organization", "NO ACTION", "NO ACTION", Arrays.asList("organization_id"), Arrays.asList("id")));
        _foreignKeysDownload.add(new TableInfo.ForeignKey("Version", "NO ACTION", "NO ACTION", Arrays.asList("version_id"), Arrays.asList("id")));
        _foreignKeysDownload.add(new TableInfo.ForeignKey("Language", "NO ACTION", "NO ACTION", Arrays.asList("language_id"), Arrays.asList("id")));
        _foreignKeysDownload.add(new TableInfo.ForeignKey("User", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDownload = new HashSet<TableInfo.Index>(6);
        _indicesDownload.add(new TableInfo.Index("index_Download_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesDownload.add(new TableInfo.Index("index_Download_organization_id", false, Arrays.asList("organization_id"), Arrays.asList("ASC")));
        _indicesDownload.add(new TableInfo.Index("index_Download_version_id", false, Arrays.asList("version_id"), Arrays.asList("ASC")));
        _indicesDownload.add(new TableInfo.Index("index_Download_language_id", false, Arrays.asList("language_id"), Arrays.asList("ASC")));
        _indicesDownload.add(new TableInfo.Index("index_Download_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
        // The order list holds one ASC per column, so the two lists must stay the same length and
        // in the same sequence.
        _indicesDownload.add(new TableInfo.Index("index_Download_id_organization_id_version_id_language_id_user_id", false, Arrays.asList("id", "organization_id", "version_id", "language_id", "user_id"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoDownload = new TableInfo("Download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
        final TableInfo _existingDownload = TableInfo.read(db, "Download");
        if (!_infoDownload.equals(_existingDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "Download(com.zalnobex.data_source.local.model.Download).\n"
                  + " Expected:\n" + _infoDownload + "\n"
                  + " Found:\n" + _existingDownload);
        }
        // Session: eight columns, two of them TEXT timestamps.
        final HashMap<String, TableInfo.Column> _columnsSession = new HashMap<String, TableInfo.Column>(8);
        _columnsSession.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("started_at", new TableInfo.Column("started_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("ended_at", new TableInfo.Column("ended_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("organization_id", new TableInfo.Column("organization_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("tour_id", new TableInfo.Column("tour_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("version_id", new TableInfo.Column("version_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("language_id", new TableInfo.Column("language_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // One foreign key for each id column apart from the Session's own id.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSession = new HashSet<TableInfo.ForeignKey>(5);
        _foreignKeysSession.add(new TableInfo.ForeignKey("Organization", "NO ACTION", "NO ACTION", Arrays.asList("organization_id"), Arrays.asList("id")));
        _foreignKeysSession.add(new TableInfo.ForeignKey("Tour", "NO ACTION", "NO ACTION", Arrays.asList("tour_id"), Arrays.asList("id")));
        _foreignKeysSession.add(new TableInfo.ForeignKey("Version", "NO ACTION", "NO ACTION", Arrays.asList("version_id"), Arrays.asList("id")));
        _foreignKeysSession.add(new TableInfo.ForeignKey("Language", "NO ACTION", "NO ACTION", Arrays.asList("language_id"), Arrays.asList("id")));
        _foreignKeysSession.add(new TableInfo.ForeignKey("User", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSession = new HashSet<TableInfo.Index>(7);
        _indicesSession.add(new TableInfo.Index("index_Session_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesSession.add(new TableInfo.Index("index_Session_organization_id", false, Arrays.asList("organization_id"), Arrays.asList("ASC")));
        _indicesSession.add(new TableInfo.Index("index_Session_tour_id", false, Arrays.asList("tour_id"), Arrays.asList("ASC")));
        _indicesSession.add(new TableInfo.Index("index_Session_version_id", false, Arrays.asList("version_id"), Arrays.asList("ASC")));
        _indicesSession.add(new TableInfo.Index("index_Session_language_id", false, Arrays.asList("language_id"), Arrays.asList("ASC")));
        _indicesSession.add(new TableInfo.Index("index_Session_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
        // The wide index leaves out id and starts at organization_id, matching its CREATE INDEX.
        _indicesSession.add(new TableInfo.Index("index_Session_organization_id_tour_id_version_id_language_id_user_id", false, Arrays.asList("organization_id", "tour_id", "version_id", "language_id", "user_id"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoSession = new TableInfo("Session", _columnsSession, _foreignKeysSession, _indicesSession);
        final TableInfo _existingSession = TableInfo.read(db, "Session");
        if (!_infoSession.equals(_existingSession)) {
          return new RoomOpenHelper.ValidationResult(false, "Session(com.zalnobex.data_source.local.model.Session).\n"
                  + " Expected:\n" + _infoSession + "\n"
                  + " Found:\n" + _existingSession);
        }
        // ViewedItem: twelve columns, with three TEXT values and the rest INTEGER.
        final HashMap<String, TableInfo.Column> _columnsViewedItem = new HashMap<String, TableInfo.Column>(12);
        _columnsViewedItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedItem.put("started_at", new TableInfo.Column("started_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedItem.put("ended_at", new TableInfo.Column("ended_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedItem.put("time_displayed", new TableInfo.Column("time_displayed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedItem.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedItem.put("accessed_by", new TableInfo.Column("accessed_by", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedItem.put("accessed_quiz", new TableInfo.Column("accessed_quiz", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedItem.put("accessed_gallery", new TableInfo.Column("accessed_gallery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedItem.put("accessed_ar", new TableInfo.Column("accessed_ar", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedItem.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedItem.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewedItem.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // item_id and session_id use NO ACTION and user_id cascades, as in the CREATE TABLE
        // clause.
        final HashSet<TableInfo.ForeignKey> _foreignKeysViewedItem = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysViewedItem.add(new TableInfo.ForeignKey("Item", "NO ACTION", "NO ACTION", Arrays.asList("item_id"), Arrays.asList("id")));
        _foreignKeysViewedItem.add(new TableInfo.ForeignKey("Session", "NO ACTION", "NO ACTION", Arrays.asList("session_id"), Arrays.asList("id")));
        _foreignKeysViewedItem.add(new TableInfo.ForeignKey("User", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesViewedItem = new HashSet<TableInfo.Index>(5);
        _indicesViewedItem.add(new TableInfo.Index("index_ViewedItem_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesViewedItem.add(new TableInfo.Index("index_ViewedItem_item_id", false, Arrays.asList("item_id"), Arrays.asList("ASC")));
        _indicesViewedItem.add(new TableInfo.Index("index_ViewedItem_session_id", false, Arrays.asList("session_id"), Arrays.asList("ASC")));
        _indicesViewedItem.add(new TableInfo.Index("index_ViewedItem_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
        _indicesViewedItem.add(new TableInfo.Index("index_ViewedItem_id_session_id_user_id", false, Arrays.asList("id", "session_id", "user_id"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoViewedItem = new TableInfo("ViewedItem", _columnsViewedItem, _foreignKeysViewedItem, _indicesViewedItem);
        final TableInfo _existingViewedItem = TableInfo.read(db, "ViewedItem");
        if (!_infoViewedItem.equals(_existingViewedItem)) {
          return new RoomOpenHelper.ValidationResult(false, "ViewedItem(com.zalnobex.data_source.local.model.ViewedItem).\n"
                  + " Expected:\n" + _infoViewedItem + "\n"
                  + " Found:\n" + _existingViewedItem);
        }
        // ConcludedItem: four columns, with concluded_at as TEXT.
        final HashMap<String, TableInfo.Column> _columnsConcludedItem = new HashMap<String, TableInfo.Column>(4);
        _columnsConcludedItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcludedItem.put("concluded_at", new TableInfo.Column("concluded_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcludedItem.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcludedItem.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConcludedItem = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysConcludedItem.add(new TableInfo.ForeignKey("Item", "NO ACTION", "NO ACTION", Arrays.asList("item_id"), Arrays.asList("id")));
        _foreignKeysConcludedItem.add(new TableInfo.ForeignKey("User", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesConcludedItem = new HashSet<TableInfo.Index>(4);
        _indicesConcludedItem.add(new TableInfo.Index("index_ConcludedItem_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesConcludedItem.add(new TableInfo.Index("index_ConcludedItem_item_id", false, Arrays.asList("item_id"), Arrays.asList("ASC")));
        _indicesConcludedItem.add(new TableInfo.Index("index_ConcludedItem_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
        _indicesConcludedItem.add(new TableInfo.Index("index_ConcludedItem_id_item_id_user_id", false, Arrays.asList("id", "item_id", "user_id"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoConcludedItem = new TableInfo("ConcludedItem", _columnsConcludedItem, _foreignKeysConcludedItem, _indicesConcludedItem);
        final TableInfo _existingConcludedItem = TableInfo.read(db, "ConcludedItem");
        if (!_infoConcludedItem.equals(_existingConcludedItem)) {
          return new RoomOpenHelper.ValidationResult(false, "ConcludedItem(com.zalnobex.data_source.local.model.ConcludedItem).\n"
                  + " Expected:\n" + _infoConcludedItem + "\n"
                  + " Found:\n" + _existingConcludedItem);
        }
        // FavoriteItem is checked last, with the same shape as ConcludedItem.
        final HashMap<String, TableInfo.Column> _columnsFavoriteItem = new HashMap<String, TableInfo.Column>(4);
        _columnsFavoriteItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteItem.put("added_at", new TableInfo.Column("added_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteItem.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteItem.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteItem = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysFavoriteItem.add(new TableInfo.ForeignKey("Item", "NO ACTION", "NO ACTION", Arrays.asList("item_id"), Arrays.asList("id")));
        _foreignKeysFavoriteItem.add(new TableInfo.ForeignKey("User", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFavoriteItem = new HashSet<TableInfo.Index>(4);
        _indicesFavoriteItem.add(new TableInfo.Index("index_FavoriteItem_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesFavoriteItem.add(new TableInfo.Index("index_FavoriteItem_item_id", false, Arrays.asList("item_id"), Arrays.asList("ASC")));
        _indicesFavoriteItem.add(new TableInfo.Index("index_FavoriteItem_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
        _indicesFavoriteItem.add(new TableInfo.Index("index_FavoriteItem_id_item_id_user_id", false, Arrays.asList("id", "item_id", "user_id"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoFavoriteItem = new TableInfo("FavoriteItem", _columnsFavoriteItem, _foreignKeysFavoriteItem, _indicesFavoriteItem);
        final TableInfo _existingFavoriteItem = TableInfo.read(db, "FavoriteItem");
        if (!_infoFavoriteItem.equals(_existingFavoriteItem)) {
          return new RoomOpenHelper.ValidationResult(false, "FavoriteItem(com.zalnobex.data_source.local.model.FavoriteItem).\n"
                  + " Expected:\n" + _infoFavoriteItem + "\n"
                  + " Found:\n" + _existingFavoriteItem);
        }
        // Reached only when all 21 tables matched; a successful result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c5faffe97f74996263fb95a78c5c43a3", "a3651db3260091127d50dcfd15edd6ec");
    // Packs the context, the database file name from the Room configuration and the RoomOpenHelper
    // callback into the configuration the factory needs.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the concrete helper type is chosen outside
    // this class; the callback built above drives creation, migration and opening.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the change tracker for all 21 entity tables, with no shadow tables and no views. An
  // observer can only watch a table named in this list.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty: no table here has to be mapped to another table for tracking.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because this database declares no views.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Must stay in step with createAllTables: a table added there but not here would not be
    // watched for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Language","Version","VersionTranslation","Organization","OrganizationTranslation","Tour","TourTranslation","Section","SectionTranslation","Item","ItemTranslation","SlideshowImage","SlideshowImageTranslation","GalleryImage","GalleryImageTranslation","User","Download","Session","ViewedItem","ConcludedItem","FavoriteItem");
  }

  // Deletes every row from every entity table but keeps the schema. Deletion runs in one
  // transaction with foreign key checks deferred until commit, so the order of the deletes does
  // not have to follow the references. After the transaction ends, the write-ahead log is
  // checkpointed and, outside an enclosing transaction, the file is vacuumed.
  @Override
  public void clearAllTables() {
    // Throws before any database access when called on the main thread, unless the builder allowed
    // main thread queries.
    super.assertNotMainThread();
    // Gets the writable connection, which opens the file and runs the open callback first if it is
    // not already open.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through the base class so that its transaction handling, including the invalidation
      // tracker sync, applies as it does for DAO writes.
      super.beginTransaction();
      // Postpones foreign key checks until commit. Without this, deleting Language while a
      // Download row still references it would fail at once, because that key is NO ACTION. By
      // commit every table is empty, so no reference is left dangling. The setting lasts only for
      // this transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deleting a parent still cascades to children whose keys say CASCADE, so several of the
      // later statements may find their tables already empty.
      _db.execSQL("DELETE FROM `Language`");
      _db.execSQL("DELETE FROM `Version`");
      _db.execSQL("DELETE FROM `VersionTranslation`");
      _db.execSQL("DELETE FROM `Organization`");
      _db.execSQL("DELETE FROM `OrganizationTranslation`");
      _db.execSQL("DELETE FROM `Tour`");
      _db.execSQL("DELETE FROM `TourTranslation`");
      _db.execSQL("DELETE FROM `Section`");
      _db.execSQL("DELETE FROM `SectionTranslation`");
      // ViewedItem and FavoriteItem are emptied before Item. ConcludedItem, which also references
      // Item with NO ACTION, is emptied last, which the deferred checks allow.
      _db.execSQL("DELETE FROM `ViewedItem`");
      _db.execSQL("DELETE FROM `FavoriteItem`");
      _db.execSQL("DELETE FROM `Item`");
      _db.execSQL("DELETE FROM `ItemTranslation`");
      _db.execSQL("DELETE FROM `SlideshowImage`");
      _db.execSQL("DELETE FROM `SlideshowImageTranslation`");
      _db.execSQL("DELETE FROM `GalleryImage`");
      _db.execSQL("DELETE FROM `GalleryImageTranslation`");
      // Deleting User cascades to the Download, Session, ViewedItem, ConcludedItem and
      // FavoriteItem rows that reference it, so the deletes that follow may remove nothing.
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Download`");
      _db.execSQL("DELETE FROM `Session`");
      _db.execSQL("DELETE FROM `ConcludedItem`");
      // Marks the transaction for commit. If any statement above throws, this line is skipped and
      // endTransaction rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failure, so the transaction is always closed before the cleanup steps.
      super.endTransaction();
      // Forces a full checkpoint so the committed changes move from the write-ahead log into the
      // main file. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in an
      // outer one.
      if (!_db.inTransaction()) {
        // Rebuilds the file to give back the pages the deletions freed.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports, so that Room can
  // check the needed type converters were given to the builder. Every DAO getter below has an
  // entry here.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LanguageDao.class, LanguageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VersionDao.class, VersionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VersionTranslationDao.class, VersionTranslationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrganizationDao.class, OrganizationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrganizationTranslationDao.class, OrganizationTranslationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourDao.class, TourDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourTranslationDao.class, TourTranslationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SectionDao.class, SectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SectionTranslationDao.class, SectionTranslationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItemDao.class, ItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItemTranslationDao.class, ItemTranslationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SlideshowImageDao.class, SlideshowImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SlideshowImageTranslationDao.class, SlideshowImageTranslationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GalleryImageDao.class, GalleryImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GalleryImageTranslationDao.class, GalleryImageTranslationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadDao.class, DownloadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SessionDao.class, SessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViewedItemDao.class, ViewedItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConcludedItemDao.class, ConcludedItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteItemDao.class, FavoriteItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed, so the returned set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Declares no automatic migrations. The empty list leaves any schema change to migrations added
  // on the builder or to a destructive rebuild through dropAllTables.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Returns the same LanguageDao_Impl on every call. The first check skips locking once the field
  // is set. The second check, inside the lock, stops two threads that both saw null from each
  // building an instance.
  @Override
  public LanguageDao getLanguageDao() {
    // Fast path without the lock; because the field is volatile, a non-null value seen here is
    // fully constructed.
    if (_languageDao != null) {
      return _languageDao;
    } else {
      // Locks on the database instance itself, the same monitor used by every other DAO getter
      // here, so first calls to different getters also wait on one another.
      synchronized(this) {
        // Checked again because another thread may have set the field while this one waited for
        // the lock.
        if(_languageDao == null) {
          _languageDao = new LanguageDao_Impl(this);
        }
        // Returned inside the lock, so the caller gets either the instance this block created or
        // the one already stored.
        return _languageDao;
      }
    }
  }

  // Same double-checked pattern as getLanguageDao; the VersionDao_Impl receives this database as
  // its only constructor argument.
  @Override
  public VersionDao getVersionDao() {
    if (_versionDao != null) {
      return _versionDao;
    } else {
      synchronized(this) {
        if(_versionDao == null) {
          _versionDao = new VersionDao_Impl(this);
        }
        return _versionDao;
      }
    }
  }

  // Builds VersionTranslationDao_Impl on first use with the shared instance lock and caches it in
  // the volatile field.
  @Override
  public VersionTranslationDao getVersionTranslationDao() {
    if (_versionTranslationDao != null) {
      return _versionTranslationDao;
    } else {
      synchronized(this) {
        if(_versionTranslationDao == null) {
          _versionTranslationDao = new VersionTranslationDao_Impl(this);
        }
        return _versionTranslationDao;
      }
    }
  }

  // Lazily creates and caches the OrganizationDao; later calls return the cached object without
  // locking.
  @Override
  public OrganizationDao getOrganizationDao() {
    if (_organizationDao != null) {
      return _organizationDao;
    } else {
      synchronized(this) {
        if(_organizationDao == null) {
          _organizationDao = new OrganizationDao_Impl(this);
        }
        return _organizationDao;
      }
    }
  }

  // Same lazy creation for OrganizationTranslationDao; the inner null check keeps it to one
  // instance per database.
  @Override
  public OrganizationTranslationDao getOrganizationTranslationDao() {
    if (_organizationTranslationDao != null) {
      return _organizationTranslationDao;
    } else {
      synchronized(this) {
        if(_organizationTranslationDao == null) {
          _organizationTranslationDao = new OrganizationTranslationDao_Impl(this);
        }
        return _organizationTranslationDao;
      }
    }
  }

  // Returns the cached TourDao, building it under the instance lock on the first call.
  @Override
  public TourDao getTourDao() {
    if (_tourDao != null) {
      return _tourDao;
    } else {
      synchronized(this) {
        if(_tourDao == null) {
          _tourDao = new TourDao_Impl(this);
        }
        return _tourDao;
      }
    }
  }

  // Lazily builds TourTranslationDao_Impl with the same two null checks as the other getters.
  @Override
  public TourTranslationDao getTourTranslationDao() {
    if (_tourTranslationDao != null) {
      return _tourTranslationDao;
    } else {
      synchronized(this) {
        if(_tourTranslationDao == null) {
          _tourTranslationDao = new TourTranslationDao_Impl(this);
        }
        return _tourTranslationDao;
      }
    }
  }

  // Returns one shared SectionDao per database instance, created on first request.
  @Override
  public SectionDao getSectionDao() {
    if (_sectionDao != null) {
      return _sectionDao;
    } else {
      synchronized(this) {
        if(_sectionDao == null) {
          _sectionDao = new SectionDao_Impl(this);
        }
        return _sectionDao;
      }
    }
  }

  // Caches SectionTranslationDao_Impl after the first call; concurrent first calls serialise on
  // this instance.
  @Override
  public SectionTranslationDao getSectionTranslationDao() {
    if (_sectionTranslationDao != null) {
      return _sectionTranslationDao;
    } else {
      synchronized(this) {
        if(_sectionTranslationDao == null) {
          _sectionTranslationDao = new SectionTranslationDao_Impl(this);
        }
        return _sectionTranslationDao;
      }
    }
  }

  // Lazily creates the ItemDao; the outer check avoids the lock once the field is set.
  @Override
  public ItemDao getItemDao() {
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new ItemDao_Impl(this);
        }
        return _itemDao;
      }
    }
  }

  // Same double-checked creation for ItemTranslationDao.
  @Override
  public ItemTranslationDao getItemTranslationDao() {
    if (_itemTranslationDao != null) {
      return _itemTranslationDao;
    } else {
      synchronized(this) {
        if(_itemTranslationDao == null) {
          _itemTranslationDao = new ItemTranslationDao_Impl(this);
        }
        return _itemTranslationDao;
      }
    }
  }

  // Returns the cached SlideshowImageDao, created under the instance lock when first needed.
  @Override
  public SlideshowImageDao getSlideshowImageDao() {
    if (_slideshowImageDao != null) {
      return _slideshowImageDao;
    } else {
      synchronized(this) {
        if(_slideshowImageDao == null) {
          _slideshowImageDao = new SlideshowImageDao_Impl(this);
        }
        return _slideshowImageDao;
      }
    }
  }

  // Builds SlideshowImageTranslationDao_Impl once and returns that instance on every later call.
  @Override
  public SlideshowImageTranslationDao getSlideshowImageTranslationDao() {
    if (_slideshowImageTranslationDao != null) {
      return _slideshowImageTranslationDao;
    } else {
      synchronized(this) {
        if(_slideshowImageTranslationDao == null) {
          _slideshowImageTranslationDao = new SlideshowImageTranslationDao_Impl(this);
        }
        return _slideshowImageTranslationDao;
      }
    }
  }

  // Lazily creates and caches the GalleryImageDao for this database.
  @Override
  public GalleryImageDao getGalleryImageDao() {
    if (_galleryImageDao != null) {
      return _galleryImageDao;
    } else {
      synchronized(this) {
        if(_galleryImageDao == null) {
          _galleryImageDao = new GalleryImageDao_Impl(this);
        }
        return _galleryImageDao;
      }
    }
  }

  // Same pattern for GalleryImageTranslationDao; the volatile field makes the unlocked read
  // reliable.
  @Override
  public GalleryImageTranslationDao getGalleryImageTranslationDao() {
    if (_galleryImageTranslationDao != null) {
      return _galleryImageTranslationDao;
    } else {
      synchronized(this) {
        if(_galleryImageTranslationDao == null) {
          _galleryImageTranslationDao = new GalleryImageTranslationDao_Impl(this);
        }
        return _galleryImageTranslationDao;
      }
    }
  }

  // Returns the one UserDao built for this instance, creating it on the first call.
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Lazily creates DownloadDao_Impl, passing this database, and caches it.
  @Override
  public DownloadDao getDownloadDao() {
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDao_Impl(this);
        }
        return _downloadDao;
      }
    }
  }

  // Caches the SessionDao after first use, with the usual second check inside the lock.
  @Override
  public SessionDao getSessionDao() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new SessionDao_Impl(this);
        }
        return _sessionDao;
      }
    }
  }

  // Lazily creates the ViewedItemDao; only the first caller, or the first caller to win the lock,
  // builds it.
  @Override
  public ViewedItemDao getViewedItemDao() {
    if (_viewedItemDao != null) {
      return _viewedItemDao;
    } else {
      synchronized(this) {
        if(_viewedItemDao == null) {
          _viewedItemDao = new ViewedItemDao_Impl(this);
        }
        return _viewedItemDao;
      }
    }
  }

  // Same double-checked creation for ConcludedItemDao.
  @Override
  public ConcludedItemDao getConcludedItemDao() {
    if (_concludedItemDao != null) {
      return _concludedItemDao;
    } else {
      synchronized(this) {
        if(_concludedItemDao == null) {
          _concludedItemDao = new ConcludedItemDao_Impl(this);
        }
        return _concludedItemDao;
      }
    }
  }

  // Last lazily built DAO; like the others, it is created at most once per database instance and
  // returned from the volatile field afterwards.
  @Override
  public FavoriteItemDao getFavoriteItemDao() {
    if (_favoriteItemDao != null) {
      return _favoriteItemDao;
    } else {
      synchronized(this) {
        if(_favoriteItemDao == null) {
          _favoriteItemDao = new FavoriteItemDao_Impl(this);
        }
        return _favoriteItemDao;
      }
    }
  }
}
