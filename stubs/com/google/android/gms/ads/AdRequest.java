// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): it serves no ad.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
