package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the whole app, so what one screen writes the others read.
 */
public class PreferenceHelper {

    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public PreferenceHelper(Context context) {
        sharedPreferences = context.getSharedPreferences("prank_video_call", Context.MODE_PRIVATE);
        // One editor per helper; nothing it holds is stored until commit or apply is called on it.
        editor = sharedPreferences.edit();
    }
}
