/*
 * Calls the use cases that BaseApplication builds, in the order the screens would call them. It
 * works on the app's own database and settings and a TourServerStandIn. Three helpers build on
 * each other. configureApp writes the first-run settings, seeds the data, creates a user and
 * selects language 4. downloadContent then selects organization 47 and version 1 and collects the
 * download flow. openFirstTour then selects tour 1. Some checks read back through
 * RepositoryImpl.getInstance, and flows are collected with toList, first or first { Success }.
 */
package com.zalnobex.experience_trindade_porto.application

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.zalnobex.data_source.DataSourceImpl
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.domain.use_case.add_favorite.AddFavoriteResult
import com.zalnobex.domain.use_case.configure_app_settings.ConfigureAppSettingsResult
import com.zalnobex.domain.use_case.configure_initial_app_data.ConfigureInitialAppDataResult
import com.zalnobex.domain.use_case.create_user.CreateUserResult
import com.zalnobex.domain.use_case.delete_application_content.DeleteApplicationContentResult
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsResult
import com.zalnobex.domain.use_case.download_application_content.DownloadApplicationContentResult
import com.zalnobex.domain.use_case.get_current_user.GetCurrentUserResult
import com.zalnobex.domain.use_case.get_favorite_item_state.GetFavoriteItemStateResult
import com.zalnobex.domain.use_case.get_item_by_number.GetItemByNumberResult
import com.zalnobex.domain.use_case.get_item_with_all_info.GetItemWithAllInfoResult
import com.zalnobex.domain.use_case.get_tour_with_sections_and_items.GetTourWithSectionsAndItemsResult
import com.zalnobex.domain.use_case.get_tours_of_an_organization.GetToursOfAnOrganizationResult
import com.zalnobex.domain.use_case.get_user_downloads.GetUserDownloadsResult
import com.zalnobex.domain.use_case.remove_favorite.RemoveFavoriteResult
import com.zalnobex.domain.use_case.restore_current_user_app_settings.RestoreCurrentUserAppSettingsResult
import com.zalnobex.domain.use_case.save_concluded_item.SaveConcludedItemResult
import com.zalnobex.domain.use_case.select_language.SelectLanguageResult
import com.zalnobex.domain.use_case.select_organization.SelectOrganizationResult
import com.zalnobex.domain.use_case.select_tour.SelectTourResult
import com.zalnobex.domain.use_case.select_version.SelectVersionResult
import com.zalnobex.experience_trindade_porto.application.data.LanguageData
import com.zalnobex.experience_trindade_porto.application.data.OrganizationData
import com.zalnobex.experience_trindade_porto.application.data.VersionData
import com.zalnobex.experience_trindade_porto.data.RepositoryImpl
import com.zalnobex.experience_trindade_porto.data.cache.CacheImpl
import com.zalnobex.stubs.TourServerStandIn
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The jobs of the app's wiring, run through the use cases BaseApplication builds, on the app's own
 * database and settings and the tour-server stand-in. Each test walks the app's path from the
 * first run, as the splash, language and download screens do.
 */
@RunWith(RobolectricTestRunner::class)
class BaseApplicationTest {

    private lateinit var _server: TourServerStandIn

