/*
 * Builds an ordered list of puzzle layout resources and serves it through the WBManager lookup
 * methods. The constructor first adds 19 built-in asset entries made by initItem. It then appends
 * one entry for each downloaded material whose content exists, so built-ins always come first.
 * Every entry shares the manager's Context and ratio, and the lookups only read the list.
 */
package com.miribex.styleinstamirror.manager.resource.mg;

import android.content.Context;

import com.miribex.styleinstamirror.manager.resource.PuzzleRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

public class FragmentPuzzleManager implements WBManager {

    /**
     * Handed to every PuzzleRes that initItem builds, so it must be assigned before the first
     * initItem call.
     */
    private Context mContext;

    private List<PuzzleRes> resList = new ArrayList<PuzzleRes>();

    /**
     * Copied into each item; no shown code changes it, so every entry gets 1.
     */
    private int mRatio = 1;

    public FragmentPuzzleManager(Context context, List<WBMaterialRes> wbRess) {
        mContext = context;
        resList.clear();

        resList.add(initItem("2016b1", "fragment/2016b1/", 2, 1));
        resList.add(initItem("2016b4", "fragment/2016b4/", 2, 1));
        resList.add(initItem("2016mag29", "fragment/2016mag29/", 8, 1));
        resList.add(initItem("2016f3", "fragment/2016f3/", 4, 1));
        resList.add(initItem("2016m12", "fragment/2016m12/", 2, 1));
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
        resList.add(initItem("m9", "fragment/m9/", 4, 1));
        resList.add(initItem("m10", "fragment/m10/", 4, 1));
        resList.add(initItem("m11", "fragment/m11/", 2, 1));
        resList.add(initItem("m12", "fragment/m12/", 2, 1));
        // A null list skips this step, leaving only the built-in entries at positions 0 to 18.
        if(wbRess != null) {
            for (WBMaterialRes wbRes : wbRess) {
                PuzzleRes puzzleRes = puzzleResAdapter(wbRes);
                if(puzzleRes != null)
                    resList.add(puzzleRes);
            }
        }
    }

    /**
     * Returns null when the material's content is not present, and the constructor drops nulls.
     * For root "a" and unique name "b", the path is "a/b/" and the icon is "a/b/aurona.png". This
     * overwrites the ASSERT icon type that initItem set.
     */
    private PuzzleRes puzzleResAdapter(WBMaterialRes res) {
        PuzzleRes puzzleRes = null;
        if(res.isContentExist()) {
            puzzleRes = initItem(res.getUniqueName(), res.getRootFileName()+"/"+res.getUniqueName()+"/", 3, 1);
            puzzleRes.setImageType(WBRes.LocationType.ONLINE);
            puzzleRes.setIconType(WBRes.LocationType.ONLINE);
        }
        return puzzleRes;
    }

    /**
     * The icon path is the puzzle path plus "aurona.png", so the path must end with a slash, as
     * every caller's path does.
     */
    public PuzzleRes initItem(String name, String path, int photoAmount, int mode){
        PuzzleRes item = new PuzzleRes();
        item.setContext(mContext);
        item.setName(name);
        item.setPuzzlePath(path);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setPhotoAmount(photoAmount);
        item.setMode(mode);
        item.setRatio(mRatio);
        item.setIconFileName(path + "aurona.png");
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

    /**
     * Linear scan that returns the first entry whose name equals the argument, or null when none
     * does.
     */
    @Override
    public WBRes getRes(String name) {
        WBRes res = null;
        WBRes r;
        for (int i = 0; i < resList.size(); i++) {
            r = resList.get(i);
            if (r.getName().compareTo(name) == 0) {
                res = r;
                break;
            }
        }
        return res;
    }

    @Override
    public boolean isRes(String name) {
        return false;
    }
}
