// Stand-in for the Google consent SDK (not rebuilt): it cannot locate the user, and it keeps the choice made in its form.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {

    private SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    //Is the request's location in the EEA or unknown: always unknown here
    public boolean e() {
        return true;
    }

    //The status that the form last recorded, UNKNOWN until then
    public ConsentStatus f() {
        return ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString("status", status.name()).apply();
    }
}