    @Before
    fun startServer() {
        // Started first, so the app's requests reach this server.
        _server = TourServerStandIn.startForApp()
        // Gives the active network the internet capability, so the app's connectivity checks let
        // downloads go ahead.
        val connectivityManager = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, internet)
    }

    @After
    fun stopServer() = _server.shutdown()

    /** The splash screen's first run, then a new user who picks Portuguese. */
    private suspend fun configureApp() {
        // Each step expects Success(true). A failure here stops the test at the step that broke.
        assertEquals(ConfigureAppSettingsResult.Success(true), BaseApplication.configureAppSettingsUseCase(
            BaseApplication.getApplicationFilesDir(), true, true, false, 1,
            LanguageData.createPortugueseLanguage(), LanguageData.createLanguages()))
        // Seeds languages, versions and organizations from the app's own data classes. Later
        // checks read ids 4, 47 and 9 from these.
        assertEquals(ConfigureInitialAppDataResult.Success(true), BaseApplication.configureInitialAppDataUseCase(
            LanguageData.createLanguages(), VersionData.createVersions(), OrganizationData.createOrganizations()))
        // The user whose id becomes settings.currentUserId, as aUserIsCreatedAndRestored checks.
        assertEquals(CreateUserResult.Success(true), BaseApplication.createUserUseCase())
        // Language 4, which restoreCurrentUserAppSettingsUseCase later turns into the code "pt".
        assertEquals(SelectLanguageResult.Success(true), BaseApplication.getSelectLanguageUseCase()(4L))
    }

    /** The download screen: the organization, the general audio version and its content. */
    private suspend fun downloadContent(): List<DownloadApplicationContentResult> {
        configureApp()
        // Organization 47. Its files go into the folder "47" under filesDir.
        assertEquals(SelectOrganizationResult.Success(true), BaseApplication.selectOrganizationUseCase(47L))
        assertEquals(SelectVersionResult.Success(true), BaseApplication.selectVersionUseCase(1L))
        // toList collects every emission of the download: the Loading steps and then the final
        // result.
        return BaseApplication.downloadApplicationContentUseCase().toList()
    }

    /** The content downloaded and the first room's tour picked. */
    private suspend fun openFirstTour() {
        downloadContent()
        // Tour 1, whose items 101, 102 and 103 the later tests use.
        assertEquals(SelectTourResult.Success(true), BaseApplication.selectTourUseCase(1L))
    }

    /**
     * A result that isn't Success fails the cast, and that fails the test.
     */
    private suspend fun settings() = (BaseApplication.getAppSettingsUseCase() as GetAppSettingsResult.Success).data

    /**
     * A getter, so each use reads the application that Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun firstRunWritesTheSettingsAndSeedsLanguagesOrganizationsAndVersions() = runBlocking {
        configureApp()
        val settings = settings()
        val repository = RepositoryImpl.getInstance(app, app.packageName)

        assertEquals(BaseApplication.getApplicationFilesDir(), settings.filesDir)
        assertEquals(4L, settings.currentLanguageId)
        // Sorted by position, the seeded languages start with 4, the one configureApp selected.
        assertEquals(listOf(4L, 2L, 7L, 8L, 9L),
            (repository.getLanguages() as RepositoryResult.Success).data.value.sortedBy { it.position }.map { it.id })
        // The key stored for organization 47 is the one the server accepts in
        // RemoteDataSourceImplTest.
        assertEquals("stand-in-key-47",
            (repository.getOrganization(47L, 2L) as RepositoryResult.Success).data.value?.remoteApiKey)
        // Language 9 gets a single version, with code "gav".
        assertEquals(listOf("gav"), (repository.getVersions(9L) as RepositoryResult.Success).data.value.map { it.code })
    }

    @Test
    fun aUserIsCreatedAndRestored() = runBlocking {
        configureApp()
        // The flow may emit other states before Success. first { } skips them, and the timeout
        // turns a flow that never succeeds into a failure instead of a hang.
        val user = withTimeout(5_000) {
            BaseApplication.getCurrentUserUseCase().first { it is GetCurrentUserResult.Success } as GetCurrentUserResult.Success
        }.data

        assertEquals(settings().currentUserId, user.id)
        assertEquals(4L, user.selectedLanguageId)
        // Restoring copies the user's language 4 back into the settings, so the code becomes "pt".
        assertEquals(RestoreCurrentUserAppSettingsResult.Success(true), BaseApplication.restoreCurrentUserAppSettingsUseCase())
        assertEquals("pt", settings().currentLanguageCode)
    }

    @Test
    fun aVersionIsDownloadedAndDeletedWithTheOrganizationsCodeOnly() = runBlocking {
        val results = downloadContent()
        val progress = results.filterIsInstance<DownloadApplicationContentResult.Loading>().last()
        // Named after organization 47.
        val folder = File(settings().filesDir, "47")
        val userId = settings().currentUserId

        assertEquals(DownloadApplicationContentResult.Success(true), results.last())
        assertTrue(progress.maxProgress > 0 && progress.progress == progress.maxProgress)
        // Every file the organization names (its items without a subtitle are dropped) is on disk
        val organization = (RepositoryImpl.getInstance(app, app.packageName)
            .loadOrganization(4L, "pt", "stand-in-key-47") as RepositoryResult.Success).data
        // Builds the expected file names from the organization's tree: each tour's image, each
        // section's image, and each item's list and social images, audio description, slideshow
        // images and gallery images. Empty names are removed.
        val named = organization.tours.flatMap { tour -> listOf(tour.image) + tour.sections.flatMap { section ->
            listOf(section.image) + section.items.flatMap { item ->
                listOf(item.listImage, item.socialNetworksImage, item.audioDescription) +
                    item.slideshowImages.map { it.image } + item.galleryImages.map { it.image }
            }
        } }.filter { it != "" }
        // Comparing sets means the folder must hold exactly these names, whatever their order or
        // repeats.
        assertEquals(named.toSortedSet(), folder.list()!!.toSortedSet())
        // The finished download is recorded once for the current user.
        assertEquals(1, (BaseApplication.getUserDownloadsUseCase(userId) as GetUserDownloadsResult.Success).data.size)

        // "1357" is refused as InvalidCode, and the next line shows a downloaded file is still
        // there.
        assertEquals(DeleteApplicationContentResult.InvalidCode, BaseApplication.deleteApplicationContentUseCase("1357").toList().last())
        assertTrue(File(folder, "point_101_pt.wav").isFile)
        // "2468" is accepted. The folder then has no files, and an empty folder or a missing one
        // (listFiles gives null) both pass.
        assertEquals(DeleteApplicationContentResult.Success(true), BaseApplication.deleteApplicationContentUseCase("2468").toList().last())
        assertTrue(folder.listFiles().isNullOrEmpty())
        // The user's download record is removed along with the files.
        assertEquals(0, (BaseApplication.getUserDownloadsUseCase(userId) as GetUserDownloadsResult.Success).data.size)
    }

    @Test
    fun aFavouriteIsAddedObservedAndRemoved() = runBlocking {
        openFirstTour()
        // A suspend lambda, so every call takes the flow's first emission again and sees the
        // current state.
        val state = suspend { BaseApplication.getFavoriteItemStateUseCase(102L).first() }

        assertEquals(GetFavoriteItemStateResult.Success(false), state())
        assertEquals(AddFavoriteResult.Success(true), BaseApplication.addFavoriteUseCase(102L))
        assertEquals(GetFavoriteItemStateResult.Success(true), state())
        assertEquals(RemoveFavoriteResult.Success(true), BaseApplication.removeFavoriteUseCase(102L))
        assertEquals(GetFavoriteItemStateResult.Success(false), state())
    }

    @Test
    fun anItemIsMarkedConcludedOnceAndStaysConcludedAfterARestart() = runBlocking {
        openFirstTour()
        val userId = settings().currentUserId

        // A second save of the same item also gives Success(true).
        assertEquals(SaveConcludedItemResult.Success(true), BaseApplication.saveConcludedItemUseCase(103L))
        assertEquals(SaveConcludedItemResult.Success(true), BaseApplication.saveConcludedItemUseCase(103L))
        // A repository with an empty cache over the same database, as after the app restarts
        val restarted = RepositoryImpl(
            DataSourceImpl.getInstance(app, app.packageName), CacheImpl(), Dispatchers.IO)
        // This reads from the database through a new cache. After two saves it still finds a
        // single row.
        val concluded = (restarted.getConcludedItemsByUserId(userId) as RepositoryResult.Success).data.value
        assertEquals(listOf(103L), concluded.map { it.itemId })
    }

    @Test
    fun anItemIsFoundByItsNumberAndANumberWithoutItemIsReported() = runBlocking {
        openFirstTour()

        // Number 2 gives item 102.
        assertEquals(102L, (BaseApplication.getItemByNumberUseCase(2) as GetItemByNumberResult.Success).data.id)
        // Number 4 finds no item. The result is ItemDoesNotExist, not an error value.
        assertEquals(GetItemByNumberResult.ItemDoesNotExist, BaseApplication.getItemByNumberUseCase(4))
    }

    @Test
    fun anItemComesWithItsImagesAndItsNeighboursInTheTour() = runBlocking {
        openFirstTour()
        // Only the last emission of the flow is kept.
        val result = BaseApplication.getItemWithAllInfoUseCase(false, 102L).toList().last() as GetItemWithAllInfoResult.Success

        assertEquals("Pia batismal", result.data.title)
        assertEquals(2, result.data.galleryImages.size)
        // The neighbours of item 102 are 101 before it and 103 after it.
        assertEquals(101L, result.previousItemId)
        assertEquals(103L, result.nextItemId)
    }

    @Test
    fun theOrganizationsToursAndATourSectionsAndItemsComeInOrder() = runBlocking {
        openFirstTour()
        // The tours of organization 47 come in the order 1, 2.
        val tours = BaseApplication.getToursOfAnOrganizationUseCase(47L).first() as GetToursOfAnOrganizationResult.Success
        // Tour 2, not the selected tour 1. Its flow may emit other states first, so this waits for
        // Success.
        val tour = BaseApplication.getTourWithAllInfoUseCase(2L).first { it is GetTourWithSectionsAndItemsResult.Success } as GetTourWithSectionsAndItemsResult.Success

        assertEquals(listOf(1L, 2L), tours.data.map { it.id })
        assertEquals(listOf("Galeria norte", "Jardim"), tour.data.sections.map { it.title })
        // Each section of tour 2 holds one item: 201 in "Galeria norte", 203 in "Jardim".
        assertEquals(listOf(listOf(201L), listOf(203L)), tour.data.sections.map { section -> section.items.map { it.id } })
    }
}
