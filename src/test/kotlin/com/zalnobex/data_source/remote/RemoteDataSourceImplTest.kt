/*
 * Sends one statistic to a TourServerStandIn that is started before the test and shut down after
 * it. The statistic holds one download and one session with one viewed item. It is posted twice,
 * once with the key the server accepts and once with a key it doesn't. The test then reads the
 * JSON bodies that the server kept.
 */
package com.zalnobex.data_source.remote

import com.zalnobex.data_source.remote.model.Download
import com.zalnobex.data_source.remote.model.Session
import com.zalnobex.data_source.remote.model.Statistic
import com.zalnobex.data_source.remote.model.ViewedItem
import com.zalnobex.stubs.TourServerStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * The statistics upload, the one remote call no data-source path takes, against the tour-server
 * stand-in that the base-URL setting points at.
 */
class RemoteDataSourceImplTest {

    private lateinit var _server: TourServerStandIn

    @Before
    fun startServer() {
        // startForApp must run before getInstance, so the app's base-URL setting already points at
        // this server.
        _server = TourServerStandIn.startForApp()
    }

    @After
    fun stopServer() {
        _server.shutdown()
    }

    @Test
    fun saveStatistic_postsTheStatisticUnderTheKey() = runBlocking {
        // Item 101, viewed for 120 seconds. The same 101 is searched for in the posted body below.
        val viewedItem = ViewedItem("2024-05-01 10:00", "2024-05-01 10:02", 120L, true, "number", false, true, false, 101L, -1L, "", "")
        val statistic = Statistic("visitor", "2024-05-01", "en", true, false, "", "",
            listOf(Download(2L, 1L, "2024-05-01")), listOf(Session(2L, 1L, "2024-05-01 10:00", "2024-05-01 10:05", listOf(viewedItem))))
        val remoteDataSource = RemoteDataSourceImpl.getInstance()

        // With the accepted key the call gives Success(Unit).
        assertEquals(RemoteResult.Success(Unit), remoteDataSource.saveStatistic(statistic = statistic, apiKey = "stand-in-key-47"))
        // A rejected key comes back as a RemoteError value, not as an exception.
        assertEquals(RemoteResult.Error(RemoteDataSource.RemoteError.WRONG_PARAMETER_SPECIFICATION_ERROR),
            remoteDataSource.saveStatistic(statistic = statistic, apiKey = "unknown-key"))
        // Only one body is kept after the two posts.
        assertEquals(1, _server.statistics.size)
        val body = _server.statistics.single()
        // Checks the JSON shape of the body: the session's viewed items go under "conteudos",
        // starting with started_at, and the item id is a number. The body itself is the failure
        // message.
        assertTrue(body, body.contains("\"conteudos\":[{\"started_at\":\"2024-05-01 10:00\"") && body.contains("\"item_id\":101"))
    }
}
