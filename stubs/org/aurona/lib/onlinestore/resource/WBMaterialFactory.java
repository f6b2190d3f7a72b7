// Stand-in for the maker's online store class org.aurona.lib.onlinestore.resource.WBMaterialFactory:
// turns the material server's list into materials with their local paths, and keeps every listed
// material of a function on disk (filesDir/material/<function>/materials.json) so that it is known
// again, downloaded or not. Layout: the content unpacked in <root>/<uniqueName>, the zip downloaded
// to <root>/<uniqueName>.zip, the icon in <root>/icons/<uniqueName>.
package org.aurona.lib.onlinestore.resource;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WBMaterialFactory {

    /** The server's list: {"fun_name":..., "materials":[{"unique_name","name","icon","content"}]}. */
    public static List<WBMaterialRes> CreateMaterialsFromJSON(Context context, String json) {
        List<WBMaterialRes> list = new ArrayList<WBMaterialRes>();
        try {
            JSONObject answer = new JSONObject(json);
            String function = answer.getString("fun_name");
            JSONArray items = answer.getJSONArray("materials");
            JSONArray known = readKnown(context, function);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                list.add(material(context, function, item));
                int k = 0;
                while (k < known.length()
                        && !known.getJSONObject(k).getString("unique_name").equals(item.getString("unique_name"))) {
                    k++;
                }
                known.put(k, item);
            }
            File file = new File(rootDir(context, function), "materials.json");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(known.toString().getBytes("UTF-8"));
            out.close();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Every material of the function known on disk, downloaded or not; empty when none. */
    public static List<WBMaterialRes> CreateMaterialFromFilesDir(Context context, String function) {
        List<WBMaterialRes> list = new ArrayList<WBMaterialRes>();
        try {
            JSONArray known = readKnown(context, function);
            for (int i = 0; i < known.length(); i++) {
                list.add(material(context, function, known.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static File rootDir(Context context, String function) {
        return new File(context.getFilesDir(), "material/" + function);
    }

    private static JSONArray readKnown(Context context, String function) throws JSONException {
        File file = new File(rootDir(context, function), "materials.json");
        if (!file.exists()) {
            return new JSONArray();
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            FileInputStream in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return new JSONArray(bytes.toString("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    private static WBMaterialRes material(Context context, String function, JSONObject item) throws JSONException {
        String root = rootDir(context, function).getAbsolutePath();
        String uniqueName = item.getString("unique_name");
        WBMaterialRes res = new WBMaterialRes();
        res.setContext(context);
        res.setName(item.optString("name", uniqueName));
        res.setUniqueName(uniqueName);
        res.setRootFileName(root);
        res.setContentFilePath(root + "/" + uniqueName);
        res.setContentDownFilePath(root + "/" + uniqueName + ".zip");
        res.setIconFileName(root + "/icons/" + uniqueName);
        res.setIconUriPath(item.getString("icon"));
        res.setContentUriPath(item.getString("content"));
        res.setIconType(WBRes.LocationType.ONLINE);
        res.setContentType(WBRes.LocationType.ONLINE);
        return res;
    }
}
