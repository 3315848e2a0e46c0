/*
 * Saves a mod archive bundled in the app's assets to a location the user picks. Tapping the
 * download button opens the system document-creation picker with modFileName as the suggested
 * name. The chosen URI comes back through onActivityResult and is kept in fileUri. beginDownload
 * then copies the asset into that URI and reports success with a toast and a notification. If the
 * copy throws IOException, the newly created document is deleted. fileUri is saved in the
 * instance-state bundle and restored from it, so it survives activity recreation.
 */
package com.dalvifen.needmoremods.activities

import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.util.DisplayMetrics
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.dalvifen.needmoremods.R
import com.dalvifen.needmoremods.ads.AdsProvider
import com.dalvifen.needmoremods.databinding.ActivityDownloadModBinding
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This activity is used to download the mod file
 */
class Download : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener or helper reads it. As a lateinit, reading it
     * before that throws.
     */
    private lateinit var binding: ActivityDownloadModBinding

    /**
     * Serves both as the asset path opened in beginDownload and as the title suggested to the
     * picker, so the asset must exist under exactly this name.
     */
    private val modFileName = "horse.zip"

    private lateinit var dialog: AlertDialog

    /**
     * Stays null until the picker returns a document. While it is null, beginDownload and
     * deleteCreatedFile do nothing.
     */
    private var fileUri: Uri? = null

    private fun getAdSize(): AdSize {

        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density
        var adWidthPixels: Float

        if (binding.adViewContainer.width == 0) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        } else {
            adWidthPixels = binding.adViewContainer.width.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownloadModBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.apply {
            // Calling the superclass back handling from the click closes this screen, just as the
            // system back action does.
            buttonBack.setOnClickListener {
                super.onBackPressed()
            }

            buttonDownload.setOnClickListener {
                prepareDownloading()
            }
        }

        // The bundle is non-null only when the activity is recreated, for example after rotation.
        // Reading it here keeps a URI picked earlier; on a first launch fileUri stays null.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable(KEY_FILE_URI)
        }
    }

    private fun prepareDownloading() {
        createFile()
    }

    private fun showAdBeforeDownloading() {
        if (AdsProvider.isRewardedLoaded()) {
            dialog.show()
        } else if (AdsProvider.isRewardedNetworkError()) {
            Toast.makeText(this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show()
            AdsProvider.loadRewarded(this)
        } else {
            showLoadingLayout()
            AdsProvider.loadRewarded(this)
            // Give the rewarded ad some time to load before deciding
            lifecycleScope.launch(Dispatchers.Main) {
                delay(3000)
                hideLoadingLayout()
                if (AdsProvider.isRewardedLoaded()) dialog.show()
                else if (!AdsProvider.isRewardedNetworkError()) createFile()
            }
        }
    }

    /**
     * Requests a new document of type application/zip. CATEGORY_OPENABLE limits the picker to
     * locations that can hand back a writable stream. The result arrives in onActivityResult
     * tagged with CREATE_FILE.
     */
    private fun createFile() {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/zip"
            putExtra(Intent.EXTRA_TITLE, modFileName)
        }
        startActivityForResult(intent, CREATE_FILE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the read in onCreate through KEY_FILE_URI. A null fileUri is stored as null
        // and restored as null.
        outState.putParcelable(KEY_FILE_URI, fileUri)
    }

    private fun initAds() {
        AdsProvider.initAdView(this, getAdSize(), binding.adViewContainer)
        AdsProvider.initRewarded(this)
    }

    // Dialog for ads
    private fun initDialog() {
        dialog = AlertDialog.Builder(this)
            .setMessage(R.string.rewarded_dialog_message)
            .setNegativeButton(R.string.rewarded_dialog_neg_button)
            { dialog, _ ->
                dialog.cancel()
            }
            .setPositiveButton(R.string.rewarded_dialog_pos_button)
            { dialog, _ ->
                if (AdsProvider.isRewardedLoaded())
                    AdsProvider.showRewarded(this@Download, onUserEarnedRewardListener)
                else if (!AdsProvider.isRewardedNetworkError()) createFile()
            }
            .setCancelable(false)
            .create()
    }

    private val onUserEarnedRewardListener = OnUserEarnedRewardListener {
        Log.d("ADS_REWARDED", "User earned the reward.")
        createFile()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        // Copying starts only for a CREATE_FILE request that returns RESULT_OK with a non-null
        // data URI. A cancelled picker, another request code, or missing data only reaches the log
        // below.
        if (requestCode == CREATE_FILE && resultCode == Activity.RESULT_OK) {
            resultData?.data?.also { uri ->
                Log.d(TAG, "onActivityResult: $uri")
                // The URI is stored in the field before copying because beginDownload and, on
                // failure, deleteCreatedFile both read fileUri rather than taking a parameter.
                fileUri = uri
                beginDownload()
            }
        } else {
            Log.d(
                TAG, "onActivityResult: " +
                        "\nrequestCode: $requestCode " +
                        "\nresultCode: $resultCode " +
                        "\nresultData: $resultData"
            )
        }
    }

    /**
     * Copies the whole asset in one blocking pass on the calling thread. The loading layout is
     * hidden on both the success path and the IOException path.
     */
    private fun beginDownload() {
        fileUri?.also { uri ->
            showLoadingLayout()
            try {
                // Each use block closes its stream even when copyTo throws. The mode "wa" opens
                // the document for writing in append mode.
                assets.open(modFileName).use { inputStream ->
                    contentResolver.openOutputStream(uri, "wa")!!.use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                showNotification()
                hideLoadingLayout()
            } catch (e: IOException) {
                // On failure the user sees the download error toast, the loading layout is hidden,
                // and the document the picker just created is removed so no partial archive is
                // left behind.
                Log.e(TAG, "Failed to copy asset file: $fileUri", e)
                Toast.makeText(this, R.string.download_error, Toast.LENGTH_SHORT).show()
                hideLoadingLayout()
                deleteCreatedFile()
            }
        }
    }

    // Show notification when downloading successful
    private fun showNotification() {
        Toast.makeText(this, getString(R.string.saved_in_downloads), Toast.LENGTH_SHORT).show()

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // From API 26 on, a notification must belong to an existing channel, so the channel is
        // created first. Creating a channel whose id already exists does not add a second one.
        // CHANNEL_ID also serves as the user-visible channel name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
            manager.createNotificationChannel(channel)
        }

        // Tapping the notification opens the system's downloads list through this pending intent.
        val intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
        val pIntent = PendingIntent.getActivity(this, 0, intent, 0)

        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(getString(R.string.notif_title))
            .setContentText(getString(R.string.notif_body))
            .setContentIntent(pIntent)
            .build()

        // The fixed NOTIFY_ID means each later successful save replaces the earlier notification
        // instead of adding another.
        manager.notify(NOTIFY_ID, notification)
    }

    /**
     * Any exception is logged and swallowed, including one from a provider that cannot delete
     * documents. The error path therefore ends quietly after its toast.
     */
    private fun deleteCreatedFile() {
        fileUri?.also { uri ->
            try {
                DocumentsContract.deleteDocument(contentResolver, uri)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to delete: $uri", e)
            }
        }
    }

    /**
     * Shows the loading overlay and disables mainLayout. hideLoadingLayout reverses both changes,
     * so every path that calls this one must also call that one.
     */
    private fun showLoadingLayout() {
        binding.apply {
            loadingLayout.isVisible = true
            mainLayout.isEnabled = false
        }
    }

    private fun hideLoadingLayout() {
        binding.apply {
            loadingLayout.isVisible = false
            mainLayout.isEnabled = true
        }
    }

    private fun showNetworkError() {
        Toast.makeText(this, R.string.internet_error, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val TAG = "TAG_DOWNLOAD_MOD"
        /**
         * The request code must match between createFile and onActivityResult; otherwise a picked
         * file is only logged.
         */
        const val CREATE_FILE = 1111
        /**
         * The bundle key shared by onSaveInstanceState and onCreate for saving and restoring
         * fileUri.
         */
        private const val KEY_FILE_URI = "key_file_uri"
        private const val CHANNEL_ID = "notifications"
        private const val NOTIFY_ID = 1001
    }
}
