// A stand-in for the organization's tour server (the real one, https://api.tours.example/, can't
// be had here), for the tests and the start. It answers from the files under stubs/data.

package com.zalnobex.stubs

import com.zalnobex.data_source.remote.service.BASE_URL_PROPERTY
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Relative to the project folder, where the tests and the start run.
 */
private const val DATA_DIR = "stubs/data"

/**
 * A stand-in for the organization's tour server on a local MockWebServer. It answers
 * GET projects/app/{language_code}/{api_key} with data/projects/app/{language_code}/{api_key}.json,
 * GET files/{filename} with the bytes of data/files/{filename}, and keeps the body of
 * POST statistics/{api_key} for a key that some language holds. Anything else is a 404.
 */
class TourServerStandIn(private val _dataDir: File = File(DATA_DIR)) {

    private val _server = MockWebServer().also {
        it.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
    }
    private val _statistics = CopyOnWriteArrayList<String>()

    /**
     * The bodies of the statistics posted so far, in arrival order.
     */
    val statistics: List<String> get() = _statistics

    /**
     * The server's root, ending in a slash; valid once started.
     */
    val baseUrl: String get() = _server.url("/").toString()

    /**
     * Listens on this machine, on port or, when port is 0, on a free one.
     */
    fun start(port: Int = 0) = _server.start(port)

    fun shutdown() = _server.shutdown()

    private fun answer(request: RecordedRequest): MockResponse {
        val segments = request.requestUrl?.pathSegments.orEmpty()
        val projects = File(_dataDir, "projects/app")
        return when {
            request.method == "GET" && segments.size == 4 && segments[0] == "projects" && segments[1] == "app" ->
                projects.child(segments[2])?.child("${segments[3]}.json")?.let { file ->
                    MockResponse()
                        .setHeader("Content-Type", "application/json; charset=utf-8")
                        .setBody(file.readText())
                }
            request.method == "GET" && segments.size == 2 && segments[0] == "files" ->
                File(_dataDir, "files").child(segments[1])?.let { file ->
                    MockResponse()
                        .setHeader("Content-Type", "application/octet-stream")
                        .setBody(Buffer().write(file.readBytes()))
                }
            request.method == "POST" && segments.size == 2 && segments[0] == "statistics" ->
                projects.listFiles().orEmpty().firstNotNullOfOrNull { it.child("${segments[1]}.json") }?.let {
                    _statistics.add(request.body.readUtf8())
                    MockResponse()
                }
            else -> null
        } ?: MockResponse().setResponseCode(404)
    }

    /**
     * Looks name up among the folder's entries, so a name holding "/" or ".." finds nothing.
     */
    private fun File.child(name: String): File? = listFiles()?.firstOrNull { it.name == name }

    companion object {

        /**
         * Starts a stand-in and points the app's base-URL setting (BASE_URL_PROPERTY) at it. The
         * app builds its RemoteApi once per process, so when the setting already names a port the
         * stand-in listens there again; else on a free port, taken here because MockWebServer
         * lets a later server reuse the address only of a port it was given. Shut each one down
         * before the next.
         */
        fun startForApp(): TourServerStandIn {
            val port = System.getProperty(BASE_URL_PROPERTY)?.toHttpUrlOrNull()?.port
                ?: ServerSocket(0).use { it.localPort }
            return TourServerStandIn().apply {
                start(port)
                System.setProperty(BASE_URL_PROPERTY, baseUrl)
            }
        }
    }
}
