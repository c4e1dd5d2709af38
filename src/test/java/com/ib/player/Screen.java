package com.ib.player;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.InputEventReceiver;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ib.player.parent.parentmodel.AppInfoModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the screen shows: the visible texts and buttons of every window (activity, dialogs), top window last. */
public final class Screen {
    private Screen() {
    }

    /** Runs the main looper (and its delayed tasks) until nothing is left or the time is up, letting network replies in. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The launcher: the device request, whose answer (the licence refusal) carries the device's playlists. */
    public static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1500);
        return activity;
    }

    /** Opens the playlist of the given URL and type from the launcher, once the backend has answered it, until loading ends. */
    public static void openPlaylist(MainActivity launcher, String url, String type) {
        launcher.appInfo = new Gson().fromJson("{result:[{id:'1',name:'Demo',url:'" + url + "',type:'" + type + "',is_protected:'0'}]}", AppInfoModel.class);
        launcher.openPlaylist();
        for (int i = 0; i < 100 && !launcher.isFinishing(); i++) settle(100);
        assertTrue("loading did not end", launcher.isFinishing());
    }

    /** The TV of the issues: a device with the leanback feature (the test's qualifiers give its 960x540dp screen). */
    public static void leanback() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
    }

    /**
     * Presses each key as a remote does, down then up, into the input queue of the window that holds view (focused, as the
     * top one is), processed at once as the window's input receiver does, so focus moves; the screen settles between keys.
     */
    public static void keys(View view, int... codes) throws ReflectiveOperationException {
        ViewRootImpl window = view.getViewRootImpl();
        if (!view.hasWindowFocus()) ((ShadowViewRootImpl) Shadow.extract(window)).callWindowFocusChanged(true);
        Method enqueue = ViewRootImpl.class.getDeclaredMethod("enqueueInputEvent", InputEvent.class, InputEventReceiver.class, int.class, boolean.class);
        enqueue.setAccessible(true);
        for (int i = 0; i < codes.length; i++) {
            if (i > 0) settle(300);
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                long t = SystemClock.uptimeMillis();
                enqueue.invoke(window, new KeyEvent(t, t, action, codes[i], 0, 0, 0, 0, 0, InputDevice.SOURCE_DPAD), null, 0, true);
            }
        }
    }

    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null && root.isShown()) collect(root, out);
        }
        return out;
    }

    public static String text() {
        return String.join("\n", texts());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(view instanceof Button ? "[" + text + "]" : text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
