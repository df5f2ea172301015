// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): it serves no ad.
package com.facebook.ads;

import android.content.Context;

//An interstitial that is never loaded
public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) { }

    public void setAdListener(InterstitialAdListener listener) { }

    public void a() { }

    public void b() { }

    public boolean c() { return false; }

    public void d() { }
}
