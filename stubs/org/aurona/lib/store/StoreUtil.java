// Stand-in for the maker's utility org.aurona.lib.store.StoreUtil: small settings stored as strings
// in the app's shared preferences, one preferences file per given store name.
package org.aurona.lib.store;

import android.content.Context;

import org.aurona.lib.sysutillib.PreferencesUtil;

public class StoreUtil {

    public static void save(Context context, String storeName, String key, String value) {
        PreferencesUtil.save(context, storeName, key, value);
    }

    public static String get(Context context, String storeName, String key) {
        return PreferencesUtil.get(context, storeName, key);
    }
}
