// Stand-in for the Google consent SDK (not rebuilt): it cannot locate the user, and it keeps the choice made in its form.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;

//A plain dialog with the privacy link and the two choices
public class ConsentForm {

    private Context context;
    private URL privacyUrl;
    private ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
    }

    //Load: the form is ready at once
    public void a() {
        listener.a();
    }

    //Show
    public void b() {
        new AlertDialog.Builder(context)
                .setTitle("Ads consent")
                .setMessage("Privacy policy: " + privacyUrl)
                .setPositiveButton("Personalized ads", choice(ConsentStatus.PERSONALIZED))
                .setNegativeButton("Non-personalized ads", choice(ConsentStatus.NON_PERSONALIZED))
                .show();
        listener.b();
    }

    private DialogInterface.OnClickListener choice(final ConsentStatus status) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConsentInformation.getInstance(context).setConsentStatus(status);
                listener.onConsentFormClosed(status, false);
            }
        };
    }

    public static class Builder {

        private Context context;
        private URL privacyUrl;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        //Offer personalized ads
        public Builder a() {
            return this;
        }

        //Offer non-personalized ads
        public Builder b() {
            return this;
        }

        public ConsentForm c() {
            return new ConsentForm(this);
        }
    }
}
