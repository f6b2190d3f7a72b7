/*
 * Builds the list of puzzle layouts: a fixed set of built-in asset layouts first, then online
 * materials converted to PuzzleRes items. The constructor appends online materials whose content
 * is already on disk. addMaterialRess appends those whose content is absent, giving the order
 * built-ins, then present, then absent. Every item comes from initItem, which applies the shared
 * context and ratio. The adapters then switch the icon type to ONLINE and copy the source paths.
 * Callers read the list through the WBManager lookups by position or by name.
 */
package com.miribex.styleinstamirror.manager.resource.mg;

import android.content.Context;

import com.miribex.styleinstamirror.manager.resource.PuzzleRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

public class EffectMaterialManager implements WBManager {

    /**
     * Backing list for getCount and the lookups. It only grows: entries are added by the
     * constructor and by addMaterialRess.
     */
    private List<PuzzleRes> resList = new ArrayList<PuzzleRes>();
    /**
     * Ratio given to every item. Nothing in this class changes it, so it stays 1.
     */
    private int mRatio = 1;
    private Context mContext;

    public EffectMaterialManager(Context context, List<WBMaterialRes> materialIconDownItems) {
        mContext = context;
        resList.clear();


        // Each call passes a name, an asset folder and a photo count. The order here fixes the
        // positions returned by getRes(int); for example, "2016b1" is position 0.
        resList.add(initItem("2016b1", "fragment/2016b1/", 2, 1));

        resList.add(initItem("2016b4", "fragment/2016b4/", 2, 1));
        resList.add(initItem("2016mag29", "fragment/2016mag29/", 8, 1));
        resList.add(initItem("2016f3", "fragment/2016f3/", 4, 1));
        resList.add(initItem("2016m12", "fragment/2016m12/", 2, 1));
        resList.add(initItem("m10", "fragment/m10/", 4, 1));
        resList.add(initItem("m9", "fragment/m9/", 4, 1));
        resList.add(initItem("m1", "fragment/m1/", 2, 1));
        resList.add(initItem("m2", "fragment/m2/", 2, 1));
        resList.add(initItem("m13", "fragment/m13/", 2, 1));
        resList.add(initItem("m14", "fragment/m14/", 2, 1));
        resList.add(initItem("m3", "fragment/m3/", 2, 1));
        resList.add(initItem("m4", "fragment/m4/", 2, 1));
        resList.add(initItem("m5", "fragment/m5/", 2, 1));
        resList.add(initItem("m6", "fragment/m6/", 2, 1));
        resList.add(initItem("m7", "fragment/m7/", 4, 1));
        resList.add(initItem("m8", "fragment/m8/", 4, 1));
        resList.add(initItem("m11", "fragment/m11/", 2, 1));
        resList.add(initItem("m12", "fragment/m12/", 2, 1));

        // A null list adds nothing. Materials without content come back null from the adapter and
        // are skipped.
        if (materialIconDownItems != null) {
            for (WBMaterialRes materialRes : materialIconDownItems) {
                PuzzleRes iconItem = puzzleResAdapter(materialRes);
                if (iconItem != null) {
                    resList.add(iconItem);
                }
            }
        }
    }

    /**
     * Converts a material whose content is on disk into an online item with 3 photos. For example,
     * root "a" and unique name "b" give puzzle path "a/b/" and icon file "a/b/icon.png". It
     * returns null when the content is absent.
     */
    private PuzzleRes puzzleResAdapter(WBMaterialRes materialResItem) {
        PuzzleRes iconItem = null;
        if (materialResItem.isContentExist()) {
            iconItem = initItem(materialResItem.getUniqueName(), materialResItem.getRootFileName() + "/" + materialResItem.getUniqueName() + "/", 3, 1);
            iconItem.setIconUriPath(materialResItem.getIconUriPath());
            iconItem.setContentFilePath(materialResItem.getContentFilePath());
            iconItem.setContentUriPath(materialResItem.getContentUriPath());
            iconItem.setContentDownFilePath(materialResItem.getContentDownFilePath());
            iconItem.setRootFileName(materialResItem.getRootFileName());
            iconItem.setUniqueName(materialResItem.getUniqueName());
            // Set after initItem so that ONLINE replaces the ASSERT icon type. PuzzleRes then
            // reads the icon from the file path instead of the assets.
            iconItem.setImageType(WBRes.LocationType.ONLINE);
            iconItem.setIconType(WBRes.LocationType.ONLINE);
        }
        return iconItem;
    }

