/*
 * Keeps at most one loaded interstitial and one loaded rewarded ad in process-wide singleton
 * state. The init functions start a load only when their slot is empty. The load callbacks fill
 * the slot on success and empty it on failure. The show functions take the ad out of its slot
 * before showing it and then start the next load, so each ad object is shown at most once. For
 * rewarded ads a failed load also records whether it was a network error.
 */
package com.dalvifen.needmoremods.ads

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.RewardedAd

/**
 * The app's banner, interstitial and rewarded ads. A loaded ad is shown once, then the next one
 * is loaded.
 */
object AdsProvider {

    private var interstitialAd: InterstitialAd? = null

    private var rewardedAd: RewardedAd? = null

    private var rewardedNetworkError = false

    /**
     * Clearing the container first means repeated calls leave exactly one banner in it.
     */
    fun initAdView(activity: Activity, adSize: AdSize, container: FrameLayout) {
        val adView = AdView(activity, adSize)
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd()
    }

    fun initInterstitial(activity: Activity) {
        if (interstitialAd == null) loadInterstitial(activity)
    }

    fun loadInterstitial(activity: Activity) {
        InterstitialAd.load(activity, object : AdLoadCallback<InterstitialAd> {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                interstitialAd = null
            }
        })
    }

    fun isInterstitialLoaded() = interstitialAd != null

    fun showInterstitial(activity: Activity) {
        // Does nothing when no interstitial is loaded; callers can check isInterstitialLoaded
        // first.
        val ad = interstitialAd ?: return
        interstitialAd = null
        ad.show(activity)
        loadInterstitial(activity)
    }

    fun initRewarded(activity: Activity) {
        if (rewardedAd == null) loadRewarded(activity)
    }

    fun loadRewarded(activity: Activity) {
        // Reset before every load, so the flag reflects only the latest failed load; a successful
        // load leaves it false.
        rewardedNetworkError = false
        RewardedAd.load(activity, object : AdLoadCallback<RewardedAd> {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                rewardedAd = null
                rewardedNetworkError = errorCode == AdLoadCallback.ERROR_CODE_NETWORK_ERROR
            }
        })
    }

    fun isRewardedLoaded() = rewardedAd != null

    fun isRewardedNetworkError() = rewardedNetworkError

    fun showRewarded(activity: Activity, listener: OnUserEarnedRewardListener) {
        // The slot is emptied before show, so isRewardedLoaded reports false until the following
        // load calls back with an ad.
        val ad = rewardedAd ?: return
        rewardedAd = null
        ad.show(activity, listener)
        loadRewarded(activity)
    }
}
