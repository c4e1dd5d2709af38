package com.ib.player.parent.apps;

import android.app.Application;
import android.content.pm.PackageManager;

import com.ib.player.parent.parentmodel.CategoryModel;

import java.util.ArrayList;

/**
 * The Application: the state the screens share while the app runs.
 */
public class PurpleApp extends Application {
    public static PurpleApp instance;
    /** The app's version name (manifest versionName), sent as "version" and used in the token key. */
    public static String appCode;
    /** Which of the three backend mirrors (AppHelper.getServerUrls) is in use. */
    public static int serverIndex;
    /** Server clock minus local clock, in ms (from the Xtream login). */
    public static long timeOffset;
    /** The channel whose catch-up list XCCatchUpActivity shows. */
    public static String channelName;
    /** The categories left after the hidden ones are removed (CategoryFilters). */
    public static ArrayList<CategoryModel> liveCategories = new ArrayList<>();
    public static ArrayList<CategoryModel> movieCategories = new ArrayList<>();
    public static ArrayList<CategoryModel> seriesCategories = new ArrayList<>();
    /** The entries of a loaded M3U playlist, by kind. */
    public ArrayList liveEntries = new ArrayList();
    public ArrayList movieEntries = new ArrayList();
    public ArrayList seriesEntries = new ArrayList();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static PurpleApp getInstance() {
        return instance;
    }

    /** Reads the installed version into appCode. */
    public void start() {
        try {
            appCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
