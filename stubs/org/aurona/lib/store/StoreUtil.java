// Stand-in for the maker's utility org.aurona.lib.store.StoreUtil: small settings stored as strings
// in the app's shared preferences, one preferences file per given store name.
package org.aurona.lib.store;

import android.content.Context;

public class StoreUtil {

    public static void save(Context context, String storeName, String key, String value) {
        context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String get(Context context, String storeName, String key) {
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getString(key, null);
    }
}