    /**
     * Builds an asset-based puzzle item whose icon is "icon.png" under the given path.
     */
    public PuzzleRes initItem(String name, String fileSubPath, int photoAmount,int mode) {
        PuzzleRes puzzleRes = new PuzzleRes();
        puzzleRes.setContext(mContext);
        puzzleRes.setName(name);
        puzzleRes.setPuzzlePath(fileSubPath);
        puzzleRes.setIconType(WBRes.LocationType.ASSERT);
        puzzleRes.setPhotoAmount(photoAmount);
        puzzleRes.setMode(mode);
        // Every item shares this manager's ratio and context. PuzzleRes uses that context when
        // decoding online icons.
        puzzleRes.setRatio(mRatio);
        puzzleRes.setIconFileName(fileSubPath + "icon.png");

        return puzzleRes;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to getCount() minus 1.
        return resList.get(position);
    }

    @Override
    public WBRes getRes(String name) {
        // Linear scan that returns the first item whose name matches exactly and case-sensitively.
        // A null name or no match gives null. Every stored item needs a non-null name because
        // compareTo is called on it.
        WBRes res = null;
        for (int i = 0; i < resList.size(); i++) {
            if (name != null) {
                WBRes res2 = resList.get(i);
                if (res2.getName().compareTo(name) == 0) {
                    res = res2;
                    break;
                }
            }
        }

        return res;
    }

    @Override
    public boolean isRes(String name) {
        return false;
    }

    /**
     * Appends online materials whose content is not yet on disk and skips those already present,
     * which the constructor covers. Nothing checks names, so passing the same list twice adds each
     * item twice.
     */
    public void addMaterialRess(List<WBMaterialRes> materialRes){
        if (materialRes != null) {
            for (WBMaterialRes materialResItem : materialRes) {
                PuzzleRes iconItem = puzzleResAdapterNoDownload(materialResItem);
                if (iconItem != null) {
                    resList.add(iconItem);
                }
            }
        }
    }

    /**
     * Counterpart of puzzleResAdapter for absent content that also keeps the source icon file name
     * in iconWebToLocalPath. The icon file name itself stays the local "root/name/icon.png" path,
     * so getIconBitmap returns null until that file exists.
     */
    private PuzzleRes puzzleResAdapterNoDownload(WBMaterialRes materialResItem) {
        PuzzleRes iconItem = null;
        if (!materialResItem.isContentExist()) {
            iconItem = initItem(materialResItem.getUniqueName(), materialResItem.getRootFileName() + "/" + materialResItem.getUniqueName() + "/", 3, 1);
            iconItem.setIconWebToLocalPath(materialResItem.getIconFileName());
            iconItem.setIconUriPath(materialResItem.getIconUriPath());
            iconItem.setContentUriPath(materialResItem.getContentUriPath());
            iconItem.setContentFilePath(materialResItem.getContentFilePath());
            iconItem.setContentDownFilePath(materialResItem.getContentDownFilePath());
            iconItem.setRootFileName(materialResItem.getRootFileName());
            iconItem.setUniqueName(materialResItem.getUniqueName());
            iconItem.setImageType(WBRes.LocationType.ONLINE);
            iconItem.setIconType(WBRes.LocationType.ONLINE);
        }
        return iconItem;
    }
}
