/*
 * Exercises the Download screen as reached from Step3. Clicking download must launch a
 * create-document picker, and the picker's answer decides what follows. On success the bundled
 * horse.zip asset is copied into the chosen document with a toast and a notification; on a
 * cancelled or foreign reply nothing happens; on a failed copy an error is shown and the document
 * is deleted. Output streams for the one document Uri are redirected to in-memory or failing
 * streams, and DocumentStore records deletions. JUnit builds a new instance per test, so each test
 * gets a fresh Download.
 */
package com.dalvifen.needmoremods

import android.app.Activity
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.View
import androidx.core.view.isVisible
import com.dalvifen.needmoremods.activities.Download
import com.dalvifen.needmoremods.activities.Step3
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DownloadTest {

    /**
     * The single document Uri handed back as the picker's result; its authority, documents, is
     * also where DocumentStore is registered.
     */
    private val document = Uri.parse("content://documents/document/horse.zip")

    /** Download as the app reaches it: Step3's next. */
    private val download: Download = open<Step3>(Step3::class.java).run {
        // opened builds the activity from the intent Step3 started, so Download runs with whatever
        // extras Step3 put in it.
        click(R.id.button_next)
        opened()
    }

    private val notifications get() =
        shadowOf(download.getSystemService(NotificationManager::class.java))

    /**
     * Makes the content resolver return stream whenever an output stream is opened on the
     * document.
     */
    private fun savedInto(stream: OutputStream) =
        shadowOf(download.contentResolver).registerOutputStream(document, stream)

    /** Clicks download and answers the picker with resultCode and the document. */
    private fun pick(resultCode: Int) {
        download.click(R.id.button_download)
        // The picker never really runs: its intent is taken from the started-for-result record,
        // and a result is fed straight back.
        val picker = shadowOf(download).nextStartedActivityForResult.intent
        shadowOf(download).receiveResult(picker, resultCode, Intent().setData(document))
    }

    @Test
    fun downloadOpensThePicker() {
        download.click(R.id.button_download)
        val request = shadowOf(download).nextStartedActivityForResult
        assertEquals(Download.CREATE_FILE, request.requestCode)
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        assertEquals(setOf(Intent.CATEGORY_OPENABLE), request.intent.categories)
        assertEquals("application/zip", request.intent.type)
        assertEquals("horse.zip", request.intent.getStringExtra(Intent.EXTRA_TITLE))
    }

    @Test
    fun pickedDocumentGetsTheModAndANotification() {
        val saved = ByteArrayOutputStream()
        savedInto(saved)
        pick(Activity.RESULT_OK)

        // The saved bytes must equal the asset file read from the module's source tree, so the
        // copy is checked byte for byte.
        assertArrayEquals(File("src/main/assets/horse.zip").readBytes(), saved.toByteArray())
        assertEquals(download.getString(R.string.saved_in_downloads), ShadowToast.getTextOfLatestToast())
        // Notification id 1001 on channel notifications; tapping it must open the system downloads
        // list.
        val notification = notifications.getNotification(1001)
        assertEquals("notifications", notification.channelId)
        assertEquals(download.getString(R.string.notif_title),
            notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(download.getString(R.string.notif_body),
            notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS,
            shadowOf(notification.contentIntent).savedIntent.action)
        assertFalse(download.findViewById<View>(R.id.loading_layout)!!.isVisible)
    }

    @Test
    fun cancelledPickerOrOtherRequestCopiesNothing() {
        val saved = ByteArrayOutputStream()
        savedInto(saved)
        // Two replies that must both be ignored: a cancelled picker, and an OK result under
        // request code 1, which the test treats as another request.
        pick(Activity.RESULT_CANCELED)
        shadowOf(download).callOnActivityResult(1, Activity.RESULT_OK, Intent().setData(document))
        assertEquals(0, saved.size())
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun failedCopyWarnsAndDeletesTheDocument() {
        val store = Robolectric.setupContentProvider(DocumentStore::class.java, document.authority)
        savedInto(object : OutputStream() {
            // OutputStream's default array writes call this for each byte, so any copy fails on
            // its first byte.
            override fun write(b: Int) = throw IOException("no space left")
        })
        pick(Activity.RESULT_OK)

        assertEquals(download.getString(R.string.download_error), ShadowToast.getTextOfLatestToast())
        assertFalse(download.findViewById<View>(R.id.loading_layout)!!.isVisible)
        // Exactly one deletion, of the picked document, so a half-written file does not stay
        // behind.
        assertEquals(listOf(document), store.deleted)
    }

    @Test
    fun backClosesDownload() {
        download.click(R.id.button_back)
        assertTrue(download.isFinishing)
    }

    /** The documents provider that the picker created the document in. */
    class DocumentStore : ContentProvider() {
        val deleted = mutableListOf<Uri>()

        /**
         * Records the Uri of each delete-document call, the route DocumentsContract.deleteDocument
         * takes to a provider; other calls are ignored, and all of them return null.
         */
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
            if (method == "android:deleteDocument") {
                deleted += extras!!.getParcelable(DocumentsContract.EXTRA_URI, Uri::class.java)!!
            }
            return null
        }

        override fun onCreate() = true
        /**
         * The remaining operations are inert because the tests only look at deletions.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
