// Stand-in for the Doodle Mobile ads SDK: what the game hands the SDK and is called back on.
package com.doodlemobile.helper;

import android.app.Activity;

public interface DoodleAdsListener {
  Activity getActivity();

  DAdsConfig[] getInterstitialConfigs();

  DAdsConfig[] getVideoAdsConfigs();

  BannerConfig[] getAdmobBannerConfigs();

  int onAdaptiveBannerHeight(int deviceWidth);

  void onVideoAdsReady(AdsType adsType);

  void onVideoShowStart(AdsType adsType);

  void onVideoAdsClosed(AdsType adsType);

  void onVideoAdsSkipped(AdsType adsType);

  void onVideoAdLoadError(AdsType adsType, int error);

  void onVideoAdShowFailed(AdsType adsType);

  void onInterstitialAdLoadError(AdsType adsType, int error);

  void onInterstitialAdLoaded();

  void onInterstitialAdClosed();
}
