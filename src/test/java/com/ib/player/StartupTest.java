/*
 * Tests the launcher MainActivity's startup against a local BackendServer whose URL reaches the
 * app through the backend.url system property. device() runs before each test and resets state
 * that outlives a test in the same JVM: a fixed ANDROID_ID, the storage permission,
 * PurpleApp.serverIndex and AppHelper's cachedAppInfo. stop() shuts the server down afterwards.
 * The tests cover a refusal reply, an unreachable backend, falling back to saved app info, and the
 * back key's exit dialog.
 */
package com.ib.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.ui.ConfirmDialogFragment;
import app.util.AppHelper;

import com.ib.player.parent.apps.PurpleApp;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubs.BackendServer;

/** The launcher's startup job: device request, licence answer, fallback, and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private BackendServer backend;

    @Before
    public void device() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Static fields keep their values across tests, so the server index and the cached app
        // info are reset here, the latter by reflection.
        PurpleApp.serverIndex = 0;
        Field cached = AppHelper.class.getDeclaredField("cachedAppInfo");
        cached.setAccessible(true);
        cached.set(null, "");
        // The price passed here comes back in the refusal text as €7.99, which
        // startupShowsTheBackendsRefusal checks.
        backend = new BackendServer("7.99");
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void startupShowsTheBackendsRefusal() {
        MainActivity activity = Screen.launch();
        String screen = Screen.text();
        assertTrue(screen, screen.contains("Your free trial has ended"));
        assertTrue(screen, screen.contains("To continue, pay €7.99 on our website"));
        // the reply was decoded into the app info and saved before the status was shown
        assertEquals(activity.appInfo.getMac_address(), activity.prefs.preferences.getString("device_id", null));
        assertNotNull(activity.prefs.getAppInfo());
        assertTrue(activity.prefs.preferences.getString("language_model", "").contains("trial_ended"));
        // An index still at 0 shows that the first server answered, with no move to another one.
        assertEquals(0, PurpleApp.serverIndex);
    }

    @Test
    public void noBackendEndsInNetworkError() throws Exception {
        // closedPort returns a port with no listener, so every connection attempt is refused.
        System.setProperty("backend.url", "http://127.0.0.1:" + closedPort() + "/api");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 2500 ms settle gives the refused attempts time to run before the results are
        // checked.
        Screen.settle(2500);
        assertEquals(2, PurpleApp.serverIndex);
        assertNull(activity.appInfo);
        assertEquals("Network Error! Please check your internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noBackendFallsBackToTheSavedAppInfo() throws Exception {
        // The first launch saves app info in the preferences. The backend is then made unreachable
        // and the statics are reset, so the second launch can only use what was saved.
        Screen.launch();
        System.setProperty("backend.url", "http://127.0.0.1:" + closedPort() + "/api");
        Field cached = AppHelper.class.getDeclaredField("cachedAppInfo");
        cached.setAccessible(true);
        cached.set(null, "");
        PurpleApp.serverIndex = 0;
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.settle(2500);
        assertNotNull(again.appInfo);
        assertTrue(Screen.text(), Screen.text().contains("Your free trial has ended"));
    }

    @Test
    public void backOpensOneExitDialog() {
        MainActivity activity = Screen.launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // A true result means the activity handled back itself instead of finishing.
        assertTrue(activity.dispatchKeyEvent(back));
        Screen.settle(300);
        Fragment exit = activity.getSupportFragmentManager().findFragmentByTag("fragment_exit");
        assertTrue(exit instanceof ConfirmDialogFragment);
        assertTrue(Screen.text(), Screen.text().contains("Do you want to exit the app?"));
        // A second back press must not add another dialog with the same tag. Allowing at most one
        // also covers the press closing the dialog.
        activity.dispatchKeyEvent(back);
        Screen.settle(300);
        int dialogs = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if ("fragment_exit".equals(f.getTag())) dialogs++;
        assertTrue(dialogs <= 1);
    }

    /**
     * Binding port 0 lets the system pick a free port. The socket closes when the try block ends,
     * so nothing listens on the returned port.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
