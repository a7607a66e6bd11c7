/*
 * Starts the app under Robolectric with native graphics, then builds the home activity from the
 * package's launch intent. If the package manager returns no launch intent, a MAIN/LAUNCHER intent
 * aimed at HomeActivity is built by hand. The activity is driven through its full setup and the
 * main looper is drained before the view tree is read, printed and drawn into a bitmap. Koin is
 * stopped afterwards so a later run can start its own graph.
 */
package `in`.ralmerio.hindi.calendar.lanvomex

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import `in`.ralmerio.hindi.calendar.lanvomex.activities.HomeActivity
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test run): starts the app as the launcher does
 * (MainApplication, then the launcher activity), prints the texts on the screen and writes
 * target/screenshots/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @After
    fun tearDown() {
        // The global Koin context outlives the activity; without this, the next application start
        // in the same JVM would find Koin already running.
        stopKoin()
    }

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, HomeActivity::class.java)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, launch).setup().get()
        // Runs work still queued on the main looper, so the texts and the drawing show the settled
        // screen rather than the first frame.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView.rootView
        val lines = mutableListOf<String>()
        collectTexts(root, lines)
        println("== ${activity.javaClass.simpleName} (${context.javaClass.simpleName}) shows:")
        lines.forEach { println("  $it") }
        // createBitmap needs a non-zero width and height, so this relies on setup() and the idle
        // above having laid out the decor view.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the JVM working directory; mkdirs creates the missing
        // folders and does nothing if they already exist.
        val file = File("target/screenshots/home.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality value of 100 has no effect; use closes the stream even
        // if compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${file.absolutePath}")
    }

    private fun collectTexts(view: View, into: MutableList<String>) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden branch is
        // skipped whole.
        if (!view.isShown) return
        // Newlines become spaces so that each text prints on one line; texts that are empty or
        // only whitespace are dropped.
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString().replace('\n', ' ')
        // Depth-first, parent before children, so the printed order follows the view hierarchy.
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }
}
