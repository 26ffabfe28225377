package com.zalnobex.experience_trindade_porto.ui

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalnobex.experience_trindade_porto.R
import com.zalnobex.experience_trindade_porto.application.data.LanguageData
import com.zalnobex.experience_trindade_porto.ui.main.MainActivity
import com.zalnobex.experience_trindade_porto.ui.splash.SplashActivity
import com.zalnobex.stubs.TourServerStandIn
import java.lang.reflect.Modifier
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Classes holding the app's process-wide instances. Android starts each test's app in a new
 * process; Robolectric runs the tests in one JVM, where these would outlive their test (and its
 * files), so the host drops them before each test.
 */
private val PROCESS_SINGLETONS = listOf(
    "com.zalnobex.experience_trindade_porto.data.RepositoryImpl",
    "com.zalnobex.data_source.DataSourceImpl",
    "com.zalnobex.data_source.data_store.ApplicationDataSettingsImpl",
    "com.zalnobex.data_source.local.LocalDataSourceImpl",
    "com.zalnobex.experience_trindade_porto.device.FileManagerImpl",
    "com.zalnobex.experience_trindade_porto.device.InternetConnectionManagerImpl",
    "com.zalnobex.experience_trindade_porto.device.LanguageManagerImpl"
)

/**
 * The host's part for the screen tests, as Android would do it: the tour-server stand-in up and a
 * network with internet, the main looper turned (and its clock moved on) while the app works,
 * and each activity the app starts launched in turn.
 */
abstract class AppHost {

    private lateinit var _server: TourServerStandIn
    private val _activities = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun startHost() {
        PROCESS_SINGLETONS.flatMap { Class.forName(it).declaredFields.toList() }
            .filter { Modifier.isStatic(it.modifiers) && !it.type.isPrimitive }
            .forEach {
                it.isAccessible = true
                if (!Modifier.isFinal(it.modifiers)) it.set(null, null)
                else (it.get(null) as? MutableMap<*, *>)?.clear()
            }
        _server = DownloadedContent.connect()
    }

    @After
    fun stopHost() {
        // Destroyed as the system would at the end, so their view models stop their work
        _activities.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        _server.shutdown()
    }

    protected val app get() = RuntimeEnvironment.getApplication()

    private val connectivityManager get() = app.getSystemService(ConnectivityManager::class.java)

    /** Takes the device's network away. */
    protected fun goOffline() {
        shadowOf(connectivityManager).setDefaultNetworkActive(false)
        shadowOf(connectivityManager).setActiveNetworkInfo(null)
    }

    /** Turns the main looper, 50 ms of its clock at a time, until [condition] holds. */
    protected fun waitUntil(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(5)
        }
    }

    /** Launches [intent]'s activity as the system would. */
    @Suppress("UNCHECKED_CAST")
    protected fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .also { _activities.add(it) }.setup().get()

    /** Waits for [activity] to start another one and launches it. */
    protected fun follow(activity: Activity): Activity {
        waitUntil("an activity started by ${activity.javaClass.simpleName}") {
            shadowOf(activity).peekNextStartedActivity() != null
        }
        return launch(shadowOf(activity).nextStartedActivity)
    }

    /** The launcher activity, then the screen it hands over to. */
    protected fun startApp(): Activity =
        follow(Robolectric.buildActivity(SplashActivity::class.java).also { _activities.add(it) }.setup().get())

    /** The texts shown under [view]: visible text views and buttons, in layout order. */
    protected fun texts(view: View): List<String> = mutableListOf<String>().also { collectTexts(view, it) }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }

    protected fun Activity.texts() = texts(window.decorView)

    /** The string [id] in the language of [languageCode]. */
    protected fun string(languageCode: String, id: Int): String =
        app.createConfigurationContext(Configuration(app.resources.configuration)
            .apply { setLocale(Locale(languageCode)) }).getString(id)

    /** The string [id] in each language the app offers. */
    protected fun anyLanguage(id: Int) = LanguageData.createLanguages().map { string(it.code, id) }

    /** The version rows' buttons of the download screen, none while it isn't shown. */
    protected fun Activity.versionButtons(): List<View> =
        findViewById<ViewGroup?>(R.id.layout_vertical_list_content_layout)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.view_version_btn) }
        }.orEmpty()

    /** The label of the first version's button. */
    protected fun Activity.firstVersionLabel() = (versionButtons().firstOrNull() as TextView?)?.text

    /** A first start, the first version downloaded, and the main screen it leads to. */
    protected fun reachMainScreen(): MainActivity {
        val dataConfiguration = startApp()
        waitUntil("the versions") { dataConfiguration.versionButtons().isNotEmpty() }
        dataConfiguration.versionButtons().first().performClick()
        return follow(dataConfiguration) as MainActivity
    }
}
