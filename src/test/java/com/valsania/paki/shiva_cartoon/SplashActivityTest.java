package com.valsania.paki.shiva_cartoon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.valsania.paki.shiva_cartoon.utils.LaunchCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void launcherStartsSplashWithFakeVersionAndInactiveStart() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent is resolved from the manifest, so this checks that SplashActivity
        // holds the launcher entry.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

        assertEquals("© Shiva Cartoon Version 1.6 ( fake version )",
                ((TextView) activity.findViewById(R.id.tvCopyright)).getText().toString());
        ImageButton start = (ImageButton) activity.findViewById(R.id.ibStart);
        // getCreatedFromResId tells which drawable resource the button is showing.
        assertEquals(R.drawable.start_inactif, shadowOf(start.getDrawable()).getCreatedFromResId());

        //The package check refuses this build: the start button opens nothing
        start.performClick();
        // Idling the main looper runs any work the click posted before the test checks for a
        // started activity.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachLaunchCountsOnce() {
        // The count lives in preferences, so a counter created after a launch reads what that
        // launch wrote.
        LaunchCounter counter = new LaunchCounter(launch());
        int count = counter.getCount();

        launch();

        // One more launch must add exactly one to the stored count.
        assertEquals(count + 1, counter.getCount());
    }

    @Test
    public void consentFormShowsUntilAChoiceAndLegalButtonReopensIt() {
        SplashActivity activity = launch();
        // The first launch has no saved choice, so the consent dialog is shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // f() returns the status that the dialog's button saved in preferences.
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(activity).f());

        //Once a choice is recorded, no form at launch
        launch();
        // The second launch finds NON_PERSONALIZED saved and opens no dialog, so the latest dialog
        // is still the first one.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        activity.findViewById(R.id.ibLegal).performClick();
        // The legal button builds and shows a new form even though a choice is already saved.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
