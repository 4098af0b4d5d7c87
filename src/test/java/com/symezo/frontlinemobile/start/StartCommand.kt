package com.symezo.frontlinemobile.start

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * The start command (README): `mvn -B -o test -Dtest=StartCommand -Dsurefire.failIfNoSpecifiedTests=false`.
 * Starts the stand-in server, points the app at it, starts the app from the manifest's launcher and
 * follows the activities the app starts, printing each screen's visible texts and writing a
 * screenshot of each to target/start/. On the sign-in page it signs in as -Dstart.user (default:
 * the first user the page lists). It asserts nothing; a plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartCommand {
    @Test
    fun start() {
        val driver = AppDriver.start()
        println("Stand-in server: " + driver.server.baseUrl())
        var screen: Activity? = driver.launch()
        var step = 1
        var signedIn = false
        while (screen != null && step <= 20) {
            show(driver, screen, step)
            if (!signedIn && screen.javaClass.simpleName == "LoginActivity") {
                signedIn = true
                driver.signIn(System.getProperty("start.user"))
            } else if (screen.javaClass.simpleName == "WelcomeActivity") {
                driver.click("Get started", screen)
            }
            var next = driver.follow()
            // The fingerprint offer after sign-in is a dialog on the same screen: decline it.
            if (next == null && driver.visibleTexts().contains("No thanks")) {
                driver.click("No thanks")
                next = driver.follow()
            }
            // When the app starts nothing more, what the last screen shows now.
            screen = next ?: run { show(driver, driver.current, step + 1); null }
            step++
        }
        println("No further screen was started.")
        driver.stop()
    }

    private fun show(driver: AppDriver, screen: Activity, step: Int) {
        val name = screen.javaClass.simpleName
        val file = File("target/start/%02d-%s.png".format(step, name))
        println("== Screen %d: %s".format(step, name))
        driver.visibleTexts(screen).forEach { println("   " + it) }
        runCatching { driver.screenshot(file, screen) }
            .onSuccess { println("   (screenshot " + file.path + ")") }
            .onFailure { println("   (no screenshot: " + it.message + ")") }
    }
}
