/*
 * Keeps state shared by the screens in static fields and stores values in the default shared
 * preferences. Integer lists and letter lists are saved as JSON text through the string helpers,
 * so each getter reads back exactly what its matching setter wrote. updateAlphaArray reads a whole
 * letter list, changes one entry and writes the whole list back. The purchase flag is a boolean
 * under a private key that defaults to false. setImage starts the image loader the first time it
 * is needed, so callers need no earlier setup.
 */
package belvotra;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torlalin.urduactivity_book_free.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import models.SelectLetterObj;

/**
 * State shared by the screens (sound, music, the chosen game) and helpers over the default
 * shared preferences, the same ones that BaseActivity's helpers use.
 */
public class Globals {

    /**
     * Screens such as MissingLetter_Activity check this before each playSound call.
     */
    public static boolean isMute = false;
    public static boolean isMusic = true;
    public static MediaPlayer mediaPlayer;
    public static int SELECTED_ACTIVITY = 1;
    public static final String SHOW_STICKERS = "showStickers";
    public static final String GCM_KEY = "gcmKey";
    private static final String IS_PURCHASED = "isPurchased";

    /** The letter grid of SelectLetter: the tile of each letter and the letter's index. */
    public static int[] arrImgs = Arrays.ArrLetters;
    /**
     * These are 36 values, 0 to 35, paired position by position with the 36 tiles in arrImgs, so
     * the two arrays must keep the same length and order.
     */
    public static int[] arrLetterIndex = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
            18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35};

    public static String readPreferences(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static boolean readPreferences(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void savePreferences(Context context, String key, String value) {
        // commit writes to storage before returning, so a read made right after this call sees the
        // new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void savePreferences(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getIsPurchased(Context context) {
        return readPreferences(context, IS_PURCHASED, false);
    }

    public static void setIsPurchased(boolean isPurchased, Context context) {
        savePreferences(context, IS_PURCHASED, isPurchased);
    }

    public static boolean isEmailValid(String email) {
        // The null check comes first because the matcher would throw on null; null therefore gives
        // false.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The list saved under key, or an empty list when nothing was saved there. */
    public static ArrayList<Integer> getArray(Context context, String key) {
        ArrayList<Integer> list = new ArrayList<>();
        try {
            // The "[]" default turns a missing key into an empty list. For example, a stored
            // "[4,7]" gives [4, 7]. If the text is malformed or an entry is not an int, the catch
            // keeps only the entries added before the failure.
            JSONArray array = new JSONArray(readPreferences(context, key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void setArray(Context context, ArrayList<Integer> list, String key) {
        // A list [2, 5] is saved as "[2,5]", which getArray parses back.
        savePreferences(context, key, new JSONArray(list).toString());
    }

    /** The letters saved under key, or an empty list when nothing was saved there. */
    public static ArrayList<SelectLetterObj> getAlphaArray(Context context, String key) {
        ArrayList<SelectLetterObj> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(readPreferences(context, key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject letter = array.getJSONObject(i);
                // Each object needs all three keys. A missing key throws, which stops the loop and
                // keeps the letters read so far.
                list.add(new SelectLetterObj(letter.getInt("bgId"), letter.getInt("letterIndex"),
                        letter.getBoolean("isLocked")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void setAlphaArray(Context context, ArrayList<SelectLetterObj> list, String key) {
        JSONArray array = new JSONArray();
        try {
            for (SelectLetterObj letter : list) {
                // These key names must match the ones getAlphaArray reads. If a put throws, the
                // save below still runs and stores the entries built up to that point.
                array.put(new JSONObject().put("bgId", letter.getBgId())
                        .put("letterIndex", letter.getLetterIndex()).put("isLocked", letter.isLocked()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        savePreferences(context, key, array.toString());
    }

    /** Unlocks the letter with this index in the list saved under key; no saved list, no change. */
    public static void updateAlphaArray(Context context, int index, String key) {
        ArrayList<SelectLetterObj> list = getAlphaArray(context, key);
        for (SelectLetterObj letter : list) {
            // Only the first locked letter with this index is unlocked, and only then is the list
            // written back. An unknown index or an already unlocked letter causes no write.
            if (letter.getLetterIndex() == index && letter.isLocked()) {
                letter.setLocked(false);
                setAlphaArray(context, list, key);
                return;
            }
        }
    }

    /** Loads the picture at url into imageView, showing progressBar while it loads. */
    public static void setImage(Context context, ImageView imageView, String url, final ProgressBar progressBar) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The loader is a singleton, so it is set up only once. The application context is used so
        // that the loader does not keep a reference to the calling activity.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        // The progress bar appears when loading starts, and each of the three ending callbacks
        // (failed, complete, cancelled) hides it again.
        imageLoader.displayImage(url, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
