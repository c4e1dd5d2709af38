/*
 * Builds the app-wide lists of live, movie and series categories. Each filter method copies what
 * an AccountSession, built from the caller's context, returns into a fresh PurpleApp list, then
 * drops the entries whose ids appear in the caller's exclusion list. The class also holds shared
 * constants set once at class load: two id lists, a date format, strings decoded from byte arrays,
 * and addresses taken from system properties. The three filter methods are independent; each
 * replaces only its own PurpleApp field, so they can run in any order.
 */
package app.menu;

import session.AccountSession;

import android.content.Context;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.CategoryModel;

import decoder.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class CategoryFilters {
    // Ids of the adult live (rows) and movie (sections) categories, asked for the PIN
    public static final ArrayList<String> cachedRows = new ArrayList<>();
    public static final ArrayList<String> cachedSections = new ArrayList<>();
    /**
     * Shared pattern of four-digit year, month and day, then 24-hour hours, minutes and seconds.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // String constants decoded when the class is loaded
    public static final String firstText = StringDecoder.decode(new byte[]{});
    public static final String secondText = StringDecoder.decode(new byte[]{});
    public static final String thirdText = StringDecoder.decode(new byte[]{});
    public static final String fourthText;
    public static final String fifthText;
    public static final String sixthText;
    public static final String seventhText;
    public static final String eighthText;
    public static final String ninthText;
    public static final String tenthText;
    public static final String eleventhText;
    public static final String twelfthText;
    public static final String thirteenthText;
    public static final String queueCategories;
    public static final String rowCategories;
    public static final String sectionCategories;
    public static final String fourteenthText;
    public static final String fifteenthText;
    public static final String sixteenthText;
    public static final String seventeenthText;
    public static final String eighteenthText;
    public static final String secondaryText;
    public static final String tertiaryText;
    // The subtitle service's API key and user agent
    public static final String textI;
    public static final String textD;

    // Addresses that the hidden values held come from settings: the movie database's base
    // (tmdb.url, read at each use like backend.url, so a setting given after this class has loaded
    // still counts) and the subtitle service (subtitle.url: the search address, to which the
    // movie's id is appended, and the login address).
    public static String baseUrl() {
        // Returns an empty string when tmdb.url is unset.
        return System.getProperty("tmdb.url", "");
    }
    /**
     * Read only once, when the class loads, so unlike baseUrl a subtitle.url set later is not seen
     * here; empty when unset.
     */
    public static final String SUBTITLE_SEARCH_URL = System.getProperty("subtitle.url", "");
    public static final String extraCategories = System.getProperty("subtitle.url", "");

    static {
        StringDecoder.decode(new byte[]{});
        fourthText = StringDecoder.decode(new byte[]{});
        fifthText = StringDecoder.decode(new byte[]{});
        StringDecoder.decode(new byte[]{});
        sixthText = StringDecoder.decode(new byte[]{});
        seventhText = StringDecoder.decode(new byte[]{});
        eighthText = StringDecoder.decode(new byte[]{});
        ninthText = StringDecoder.decode(new byte[]{});
        tenthText = StringDecoder.decode(new byte[]{});
        eleventhText = StringDecoder.decode(new byte[]{});
        twelfthText = StringDecoder.decode(new byte[]{});
        thirteenthText = StringDecoder.decode(new byte[]{});
        queueCategories = StringDecoder.decode(new byte[]{});
        rowCategories = StringDecoder.decode(new byte[]{});
        sectionCategories = StringDecoder.decode(new byte[]{});
        fourteenthText = StringDecoder.decode(new byte[]{});
        fifteenthText = StringDecoder.decode(new byte[]{});
        sixteenthText = StringDecoder.decode(new byte[]{});
        seventeenthText = StringDecoder.decode(new byte[]{});
        eighteenthText = StringDecoder.decode(new byte[]{});
        secondaryText = StringDecoder.decode(new byte[]{});
        tertiaryText = StringDecoder.decode(new byte[]{});
        textI = StringDecoder.decode(new byte[]{});
        textD = StringDecoder.decode(new byte[]{});
    }

    /**
     * Rebuilds PurpleApp.movieCategories from the session's queue categories minus those whose id
     * is in list; for ids "10", "20", "30" and list ["20"], the result holds 10 and 30 in their
     * original order.
     */
    public static void filterQueueCategories(Context context, List<String> list) {
        AccountSession accountSession = new AccountSession(context);
        // A new list is assigned instead of clearing the old one, so any code still holding the
        // previous reference keeps its old contents.
        PurpleApp.movieCategories = new ArrayList<>();
        List<CategoryModel> categories = accountSession.getQueueCategories();
        PurpleApp.movieCategories.addAll(categories);
        // A null or empty list leaves every session category in place.
        if (list == null || list.size() == 0) return;
        // Loops over the session's list rather than the copy, so removals from the copy never
        // shift this index.
        for (int i = 0; i < categories.size(); i++) {
            CategoryModel categoryModel = categories.get(i);
            for (String categoryId : list) {
                // Case-insensitive, so "AB" excludes a category with id "ab"; a null entry in list
                // makes this call throw NullPointerException, while a null model id simply never
                // matches.
                if (categoryId.equalsIgnoreCase(categoryModel.getId())) {
                    // remove(Object) drops the first element equal to this model by
                    // CategoryModel's equals, so the outcome rests on how that class defines
                    // equality.
                    PurpleApp.movieCategories.remove(categoryModel);
                }
            }
        }
    }

    /**
     * Same steps as filterQueueCategories, applied to the session's row categories and written to
     * PurpleApp.liveCategories.
     */
    public static void filterRowCategories(Context context, List<String> list) {
        AccountSession accountSession = new AccountSession(context);
        PurpleApp.liveCategories = new ArrayList<>();
        List<CategoryModel> categories = accountSession.getRowCategories();
        PurpleApp.liveCategories.addAll(categories);
        if (list == null || list.size() == 0) return;
        for (int i = 0; i < categories.size(); i++) {
            CategoryModel categoryModel = categories.get(i);
            for (String categoryId : list) {
                if (categoryId.equalsIgnoreCase(categoryModel.getId())) {
                    PurpleApp.liveCategories.remove(categoryModel);
                }
            }
        }
    }

    /**
     * Same steps as filterQueueCategories, applied to the session's section categories and written
     * to PurpleApp.seriesCategories.
     */
    public static void filterSectionCategories(Context context, List<String> list) {
        AccountSession accountSession = new AccountSession(context);
        PurpleApp.seriesCategories = new ArrayList<>();
        List<CategoryModel> categories = accountSession.getSectionCategories();
        PurpleApp.seriesCategories.addAll(categories);
        if (list == null || list.size() == 0) return;
        for (int i = 0; i < categories.size(); i++) {
            CategoryModel categoryModel = categories.get(i);
            for (String categoryId : list) {
                if (categoryId.equalsIgnoreCase(categoryModel.getId())) {
                    PurpleApp.seriesCategories.remove(categoryModel);
                }
            }
        }
    }
}
