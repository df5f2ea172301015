// Stand-in for the Google consent SDK (not rebuilt): it cannot locate the user, and it keeps the choice made in its form.
package com.google.ads.consent;

public interface ConsentFormListener {

    //Form loaded
    void a();

    //Form opened
    void b();

    void onConsentFormError(String errorDescription);

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
