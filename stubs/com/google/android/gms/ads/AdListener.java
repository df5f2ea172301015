// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it serves no ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() { }

    public void b() { }

    public void c() { }

    public void d() { }

    public void onAdFailedToLoad(int errorCode) { }
}
