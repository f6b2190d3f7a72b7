// Stand-in for the maker's online store class
// org.aurona.lib.onlinestore.resource.manager.MaterialResDiskManager: keeps, per function name, the
// materials known in the app's files folder (downloaded or not) as WBMaterialFactory reads them.
package org.aurona.lib.onlinestore.resource.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aurona.lib.onlinestore.resource.WBMaterialFactory;
import org.aurona.lib.onlinestore.resource.WBMaterialRes;

public class MaterialResDiskManager {

    private static Map<String, List<WBMaterialRes>> diskRess = new HashMap<String, List<WBMaterialRes>>();

    public static void UpdateDiskMaterialRes(Context context, String functionName) {
        diskRess.put(functionName, WBMaterialFactory.CreateMaterialFromFilesDir(context, functionName));
    }

    /** Null until UpdateDiskMaterialRes has read the function. */
    public static List<WBMaterialRes> getDisRess(String functionName) {
        return diskRess.get(functionName);
    }

    /** True while no material of the function was fetched yet, or a known one is not downloaded. */
    public static boolean isNotDownload(String functionName) {
        List<WBMaterialRes> list = diskRess.get(functionName);
        if (list == null || list.isEmpty()) {
            return true;
        }
        for (WBMaterialRes res : list) {
            if (!res.isContentExist()) {
                return true;
            }
        }
        return false;
    }

    public static void clearList() {
        diskRess.clear();
    }
}
