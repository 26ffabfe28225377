/*
 * Tests LocalDataSourceImpl against a Room in-memory database that is built before each test and
 * closed after it, so every test starts with no rows. One test instead uses the app's own instance
 * from LocalDataSource.getInstance. The fixture rows are chained by id: organization 10 owns tour
 * 20, translation and section 30 hang off tour 20, and item 40 sits in section 30. insertTour adds
 * them parents first. Every call returns a LocalResult, and the asserts compare whole values, so
 * both the payload and the LocalError kind are checked.
 */
package com.zalnobex.data_source.local

import android.app.Application
import androidx.room.Room
import com.zalnobex.data_source.local.LocalDataSource.LocalError
import com.zalnobex.data_source.local.database.LocalDatabase
import com.zalnobex.data_source.local.model.FavoriteItem
import com.zalnobex.data_source.local.model.Item
import com.zalnobex.data_source.local.model.Language
import com.zalnobex.data_source.local.model.Organization
import com.zalnobex.data_source.local.model.Section
import com.zalnobex.data_source.local.model.Tour
import com.zalnobex.data_source.local.model.TourTranslation
import com.zalnobex.data_source.local.model.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The plain Application replaces the one in the manifest, so none of the app's startup code runs
 * before these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalDataSourceImplTest {
    /**
     * Id 1 with code "en", the code that theAppDatabaseStoresAndReadsRows looks up.
     */
    private val _language = Language(1, 0, "en", "English", "en.png", "en_small.png", true)
    /**
     * Id 10, the organization that _tour's last argument points at, as
     * getToursWithTranslationsByOrganizationId(10) shows.
     */
    private val _organization = Organization(10, 0, "", "", "key", "1234")
    /**
     * Id 20. Copies of it with ids 21 and 22, or with a new position, are made in the tests.
     */
    private val _tour = Tour(20, 0, "tour.png", "#fff", false, 0, 10)
    /**
     * Belongs to tour 20 and language 1, the pair that getTourTranslationByTourIdAndLanguageId
     * takes.
     */
    private val _translation = TourTranslation("Tour", "About the tour", "", 20, 1)
    private val _section = Section(30, 0, "#000", "", 20)
    /**
     * Id 40, in section 30. The favourite made in deletesFollowTheForeignKeys points at it.
     */
    private val _item = Item(40, 1, "#000", "item.png", "share.png", 30)
    /**
     * Id 50, the user the favourite item points at.
     */
    private val _user = User(50, "visitor", "en", "2024-01-01", true, false, true, "", "", 1, "en", 0, "", 10, 20)

    /**
     * Set again in openDatabase before each test, so no rows carry over from one test to the next.
     */
    private lateinit var _database: LocalDatabase
    private lateinit var _localDataSource: LocalDataSource

    @Before
    fun openDatabase() {
        // An in-memory database has no file and disappears when it is closed. The ids and empty
        // lists the tests expect depend on this.
        _database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LocalDatabase::class.java).build()
        _localDataSource = LocalDataSourceImpl(_database)
    }

    @After
    fun closeDatabase() = _database.close()

    /** Language, organization, one tour with its translation, a section and an item. */
    private suspend fun insertTour() {
        // The order matters because foreign keys are checked on insert: language and organization,
        // then tour, then translation, section and item. aMissingRowGivesAnError shows a tour
        // insert failing when its organization is missing.
        _localDataSource.insertLanguage(_language)
        _localDataSource.insertOrganization(_organization)
        _localDataSource.insertTours(listOf(_tour))
        _localDataSource.insertTourTranslation(_translation)
        _localDataSource.insertSection(_section)
        _localDataSource.insertItem(item = _item)
    }

    @Test
    fun theAppDatabaseStoresAndReadsRows() = runBlocking {
        // This is the app's own database, not _database, and nothing in this test closes it.
        val localDataSource = LocalDataSource.getInstance(RuntimeEnvironment.getApplication())

        // Success(1L) is the row id of the insert, which here is the language's id 1.
        assertEquals(LocalResult.Success(1L), localDataSource.insertLanguage(_language))
        assertEquals(LocalResult.Success(_language), localDataSource.getLanguageByCode("en"))
        // Success(1) is the number of rows deleted. Removing the row also leaves the app's
        // database without this language again.
        assertEquals(LocalResult.Success(1), localDataSource.deleteLanguageById(1))
    }

    @Test
    fun aTourIsReadWithItsTranslationsAndLeftOutWithoutThem() = runBlocking {
        insertTour()
        // Tour 21 is in the same organization 10 but has no translation.
        val untranslated = _tour.copy(id = 21)
        _localDataSource.insertTour(untranslated)

        // Tour 21 is missing from the map: a tour with no translations is left out, not mapped to
        // an empty list.
        assertEquals(
            LocalResult.Success(mapOf(_tour to listOf(_translation))),
            _localDataSource.getToursWithTranslationsByOrganizationId(10)
        )
        // Reading tour 21 by id gives an empty map wrapped in Success, not an error.
        assertEquals(LocalResult.Success(emptyMap<Tour, List<TourTranslation>>()), _localDataSource.getTourWithTranslationsById(21))
    }

    @Test
    fun insertSkipsAStoredKeyAndUpsertUpdatesIt() = runBlocking {
        insertTour()
        val renamed = _tour.copy(position = 5)
        val retitled = _translation.copy(title = "Visita")

        // Inserting over the stored key 20 gives -1 for that row and no error. The next line shows
        // the stored tour is unchanged.
        assertEquals(LocalResult.Success(listOf(-1L)), _localDataSource.insertTours(listOf(renamed)))
        assertEquals(LocalResult.Success(_tour), _localDataSource.getTourById(20))

        // Upserting an existing tour (20) and a new one (22) is expected to give back 20 and 22.
        // The next line confirms that tour 20 now has position 5.
        assertEquals(LocalResult.Success(listOf(20L, 22L)), _localDataSource.upsertTours(listOf(renamed, _tour.copy(id = 22))))
        assertEquals(LocalResult.Success(renamed), _localDataSource.getTourById(20))
        // The translation upsert, which replaces the stored title, is expected to give -1L rather
        // than a row id.
        assertEquals(LocalResult.Success(-1L), _localDataSource.upsertTourTranslation(retitled))
        assertEquals(LocalResult.Success(listOf(retitled)), _localDataSource.getTourTranslationsByTourId(20))
    }

    @Test
    fun deletesFollowTheForeignKeys() = runBlocking {
        insertTour()
        _localDataSource.insertUser(_user)
        // Favourite 60 points at item 40 and user 50.
        _localDataSource.insertFavoriteItem(favoriteItem = FavoriteItem(60, "2024-01-02", 40, 50))

        // A favourite points at the item with NO ACTION: the item stays.
        assertEquals(LocalResult.Error(LocalError.DELETING_MODEL_ERROR), _localDataSource.deleteItemById(id = 40))
        // The delete that failed left the item readable.
        assertEquals(LocalResult.Success(_item), _localDataSource.getItemById(40))

        // The favourite cascades from its user; the organization then takes everything below it.
        assertEquals(LocalResult.Success(1), _localDataSource.deleteUserById(50))
        // Deleting user 50 also removed favourite 60, since the user is its only owner here.
        assertEquals(LocalResult.Success(emptyList<FavoriteItem>()), _localDataSource.getFavoriteItems())
        // One organization row is deleted, yet the next two lines show that its translations and
        // items are gone as well.
        assertEquals(LocalResult.Success(1), _localDataSource.deleteOrganizationById(10))
        assertEquals(LocalResult.Success(emptyList<TourTranslation>()), _localDataSource.getTourTranslations())
        assertEquals(LocalResult.Success(emptyList<Item>()), _localDataSource.getItems())
    }

    @Test
    fun aMissingRowGivesAnError() = runBlocking {
        // On an empty database a missing row is reported as LOADING_MODEL_ERROR, never as
        // Success(null).
        assertEquals(LocalResult.Error(LocalError.LOADING_MODEL_ERROR), _localDataSource.getLanguageById(1))
        // The lookup by tour id and language id follows the same rule when neither row exists.
        assertEquals(LocalResult.Error(LocalError.LOADING_MODEL_ERROR), _localDataSource.getTourTranslationByTourIdAndLanguageId(20, 1))
        // A tour whose organization is missing breaks its foreign key.
        assertEquals(LocalResult.Error(LocalError.CREATING_MODEL_ERROR), _localDataSource.insertTour(_tour))
    }
}
