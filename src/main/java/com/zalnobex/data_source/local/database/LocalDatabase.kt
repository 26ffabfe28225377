package com.zalnobex.data_source.local.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zalnobex.data_source.local.dao.ConcludedItemDao
import com.zalnobex.data_source.local.dao.DownloadDao
import com.zalnobex.data_source.local.dao.FavoriteItemDao
import com.zalnobex.data_source.local.dao.GalleryImageDao
import com.zalnobex.data_source.local.dao.GalleryImageTranslationDao
import com.zalnobex.data_source.local.dao.ItemDao
import com.zalnobex.data_source.local.dao.ItemTranslationDao
import com.zalnobex.data_source.local.dao.LanguageDao
import com.zalnobex.data_source.local.dao.OrganizationDao
import com.zalnobex.data_source.local.dao.OrganizationTranslationDao
import com.zalnobex.data_source.local.dao.SectionDao
import com.zalnobex.data_source.local.dao.SectionTranslationDao
import com.zalnobex.data_source.local.dao.SessionDao
import com.zalnobex.data_source.local.dao.SlideshowImageDao
import com.zalnobex.data_source.local.dao.SlideshowImageTranslationDao
import com.zalnobex.data_source.local.dao.TourDao
import com.zalnobex.data_source.local.dao.TourTranslationDao
import com.zalnobex.data_source.local.dao.UserDao
import com.zalnobex.data_source.local.dao.VersionDao
import com.zalnobex.data_source.local.dao.VersionTranslationDao
import com.zalnobex.data_source.local.dao.ViewedItemDao

/**
 * The app's local Room database: 21 tables, schema version 1. Room is used at runtime only, so the
 * schema and the DAOs are written by hand in [LocalDatabase_Impl] and the dao package's _Impl
 * classes; Room's builder finds LocalDatabase_Impl by name next to this class.
 */
abstract class LocalDatabase : RoomDatabase() {

    abstract fun getLanguageDao(): LanguageDao

    abstract fun getVersionDao(): VersionDao

    abstract fun getVersionTranslationDao(): VersionTranslationDao

    abstract fun getOrganizationDao(): OrganizationDao

    abstract fun getOrganizationTranslationDao(): OrganizationTranslationDao

    abstract fun getTourDao(): TourDao

    abstract fun getTourTranslationDao(): TourTranslationDao

    abstract fun getSectionDao(): SectionDao

    abstract fun getSectionTranslationDao(): SectionTranslationDao

    abstract fun getItemDao(): ItemDao

    abstract fun getItemTranslationDao(): ItemTranslationDao

    abstract fun getSlideshowImageDao(): SlideshowImageDao

    abstract fun getSlideshowImageTranslationDao(): SlideshowImageTranslationDao

    abstract fun getGalleryImageDao(): GalleryImageDao

    abstract fun getGalleryImageTranslationDao(): GalleryImageTranslationDao

    abstract fun getUserDao(): UserDao

    abstract fun getDownloadDao(): DownloadDao

    abstract fun getSessionDao(): SessionDao

    abstract fun getViewedItemDao(): ViewedItemDao

    abstract fun getConcludedItemDao(): ConcludedItemDao

    abstract fun getFavoriteItemDao(): FavoriteItemDao

    companion object {
        /**
         * Opens (and on first use creates) the database kept in the file [name] of the app's
         * database folder.
         */
        fun build(context: Context, name: String): LocalDatabase =
            Room.databaseBuilder(context.applicationContext, LocalDatabase::class.java, name).build()
    }
}
