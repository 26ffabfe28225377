/*
 * Tests DataSourceImpl against a test server that setUp starts and tearDown shuts down around each
 * test: loadData must map the server's JSON into the organization tree, bad parameters and a
 * stopped server must give distinct errors, loadFile must give a file's bytes, and settings,
 * languages, versions and translations must read back as saved.
 */
package com.zalnobex.data_source

import android.app.Application
import com.zalnobex.data_source.model.AppSettings
import com.zalnobex.data_source.model.Language
import com.zalnobex.data_source.model.Version
import com.zalnobex.data_source.model.VersionTranslation
import com.zalnobex.stubs.TourServerStandIn
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The same value as ORGANIZATION_API_KEY in OrganizationData, so loadData asks for the
 * organization the app downloads.
 */
private const val API_KEY = "stand-in-key-47"
/**
 * 2 is the key OrganizationData gives the English title "Church and Cloister".
 */
private const val ENGLISH_ID = 2L

/**
 * DataSourceImpl as RepositoryImpl gets it, against the tour-server stand-in of stubs/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataSourceImplTest {

    private lateinit var _server: TourServerStandIn
    private lateinit var _dataSource: DataSource

    @Before
    fun setUp() {
        _server = TourServerStandIn.startForApp()
        val context = RuntimeEnvironment.getApplication()
        _dataSource = DataSourceImpl.getInstance(context, context.packageName)
    }

    @After
    fun tearDown() {
        _server.shutdown()
    }

    @Test
    fun loadData_mapsTheServerJsonIntoTheDataTree() = runBlocking {
        // The cast throws if loadData returned an error, failing the test at this point.
        val organization = (_dataSource.loadData(ENGLISH_ID, "en", API_KEY) as DataResult.Success).data

        // single() also checks that only the requested language's translation came back.
        val translation = organization.translations.single()
        assertEquals(listOf(47L, ENGLISH_ID), listOf(translation.organizationId, translation.languageId))
        assertEquals(listOf("https://facebook.example/tours", "https://tours.example/"),
            listOf(organization.facebookUrl, organization.websiteUrl))
        // The delete code arrives with the content; OrganizationData leaves it empty.
        assertEquals("2468", organization.deleteVersionCode)
        // Descriptions stay HTML, for HtmlParser to split on the screens.
        assertEquals(true, translation.whoAreWeDescription.startsWith("<p>A house open to every visitor."))
        assertEquals(true, translation.informationDescription.startsWith("<h2>Opening hours</h2><p>Open 9am to 6pm."))
        assertEquals(true, translation.creditsDescription.startsWith("<p>Texts and audio"))
        // rooms become tours; points grouped by subtitle become sections with id index * 10000 + room id,
        // and the group without subtitle (room 2's second) is dropped but keeps its index
        assertEquals(listOf(1L, 2L), organization.tours.map { it.id })
        assertEquals("Church\nGround floor", organization.tours[0].translations.single().title)
        // 10001 is index 1 × 10000 + room 1; 20002 is index 2 × 10000 + room 2, index 1 being the
        // dropped group.
        assertEquals(listOf(1L, 10001L, 2L, 20002L), organization.tours.flatMap { tour -> tour.sections.map { it.id } })
        assertEquals(listOf("Entrance", "Altar", "North gallery", "Garden"),
            organization.tours.flatMap { tour -> tour.sections.map { it.translations.single().title } })
        val altar = organization.tours[0].sections[1]
        val item = altar.items.single()
        assertEquals(2, altar.position)
        // The item's sectionId is the derived section id 10001, not the room id 1.
        assertEquals(listOf(103L, 10001L), listOf(item.id, item.sectionId))
        assertEquals(3, item.position)
        assertEquals(listOf("High altar", "Altar", "point_103_en.wav"),
            item.translations.single().let { listOf(it.title, it.subtitle, it.audioDescription) })
        assertEquals(listOf(100103L), item.slideshowImages.map { it.id })
        assertEquals(listOf(0, 2), item.galleryImages.map { it.position })
    }

    @Test
    fun loadData_unknownLanguageOrKeyOrServerDown_isAnError() = runBlocking {
        // An unknown language code and an unknown key give the same error, which is told apart
        // from a network failure.
        assertEquals(DataResult.Error(DataSource.Error.WRONG_PARAMETER_SPECIFICATION_ERROR),
            _dataSource.loadData(ENGLISH_ID, "xx", API_KEY))
        assertEquals(DataResult.Error(DataSource.Error.WRONG_PARAMETER_SPECIFICATION_ERROR),
            _dataSource.loadData(ENGLISH_ID, "en", "unknown-key"))
        // Stopping the server mid-test makes the next request fail to connect; tearDown shuts it
        // down again afterwards.
        _server.shutdown()
        assertEquals(DataResult.Error(DataSource.Error.NETWORK_CONNECTION_ERROR),
            _dataSource.loadData(ENGLISH_ID, "en", API_KEY))
    }

    @Test
    fun loadFile_givesTheFileBytes() = runBlocking {
        val stream = (_dataSource.loadFile("room_1.png") as DataResult.Success).data

        // The path is relative to the test's working directory.
        assertArrayEquals(File("stubs/data/files/room_1.png").readBytes(), stream.use { it.readBytes() })
    }

    @Test
    fun appSettings_writtenAndReadBack() = runBlocking {
        // Twenty positional fields; the value read back must equal this one.
        val appSettings = AppSettings("/files/", true, true, false, "en", ENGLISH_ID, "en", 3, true, 1, false,
            5L, ENGLISH_ID, "en", 1L, "general", 47L, 1L, 10001L, 103L)

        assertEquals(DataResult.Success(true), _dataSource.saveAppSettings(appSettings))
        assertEquals(DataResult.Success(appSettings), _dataSource.getAppSettings())
    }

    @Test
    fun versionSavedThroughTheLocalSource_readBackWithItsTranslation() = runBlocking {
        val translation = VersionTranslation("General", "Audio guide", "All rooms", 1L, ENGLISH_ID)
        val version = Version(1L, 0, "general", "general.png", "general_2.png", mutableListOf(), true)

        // The language and the version are stored before the translation that names them by id
        // (1L, ENGLISH_ID).
        _dataSource.upsertLanguage(Language(ENGLISH_ID, 1, "en", "English", "en.png", "en_2.png", true))
        _dataSource.upsertVersion(version)
        _dataSource.upsertVersionTranslation(translation)

        // The version was saved with no translations and must come back with the stored one
        // attached.
        assertEquals(DataResult.Success(version.copy(translations = mutableListOf(translation))),
            _dataSource.getVersionWithTranslationsById(1L))
    }
}
