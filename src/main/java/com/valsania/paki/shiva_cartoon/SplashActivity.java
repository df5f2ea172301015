/*
 * Runs the launch screen. It counts launches, compares the app's package name with a fixed value,
 * prepares the post database, sets up ads and asks for ad consent. The start button keeps its
 * inactive image and has no click listener until the database exists. That happens either at once
 * in onCreate or after DatabaseInitTask finishes creating it in the background. Pressing start
 * opens MainActivity and, when online, may show an interstitial chosen by the parity of the launch
 * count. The legal button opens the consent form, and the lifecycle methods forward pause, resume
 * and destroy to whichever ad objects were created.
 */
package com.valsania.paki.shiva_cartoon;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.valsania.paki.shiva_cartoon.database.PostDatabase;
import com.valsania.paki.shiva_cartoon.utils.LaunchCounter;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    public static int startCount = 0;
    /**
     * Static, so the value survives across instances of this activity in one process.
     * isOriginalBuild is set in onCreate and read in onClick.
     */
    private static boolean isOriginalBuild, isConsentChecked = false;
    public PostDatabase database;
    private ImageButton startButton, legalButton;
    private RelativeLayout adContainer;
    private com.google.android.gms.ads.AdView adView;
    private AdView fbBannerAd;
    private InterstitialAd interstitialAd;
    private ConsentForm consentForm;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Incremented once per onCreate. Its parity picks the interstitial network on start and the
     * banner path.
     */
    private LaunchCounter counter;

    static { AppCompatDelegate.setCompatVectorFromResourcesEnabled(true); }

    /**
     * Builds a consent form bound to a privacy policy URL and the listener below, then calls a on
     * it. The form is kept in the consentForm field because one listener callback calls back into
     * it. If the URL fails to parse, privacyUrl stays null and is passed to the builder as it is.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy-policy.example/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        consentForm = new ConsentForm.Builder(SplashActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void a() {
                        consentForm.b();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }

                    @Override
                    public void b() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus userPrefs, Boolean userCanSetAdFree) {
                    }
                })
                .a()
                .b()
                .c();
        consentForm.a();
    }

    /**
     * The banner is added to the container before it loads. The container is made visible only
     * once onAdLoaded fires, and a load error leaves it unchanged.
     */
    private void loadFacebookBanner() {
        //Load Facebook ad
        fbBannerAd = new AdView(this, "", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(fbBannerAd);
        fbBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad){}

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad){}

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) { adContainer.setVisibility(View.VISIBLE); }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {}
        });

        //Request load ad
        fbBannerAd.loadAd();
    }

    /**
     * Builds an AdMob banner, adds it to the container and loads it with a consent-dependent
     * request. Two listener overrides make the container visible, and onAdFailedToLoad hides it.
     */
    private void loadAdMobBanner() {
        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId("");
        adView.setAdSize(com.google.android.gms.ads.AdSize.g);
        adContainer.addView(adView);

        AdRequest.Builder builder = null;
        // When the consent check passes and the status is NON_PERSONALIZED, an extras bundle is
        // attached for AdMobAdapter; otherwise a plain request is built. The interstitial in
        // onCreate repeats this choice.
        if (ConsentInformation.getInstance(SplashActivity.this).e() && ConsentInformation.getInstance(SplashActivity.this).f() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("", "1");

            builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
        } else {
            builder = new AdRequest.Builder();
        }
        AdRequest adRequest = builder.a();
        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void a() {
                super.a();
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void c() {
                super.c();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void b() {
                super.b();
                adContainer.setVisibility(View.VISIBLE);
            }
            @Override
            public void d() {
                super.d();
            }
        });
    }

    /**
     * Finishing after the start means back from MainActivity does not return to the splash screen.
     */
    private void openMainActivity() {
        //Start main activity
        startActivity(new Intent(this, MainActivity.class));

        //Close splash screen
        finish();
    }

    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // No active network gives null, which counts as offline just like a network that is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * With a matching package and a network, MainActivity opens first and then an interstitial is
     * shown if it has loaded: Facebook on even launch counts, AdMob on odd ones. For example,
     * count 4 tries Facebook and count 5 tries AdMob. Offline, only MainActivity opens. With a
     * non-matching package, only a toast appears. The legal button opens the consent form when the
     * consent check passes, otherwise it shows an error toast.
     */
    @Override
    public void onClick(View v) {
        if(v == startButton) {
            if (isOriginalBuild) {
                if (isNetworkAvailable()) {
                    openMainActivity();
                    if (counter.getCount() % 2 == 0) {
                        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                            fbInterstitialAd.show();
                        }
                    } else {
                        if (interstitialAd != null && interstitialAd.a()) {
                            interstitialAd.b();
                        }
                    }
                } else {
                    openMainActivity();
                }
            } else {
                Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT).show();
            }
        } else if (v == legalButton){
            if (ConsentInformation.getInstance(SplashActivity.this).e()) {
                showConsentForm();
            } else {
                Toast.makeText(this, getString(R.string.gdpr_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set content view
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window flags and the no-title feature are set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        //Init database
        database = new PostDatabase(this);

        //Init counter
        counter = new LaunchCounter(this);
        // Incremented before any parity check reads it, so this launch's own count drives the ad
        // choices.
        counter.setCount(counter.getCount() + 1);

        //Init mobile ads
        if(!"".equals("") && (!"".equals("") || !"".equals("")) ) {
            MobileAds.initialize(getApplicationContext(), "");
        }

        adContainer = (RelativeLayout) findViewById(R.id.containerAds);

        //Init views
        TextView copyText = (TextView) findViewById(R.id.tvCopyright);
        legalButton = (ImageButton) findViewById(R.id.ibLegal);
        startButton = (ImageButton) findViewById(R.id.ibStart);

        // Inactive image and no click listener, so start cannot be pressed until the database is
        // ready.
        startButton.setImageResource(R.drawable.start_inactif);

        //Set click listeners
        legalButton.setOnClickListener(this);

        //Check build version (package name must match)
        if(new StringBuilder("nootrac_avihsikapsppatomuomoc").reverse().toString().equalsIgnoreCase(getApplicationContext().getPackageName().replace(".",""))) {
            // Reached only when the reversed fixed string equals the package name with dots
            // removed, ignoring case. Database setup and all ad setup sit behind this flag.
            isOriginalBuild = true;

            //Set copytext
            copyText.setText(String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.6") + " ( " + getString(R.string.original_version) + " )");

            //Init database
            if(database.isCreated()) {
                // The database already exists, so start is enabled at once.
                startButton.setImageResource(R.drawable.start);
                startButton.setOnClickListener(this);
            } else {
                // Database creation runs off the main thread, and the start button is enabled in
                // onPostExecute only if it succeeds.
                new DatabaseInitTask().execute("");
            }
        } else {
            // For a non-matching package the start button never gets a listener, and no ads are
            // set up.
            isOriginalBuild = false;

            //Set copytext
            copyText.setText(String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.6") + " ( " + getString(R.string.fake_version) + " )");
        }

        if(isOriginalBuild) {
            //Init Facebook Interstitial Ad
            if(!"".equals("")) {
                fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, "");
                fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) { }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) { }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {}

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {}

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {}

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {}
                });
                fbInterstitialAd.loadAd();
            }

            //Init AdMob Interstitial Ad
            if(!"".equals("")) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId("");

                AdRequest.Builder builder = null;
                if (ConsentInformation.getInstance(SplashActivity.this).e() && ConsentInformation.getInstance(SplashActivity.this).f() == ConsentStatus.NON_PERSONALIZED) {
                    Bundle extras = new Bundle();
                    extras.putString("", "1");

                    builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
                } else {
                    builder = new AdRequest.Builder();
                }

                // Declared final so the anonymous listener below can reuse the same request for
                // the next load.
                final AdRequest adRequest = builder.a();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void a() {
                        super.a();
                    }

                    @Override
                    public void c() {
                        super.c();
                        // Load the next interstitial
                        interstitialAd.loadAd(adRequest);
                    }
                });
            }

            //Load banner
            if ("".equals("") && !"".equals("")
                    || ("".equals("") || !"".equals("")) && counter.getCount() % 2 != 0) {
                loadFacebookBanner();
            } else {
                loadAdMobBanner();
            }
        }

        // Test for consent at app launch.
        if (ConsentInformation.getInstance(SplashActivity.this).e() && ConsentInformation.getInstance(SplashActivity.this).f() == ConsentStatus.UNKNOWN) {
            // The form appears at launch only when the consent check passes and no consent choice
            // is recorded yet.
            showConsentForm();
        }
    }

    @Override
    public void onDestroy() {
        // Every ad object is null-checked because builds with a non-matching package, and the
        // unused network branch, never create it.
        if (adView != null) {
            adView.c();
        }

        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }

        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The banner's b is called before super.onPause, and onResume calls a only after
        // super.onResume.
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.a();
        }
    }

    /**
     * Runs initDatabase from doInBackground on a worker thread. It returns null on success and the
     * exception text on failure, and onPostExecute hands that to showStartButton on the main
     * thread. The arguments passed to execute are not read.
     */
    private class DatabaseInitTask extends AsyncTask<String, Integer, String> {
        protected void onPreExecute() {
        }

        protected String initDatabase(String... args) {
            try {
                database.createDatabase();
            } catch (IOException e) {
                e.printStackTrace();
                // A non-null result marks failure for showStartButton.
                return e.toString();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) { }

        protected void showStartButton(String result) {
            //A failed copy leaves the start button inactive
            if (result != null) {
                return;
            }
            // Safe to touch views here because this runs from onPostExecute on the main thread.
            startButton.setImageResource(R.drawable.start);
            startButton.setOnClickListener(SplashActivity.this);
        }

        @Override
        protected String doInBackground(String... strings) {
            return initDatabase(strings);
        }

        @Override
        protected void onPostExecute(String result) {
            showStartButton(result);
        }
    }
}
