/*
 * Builds the list of background group icons and, alongside it, a static table of how many pages
 * each group needs. Mode 0 first adds three fixed asset groups. The page counts 3, 2 and 2 are
 * added in every mode. Each downloaded material with content then adds a cached icon entry, and
 * each material whose folder can be listed adds a page count. Because the table is static and
 * cleared by every constructor, getPagerCount reports the most recently built manager.
 */
package com.miribex.libcollage.resource.background;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

/**
 * 背景图片
 */
public class BgGroupManager implements WBManager {

    private List<WBRes> resList = new ArrayList<WBRes>();

    private Context mContext;
    /**
     * Shared by all instances; slots 0 to 2 are always the built-in counts, even when mode is not
     * 0, and later slots follow wbResList order.
     */
    private static List<Integer> pagerCounts = new ArrayList<Integer>();
    private int mMode;


    public BgGroupManager(Context context, int mode, List<WBMaterialRes> wbResList) {
        mContext = context;
        mMode = mode;
        resList.clear();
        pagerCounts.clear();

        pagerCounts.add(3);
        pagerCounts.add(2);
        pagerCounts.add(2);

        if(mMode == 0){
            resList.add(initAssetItem(context, "gradient", "bg/total/gradient.png",
                    "bg/total/grid.png"));
            resList.add(initAssetItem(context, "color", "bg/total/color.png",
                    "bg/total/color.png"));

            resList.add(initAssetItem(context, "dot",  "bg/total/basic.png",
                    "bg/total/basic.png"));
        }

        if(wbResList != null){
            for(WBMaterialRes res:wbResList){
                bgGroupResListAdapter(res);

                File file = new File(res.getContentFilePath());
                String[] fileNames = file.list();

                if(fileNames != null){
                    int count=0;
                    for(String name : fileNames){
                        if(isNumeric(name)){
                            count++;
                        }
                    }

                    // ten items per page, rounded up
                    float fpCount = (float)count / 10;
                    // Worked example: 23 numeric names give 2.3, which is cast to 2 and bumped to
                    // 3; 20 names give 2.0, which stays 2; and 0 names give 0.
                    int pCount = (int)fpCount;
                    if(fpCount > pCount){
                        pCount++;
                    }
                    pagerCounts.add(pCount);
                }
            }
        }
    }


    /**
     * True when every character is a digit; an empty string also passes because the loop never
     * runs.
     */
    private boolean isNumeric(String str){
        int i = str.length();
        while(--i>=0){
            if   (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }


    private void bgGroupResListAdapter(WBMaterialRes res){
        if(res.isContentExist()){

            // Icon and image both use group_icon.pdata in the material folder, and the location is
            // then switched from ASSERT to CACHE since the paths point into that folder.
            BgRes item = initAssetItem(mContext, res.getUniqueName() + "_group_icon", res.getContentFilePath()+"/group_icon.pdata", res.getContentFilePath()+"/group_icon.pdata");
            item.setImageType( WBRes.LocationType.CACHE );
            item.setIconType( WBRes.LocationType.CACHE );
            resList.add(item);
        }
    }


    protected BgRes initAssetItem(Context context, String name, String iconStr, String imageStr) {
        BgRes item = new BgRes();
        item.setContext(mContext);
        item.setName(name);
        item.setIconFileName(iconStr);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setImageFileName(imageStr);
        item.setImageType(WBRes.LocationType.ASSERT);
        return item;
    }


    protected BgRes initAssetItem(String name, WBImageRes.FitType type, String iconStr, String imageStr) {
        BgRes item = new BgRes();
        item.setContext(mContext);
        item.setName(name);
        item.setIconFileName(iconStr);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setImageFileName(imageStr);
        item.setImageType(WBRes.LocationType.ASSERT);
        item.setScaleType(type);
        return item;
    }

    /**
     * Falls back to 2 for a type past the end of the table, for example type 5 when only the three
     * built-in counts exist.
     */
    public static int getPagerCount(int type){
        return pagerCounts.size() > type ? pagerCounts.get(type) : 2;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int index) {
        return resList.get(index);
    }

    /**
     * Returns the first entry whose name matches exactly, or null.
     */
    @Override
    public WBRes getRes(String name) {
        WBRes res = null;
        for (int i = 0; i < resList.size(); i++) {
            WBRes tmp = resList.get(i);
            if (tmp.getName().compareTo(name) == 0) {
                res = tmp;
                break;
            }
        }
        return res;
    }

    /**
     * Always false, whatever the name.
     */
    @Override
    public boolean isRes(String name) {
        return false;
    }

    public int getMode() {
        return mMode;
    }
}
