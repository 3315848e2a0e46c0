/*
 * Drives screens by clicks through the open, click and opened helpers, checking which activity
 * each button starts. It also checks which intent the rate button picks depending on what
 * resolves, and that Step3 shows a rating dialog only on its second opening in a row of three.
 */
package com.dalvifen.needmoremods

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.ViewGroup
import com.codemybrainsout.ratingdialog.RatingDialog
import com.dalvifen.needmoremods.activities.Download
import com.dalvifen.needmoremods.activities.Preview
import com.dalvifen.needmoremods.activities.Step1
import com.dalvifen.needmoremods.activities.Step3
import com.dalvifen.needmoremods.activities.Warning
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    @Test
    fun previewOpensTheGuideAndTheWarning() {
        val preview = open(Preview::class.java)
        preview.click(R.id.button_how_to_install)
        assertTrue(preview.opened<Activity>() is Step1)
        preview.click(R.id.button_download)
        assertTrue(preview.opened<Activity>() is Warning)
    }

    @Test
    fun rateOpensTheStoreAppOrElseItsWebPage() {
        val preview = open(Preview::class.java)
        val id = "details?id=com.dalvifen.needmoremods"
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://$id"))
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/$id"))
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so at first the market intent fails and the web page must be
        // used.
        shadowOf(preview.application).checkActivities(true)
        val handler = ResolveInfo().apply { activityInfo = ActivityInfo().apply { name = "Store" } }
        shadowOf(preview.packageManager).addResolveInfoForIntent(web, handler)

        preview.click(R.id.button_rate)
        // filterEquals compares action, data, type, component and categories, and ignores extras.
        assertTrue(web.filterEquals(shadowOf(preview).nextStartedActivity))

        // Once the market Uri also resolves, the same click must choose it over the web page.
        shadowOf(preview.packageManager).addResolveInfoForIntent(market, handler)
        preview.click(R.id.button_rate)
        assertTrue(market.filterEquals(shadowOf(preview).nextStartedActivity))
    }

    @Test
    fun warningAndStep1GoOnOrBack() {
        val warning = open(Warning::class.java)
        // By the end of setup, Warning has put a banner AdView as the first child of its ad
        // container.
        assertTrue(warning.findViewById<ViewGroup>(R.id.ad_view_container)?.getChildAt(0) is AdView)
        warning.click(R.id.button_next)
        val step1 = warning.opened<Step1>()
        step1.click(R.id.button_next)
        assertTrue(step1.opened<Activity>() is Step3)
        for (screen in listOf(warning, step1)) {
            screen.click(R.id.button_back)
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun step3GoesOnOrBackAndAsksForARatingEverySecondOpening() {
        val step3 = open(Step3::class.java)
        assertNull(ShadowDialog.getLatestDialog())
        step3.click(R.id.button_next)
        assertTrue(step3.opened<Activity>() is Download)
        step3.click(R.id.button_back)
        assertTrue(step3.isFinishing)

        // Second opening: the dialog must be showing, so Step3's opening count has to carry over
        // between instances within this test.
        open(Step3::class.java)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is RatingDialog && dialog.isShowing)
        // Clears the record of the latest dialog, so the next check only sees dialogs from the
        // third opening.
        ShadowDialog.reset()
        open(Step3::class.java)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
