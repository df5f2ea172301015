// Stand-in for the Google consent SDK (not rebuilt): it cannot locate the user, and it keeps the choice made in its form.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
