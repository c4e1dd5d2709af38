package com.ib.player;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;

import stubs.BackendServer;
import stubs.ProviderServer;

/**
 * The start (README): the stand-in servers on 127.0.0.1, then the launcher activity as the manifest names it, run
 * until the screen settles; prints what the screen shows. Not part of the test run (surefire leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer("7.99");
        ProviderServer provider = new ProviderServer(Path.of("stubs/data/catalogue.json"));
        System.setProperty("backend.url", backend.url());
        // a device has an id, and the storage permission was answered before
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.out.println("backend stand-in: " + backend.url() + "\nprovider stand-in: " + provider.url()
                + " (playlist URL: " + provider.playlistUrl("demo", "demo") + ")");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ib.player");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        Screen.settle(3000);
        System.out.println("---- " + launcher.getSimpleName() + " shows ----\n" + Screen.text());
        backend.stop();
        provider.stop();
    }
}
