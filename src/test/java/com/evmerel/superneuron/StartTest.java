/*
 * Checks the launch path: the launcher intent opens Splash showing the app name, and two seconds
 * later Splash has started SelectLanguageActivity with its next button shown.
 */
package com.evmerel.superneuron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evmerel.superneuron.UI.SelectLanguageActivity;
import com.evmerel.superneuron.UI.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenTheLanguagePicker() {
        Activity splash = AppDriver.launch();
        assertEquals(Splash.class, splash.getClass());
        assertTrue(AppDriver.visibleTexts(splash).contains("SuperNeuron"));

        // Advances the main looper two seconds so work the splash scheduled can run; next() then
        // builds whatever activity it started.
        AppDriver.idle(Duration.ofSeconds(2));
        Activity first = AppDriver.next(splash);
        assertEquals(SelectLanguageActivity.class, first.getClass());
        assertTrue(first.findViewById(R.id.next_lo).isShown());
    }
}
