/*
 * Start screen that sends the user onward from three buttons. The install-guide button opens
 * Step1, the download button opens Warning, and the rate button opens this app's store listing.
 * Both page buttons go through goToTheNextPage, which starts the given intent directly and leaves
 * this screen on the back stack beneath the new page.
 */
package com.dalvifen.needmoremods.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdSize
import com.dalvifen.needmoremods.ads.AdsProvider
import com.dalvifen.needmoremods.databinding.ActivityMainBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Start screen with install guide, download and rate buttons
class Preview : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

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
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Only these three click listeners are attached here. No ad-related setup runs in
        // onCreate.
        binding.apply {
            buttonHowToInstall.setOnClickListener {
                goToTheNextPage(Intent(this@Preview, Step1::class.java))
            }

            buttonDownload.setOnClickListener {
                goToTheNextPage(Intent(this@Preview, Warning::class.java))
            }
            buttonRate.setOnClickListener { rateApp() }
        }
    }

    /**
     * First tries the market: scheme, which a store app handles. If no activity can handle it,
     * startActivity throws ActivityNotFoundException and the same listing is opened through its
     * https web address instead. Both addresses are built from this app's own packageName, so they
     * always point at this app.
     */
    private fun rateApp() {
        val appPackageName = packageName
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    private fun initAds() {
        AdsProvider.initInterstitial(this)
        AdsProvider.initAdView(this, getAdSize(), binding.adViewContainer)
    }

    /**
     * Single route for both page buttons. It starts the target activity without finishing this
     * one, so pressing back returns to the start screen.
     */
    private fun goToTheNextPage(newIntent: Intent) {
        startActivity(newIntent)
    }

    private fun showInterstitial(newIntent: Intent) {
        showLoadingLayout()
        if (AdsProvider.isInterstitialLoaded()) {
            startActivity(newIntent)
            AdsProvider.showInterstitial(this)
            hideLoadingLayout()
        } else {
            // Give the interstitial some time to load before showing it
            lifecycleScope.launch(Dispatchers.Main) {
                AdsProvider.loadInterstitial(this@Preview)
                delay(3000)
                AdsProvider.showInterstitial(this@Preview)
                startActivity(newIntent)
                hideLoadingLayout()
            }
        }
    }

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
}
