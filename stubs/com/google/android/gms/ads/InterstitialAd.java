// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it serves no ad.
package com.google.android.gms.ads;

import android.content.Context;

//An interstitial that is never loaded
public class InterstitialAd {

    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) { }

    public void loadAd(AdRequest adRequest) { }

    public void setAdListener(AdListener listener) { }

    public boolean a() { return false; }

    public void b() { }
}
