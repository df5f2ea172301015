// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): it serves no ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

//A banner that never loads: a() (load) delivers no ad
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) { }

    public void a() { }

    public void b() { }
}
