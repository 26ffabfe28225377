package com.zalnobex.experience_trindade_porto.ui

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.application.data.LanguageData
import com.zalnobex.experience_trindade_porto.application.data.OrganizationData
import com.zalnobex.experience_trindade_porto.application.data.VersionData
import com.zalnobex.experience_trindade_porto.data.RepositoryImpl
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsResult
import com.zalnobex.stubs.TourServerStandIn
import java.time.Duration
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Length the host gives every audio file, in ms.
 */
const val AUDIO_DURATION = 5000

/**
 * The host's part of the UI tests: the tour-server stand-in, the first run, the organization's
 * version downloaded from it (as the splash, language and download screens do) and Robolectric's
 * player told the length of the audio files.
 */
object DownloadedContent {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Starts the stand-in and downloads the content; the tour is picked only when tourId is given.
     * Shut the returned server down after the test.
     */
    fun start(tourId: Long? = 1L): TourServerStandIn {
        val server = connect()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(AUDIO_DURATION, 0) }
        runBlocking {
            BaseApplication.configureAppSettingsUseCase(BaseApplication.getApplicationFilesDir(), true, true,
                false, 1, LanguageData.createPortugueseLanguage(), LanguageData.createLanguages())
            BaseApplication.configureInitialAppDataUseCase(LanguageData.createLanguages(),
                VersionData.createVersions(), OrganizationData.createOrganizations())
            BaseApplication.createUserUseCase()
            BaseApplication.getSelectLanguageUseCase()(4L)
            BaseApplication.selectOrganizationUseCase(47L)
            BaseApplication.selectVersionUseCase(1L)
            BaseApplication.downloadApplicationContentUseCase().toList()
            tourId?.let { BaseApplication.selectTourUseCase(it) }
        }
        return server
    }

    /**
     * Starts the stand-in and gives the device a network with internet. Shut the returned server
     * down after the test.
     */
    fun connect(): TourServerStandIn {
        val server = TourServerStandIn.startForApp()
        val connectivityManager = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, internet)
        return server
    }

    /**
     * The ids of the items the current user concluded.
     */
    fun concludedItemIds(): List<Long> = runBlocking {
        val userId = (BaseApplication.getAppSettingsUseCase() as GetAppSettingsResult.Success).data.currentUserId
        val repository = RepositoryImpl.getInstance(app, app.packageName)
        (repository.getConcludedItemsByUserId(userId) as RepositoryResult.Success).data.value.map { it.itemId }
    }

    /**
     * Runs the main looper (and the work it waits for on other threads) until condition holds.
     */
    fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    /**
     * Lets ms of the host's clock pass on the main looper, as time passes while audio plays.
     */
    fun play(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
