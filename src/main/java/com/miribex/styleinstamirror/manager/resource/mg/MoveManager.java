/*
 * Holds six asset background image resources, built in the constructor, and serves them by
 * position or by name through TManager. initAssetItem makes each item, using one asset file for
 * both the icon and the image.
 */
package com.miribex.styleinstamirror.manager.resource.mg;

import android.content.Context;

import com.miribex.styleinstamirror.manager.resource.TManager;
import com.miribex.styleinstamirror.manager.resource.model.ImageRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;

public class MoveManager implements TManager {

    /**
     * Filled only in the constructor. Position k holds the item named k + 1 as two digits; for
     * example, position 4 is "05".
     */
    List<ImageRes>resList=new ArrayList<ImageRes>();

    Context mContext;
    public MoveManager(Context context){
        mContext=context;

        resList.add(initAssetItem("01",ImageRes.FitType.TITLE, "bg/01.png","bg/01.png"));
        resList.add(initAssetItem("02",ImageRes.FitType.TITLE, "bg/02.png","bg/02.png"));
        resList.add(initAssetItem("03",ImageRes.FitType.TITLE, "bg/03.png","bg/03.png"));
        resList.add(initAssetItem("04",ImageRes.FitType.TITLE, "bg/04.png","bg/04.png"));
        resList.add(initAssetItem("05",ImageRes.FitType.TITLE, "bg/03.png","bg/03.png"));
        resList.add(initAssetItem("06",ImageRes.FitType.TITLE, "bg/04.png","bg/04.png"));
    }
    /**
     * Fills in the name, the icon and image paths with asset location, and the scale type.
     */
    protected ImageRes initAssetItem(String name,ImageRes.FitType type,String iconName,String imageName){
        ImageRes item=new ImageRes();
        item.setName(name);
        item.setIconFileName(iconName);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setImageFileName(imageName);
        item.setImageType(WBRes.LocationType.ASSERT);
        item.setScaleType(type);
        return item;
    }
    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int pos) {
        return resList.get(pos);
    }

    @Override
    public WBRes getRes(String name) {
        // Linear scan in list order. Returns the first exact name match, or null when none
        // matches.
        WBRes res = null;
        for (int i = 0; i < resList.size(); i++) {
            WBRes r = resList.get(i);
            if (r.getName().compareTo(name) == 0) {
                res = r;
                break;
            }
        }
        return res;
    }

    @Override
    public boolean isRes(String name) {
        // Reports false for every name.
        return false;
    }
}
