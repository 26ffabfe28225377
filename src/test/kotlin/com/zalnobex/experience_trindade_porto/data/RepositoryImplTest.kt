/*
 * Runs the settings race that the splash screen starts. Two reads of the app settings run at once,
 * and a save follows while the first read's load is still going. A delegating DataSource pauses
 * only the first getAppSettings after its data is loaded, with two CompletableDeferreds as a
 * handshake. The test passes if the first read, which ends later, does not put its older settings
 * over the saved ones.
 */
package com.zalnobex.experience_trindade_porto.data

import android.app.Application
import com.zalnobex.data_source.DataResult
import com.zalnobex.data_source.DataSource
import com.zalnobex.data_source.DataSourceImpl
import com.zalnobex.data_source.model.AppSettings
import com.zalnobex.domain.data.RepositoryResult
import com.zalnobex.experience_trindade_porto.data.cache.CacheImpl
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * RepositoryImpl over the app's own DataSourceImpl and CacheImpl.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoryImplTest {

    /**
     * The splash screen reads the settings twice at once on a first start, then saves the first-run
     * settings; the first read's load is held here until that save is done or blocked.
     */
    @Test
    fun settingsSavedWhileTheFirstReadStillLoadsStaySaved() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val dataSource = DataSourceImpl.getInstance(context, context.packageName)
        // Counts getAppSettings calls, so only the first is held back.
        val loads = AtomicInteger()
        val firstLoadStarted = CompletableDeferred<Unit>()
        val firstLoadMayEnd = CompletableDeferred<Unit>()
        // Delegates every call to DataSourceImpl except getAppSettings.
        val repository = RepositoryImpl(object : DataSource by dataSource {
            override suspend fun getAppSettings(): DataResult<AppSettings> = dataSource.getAppSettings().also {
                // Only on the first call: it signals that the load has started, then suspends
                // until the test releases it. The settings were read before this pause, so they
                // are older than the save.
                if (loads.incrementAndGet() == 1) firstLoadStarted.complete(Unit).also { firstLoadMayEnd.await() }
            }
        }, CacheImpl(), Dispatchers.IO)

        // Runs on IO, so it can be suspended inside the load while runBlocking's thread goes on.
        val firstRead = async(Dispatchers.IO) { repository.getAppSettings() }
        firstLoadStarted.await()
        // The second read, then a save of changed values. RepositoryImpl may make this wait for
        // the held load.
        val save = async(Dispatchers.IO) {
            val settings = (repository.getAppSettings() as RepositoryResult.Success).data.value
            repository.saveAppSettings(settings.copy(initialLanguageCode = "fr", filesDir = "/files/"))
        }
        // The save gets up to 1 s. If it is waiting on the first read, the timeout lets the test
        // release that read instead of deadlocking.
        withTimeoutOrNull(1_000) { save.await() }
        firstLoadMayEnd.complete(Unit)
        firstRead.await()
        save.await()

        val settings = (repository.getAppSettings() as RepositoryResult.Success).data.value
        // Both saved values must survive the first read finishing after the save.
        assertEquals(listOf("fr", "/files/"), listOf(settings.initialLanguageCode, settings.filesDir))
    }
}
