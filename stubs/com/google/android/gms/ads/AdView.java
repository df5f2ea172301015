// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

//A banner that never loads: loadAd delivers no ad
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) { }

    public void setAdSize(AdSize adSize) { }

    public void loadAd(AdRequest adRequest) { }

    public void setAdListener(AdListener listener) { }

    public void a() { }

    public void b() { }

    public void c() { }
}
