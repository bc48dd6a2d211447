/*
 * Checks the app's entry point under Robolectric. The package's launch intent must name Login, and
 * Login must come up showing its email, password and login-button views. When the shared
 * preferences already hold the "login" flag, Login must finish at once and start MainActivity
 * instead.
 */
package com.miromex.franchise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.miromex.franchise.activities.Login;
import com.miromex.franchise.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensLoginWithItsFields() {
        // The package manager resolves the launcher activity from the manifest, so this fails if a
        // different activity carries the launcher intent filter.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.miromex.franchise");
        assertEquals(Login.class.getName(), launch.getComponent().getClassName());

        Login login = Robolectric.buildActivity(Login.class, launch).setup().get();

        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.emailEDT));
        assertNotNull(login.findViewById(R.id.passwordEDT));
        assertNotNull(login.findViewById(R.id.btnmobileLogin));
    }

    @Test
    public void loggedInUserGoesOnToMainScreen() {
        // commit() writes synchronously, so the flag is stored before the activity is built; the
        // assertions expect Login to act on it within setup().
        TestSupport.prefs().edit().putBoolean("login", true).commit();

        Login login = Robolectric.buildActivity(Login.class).setup().get();

        // Robolectric records started activities instead of launching them, so the next started
        // intent is read back to see where Login went.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
