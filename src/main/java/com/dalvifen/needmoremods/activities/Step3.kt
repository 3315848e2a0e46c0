/*
 * Runs the screen whose next button opens the Download activity and whose back button uses the
 * default back handling. Each time it is created, it builds and shows a rating dialog. It also
 * holds helpers for an adaptive banner and an interstitial ad through AdsProvider. A loading
 * overlay disables the main layout while an interstitial is pending.
 */
package com.dalvifen.needmoremods.activities

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import com.codemybrainsout.ratingdialog.RatingDialog
import com.google.android.gms.ads.AdSize
import com.dalvifen.needmoremods.R
import com.dalvifen.needmoremods.ads.AdsProvider
import com.dalvifen.needmoremods.databinding.Activity3Binding
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Step3 : AppCompatActivity(){

    private lateinit var binding: Activity3Binding

    /**
     * Converts the container width from pixels to dp, or uses the screen width when the container
     * still reports zero. For example, a 1080 px screen at density 2.75 gives 392 dp.
     */
    private fun getAdSize(): AdSize {
        // Determine the screen width to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        val adWidthPixels = binding.adViewContainer.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width
        val adWidth = ((adWidthPixels.takeIf{ it != 0f } ?: outMetrics.widthPixels.toFloat()) / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_3)

        binding = Activity3Binding.inflate(layoutInflater)
        // The binding's root becomes the content view, so every view reached through binding
        // belongs to the visible hierarchy.
        setContentView(binding.root)

        binding.buttonBack.setOnClickListener {
            super.onBackPressed()
        }

        binding.buttonNext.setOnClickListener {
            goToTheNextPage()
        }

        // Built with a session value of 2 and an empty submit callback, so any feedback text is
        // dropped.
        val ratingDialog = RatingDialog.Builder(this)
            .session(2)
            .onRatingBarFormSumbit { feedback: String? -> }
            .build()
        ratingDialog.show()
    }

    /**
     * Sets up the interstitial and places a banner, sized by getAdSize, into adViewContainer.
     */
    private fun initAds() {
        AdsProvider.initInterstitial(this)
        AdsProvider.initAdView(this, getAdSize(), binding.adViewContainer)
    }

    private fun goToTheNextPage() {
        val intent = Intent(this, Download::class.java)
        startActivity(intent)
    }

    /**
     * With an ad already loaded, this starts the target and shows the ad at once. Otherwise a
     * main-thread coroutine requests a load, waits 3000 ms, tries to show the ad and then
     * navigates either way.
     */
    private fun showInterstitial(newIntent: Intent) {
        showLoadingLayout()
        if (AdsProvider.isInterstitialLoaded()) {
            startActivity(newIntent)
            AdsProvider.showInterstitial(this)
            hideLoadingLayout()
        } else {
            this.lifecycleScope.launch(Dispatchers.Main) {
                AdsProvider.loadInterstitial(this@Step3)
                delay(3000)
                AdsProvider.showInterstitial(this@Step3)
                startActivity(newIntent)
                hideLoadingLayout()
            }
        }
    }

    private fun showLoadingLayout() {
        binding.loadingLayout.visibility = View.VISIBLE
        binding.mainLayout.isEnabled = false
    }

    private fun hideLoadingLayout() {
        binding.loadingLayout.visibility = View.GONE
        binding.mainLayout.isEnabled = true
    }
}
