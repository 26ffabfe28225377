package com.zalnobex.experience_trindade_porto.ui

import android.app.Activity
import android.content.Intent
import com.zalnobex.experience_trindade_porto.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * How long a screen's texts must stay unchanged, with no activity started, to count as waiting
 * for the user, in ms.
 */
private const val QUIET_MS = 3_000L

/**
 * The README's start: runs the app as Android would, on Robolectric, with the tour-server
 * stand-in up and the base-URL setting pointed at it. BaseApplication comes from the manifest,
 * SplashActivity is launched, then each activity the app starts, in turn; every screen reached is
 * printed (activity, visible texts) and the run stops at the first one that waits for the user.
 * Not a test: surefire runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart : AppHost() {

    @Test
    fun start() {
        var activity: Activity = launch(Intent(app, SplashActivity::class.java))
        while (true) {
            val next = nextOrQuiet(activity)
            println("${activity.javaClass.simpleName}: ${activity.texts()}")
            activity = launch(next ?: break)
        }
        println("${activity.javaClass.simpleName} waits for the user")
    }

    /** The activity that [activity] starts, or null once its screen stays quiet. */
    private fun nextOrQuiet(activity: Activity): Intent? {
        var texts = activity.texts()
        var since = System.currentTimeMillis()
        waitUntil("${activity.javaClass.simpleName} to start an activity or wait", 60_000) {
            val now = activity.texts()
            if (now != texts) {
                texts = now
                since = System.currentTimeMillis()
            }
            shadowOf(activity).peekNextStartedActivity() != null || System.currentTimeMillis() - since > QUIET_MS
        }
        return shadowOf(activity).nextStartedActivity
    }
}
