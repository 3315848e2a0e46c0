/*
 * Runs the warning screen that leads to Step1 through its next button. Its back button uses the
 * default back handling. Right after the content view is set, it starts the interstitial and
 * banner ads through AdsProvider. The ad-size, interstitial and loading-overlay helpers work as in
 * Step3.
 */
package com.dalvifen.needmoremods.activities

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import com.google.android.gms.ads.AdSize
import com.dalvifen.needmoremods.ads.AdsProvider
import com.dalvifen.needmoremods.databinding.ActivityWarningBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Warning : AppCompatActivity() {

    private lateinit var binding: ActivityWarningBinding

    /**
     * Uses the container width in dp when it is laid out, and otherwise the screen width. A 720 px
     * screen at density 2.0 gives 360 dp.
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

        binding = ActivityWarningBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before the first layout pass, so getAdSize sees a container width of 0 and sizes
        // the banner to the full screen width.
        initAds()


        binding.buttonBack.setOnClickListener {
            // This is the superclass's back handling, called from inside the click listener.
            super.onBackPressed()
        }

        binding.buttonNext.setOnClickListener {
            goToTheNextPage()
        }
    }

    private fun initAds() {
        AdsProvider.initInterstitial(this)
        AdsProvider.initAdView(this, getAdSize(), binding.adViewContainer)
    }

    private fun goToTheNextPage() {
        val intent = Intent(this, Step1::class.java)
        startActivity(intent)
    }

    /**
     * The loading layout stays visible until navigation begins. On the delayed path that takes at
     * least 3000 ms, whether or not the load finished.
     */
    private fun showInterstitial(newIntent: Intent) {
        showLoadingLayout()
        if (AdsProvider.isInterstitialLoaded()) {
            startActivity(newIntent)
            AdsProvider.showInterstitial(this)
            hideLoadingLayout()
        } else {
            this.lifecycleScope.launch(Dispatchers.Main) {
                AdsProvider.loadInterstitial(this@Warning)
                delay(3000)
                AdsProvider.showInterstitial(this@Warning)
                startActivity(newIntent)
                hideLoadingLayout()
            }
        }
    }

    /**
     * Disabling mainLayout together with showing the overlay keeps the two in step, and
     * hideLoadingLayout reverses both.
     */
    private fun showLoadingLayout() {
        binding.loadingLayout.visibility = View.VISIBLE
        binding.mainLayout.isEnabled = false
    }

    private fun hideLoadingLayout() {
        binding.loadingLayout.visibility = View.GONE
        binding.mainLayout.isEnabled = true
    }
}
