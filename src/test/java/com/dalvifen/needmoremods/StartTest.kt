/*
 * Starts the app from its launch intent and checks that the resulting screen is Preview, with
 * exactly three visible buttons in tree order. The full list of shown texts is printed for reading
 * in the test output.
 */
package com.dalvifen.needmoremods

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalvifen.needmoremods.activities.Preview
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start: as Android would, opens the launcher and prints what its screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherOpensPreviewWithItsButtons() {
        val app = RuntimeEnvironment.getApplication()
        // Asking the package manager for the launch intent means whichever activity the app
        // declares as its launcher is the one opened.
        val screen = open<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val texts = shownTexts(screen.window.decorView)
        println("${screen.javaClass.simpleName}:\n" + texts.joinToString("\n") { "  $it" })
        assertEquals(Preview::class.java, screen.javaClass)
        assertEquals(listOf("[How to install]", "[Download]", "[Rate the app]"),
            texts.filter { it.startsWith("[") })
    }

    /** The texts of the visible text views, a button's in brackets. */
    private fun shownTexts(view: View): List<String> = when {
        // isShown also checks ancestors, so a hidden container drops every text inside it.
        !view.isShown -> emptyList()
        view is TextView -> listOf(if (view.isClickable) "[${view.text}]" else "${view.text}")
        // Children are visited depth first in index order, which fixes the order the assertion
        // compares.
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
