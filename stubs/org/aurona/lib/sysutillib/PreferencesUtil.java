// Stand-in for the maker's utility org.aurona.lib.sysutillib.PreferencesUtil: string values kept in
// the app's shared preferences, one preferences file per given name.
package org.aurona.lib.sysutillib;

import android.content.Context;

public class PreferencesUtil {

    public static void save(Context context, String prefsName, String key, String value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String get(Context context, String prefsName, String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void remove(Context context, String prefsName, String key) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().remove(key).commit();
    }
}
