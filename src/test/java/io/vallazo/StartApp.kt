package io.vallazo

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric with the backend stand-in running and prints the screen it
 * reaches: the activity and its visible texts. Optional: a deep link to open with (-Dstart.link=LINK).
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=io.vallazo.StartApp [-Dstart.link=LINK]
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // A system property, because the test runs in Robolectric's sandbox class loader.
        args.firstOrNull()?.let { System.setProperty("start.link", it) }
        val result = JUnitCore().run(StartScreen::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class StartScreen {
    @Test
    fun start() {
        val server = AppStart.startBackend()
        try {
            val routing = AppStart.activityClass(AppStart.ROUTING)
            if (routing == null) {
                println("RoutingActivity is not in the build yet")
                return
            }
            val intent = System.getProperty("start.link")?.let { android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(it)) }
            var activity = AppStart.launch(routing, intent).get()
            while (true) {
                // The top screen started; one not yet in the build is named, and the one under it shown.
                var next: android.content.Intent? = null
                for (started in AppStart.startedIntents(activity).asReversed()) {
                    val name = started.component?.className ?: continue
                    if (AppStart.activityClass(name) != null) {
                        next = started
                        break
                    }
                    println("$name is not in the build yet")
                }
                activity = AppStart.follow(next ?: break)?.get() ?: break
            }
            println("Activity: " + activity.javaClass.name)
            AppStart.visibleTexts(activity).forEach { println("  " + it) }
        } finally {
            server.stop()
        }
    }
}
