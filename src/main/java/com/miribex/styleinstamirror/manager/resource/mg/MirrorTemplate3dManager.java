/*
 * Builds a list of 3D shape compose items, each shape in a left and a right variant, and serves it
 * by position or by name through WBManager. The constructor keeps the Context and calls
 * createResList with a frame width of 3, a radius of 10 and an image count of 2. createResList can
 * be called again later to rebuild the list with other values. Each item comes from initAssetItem,
 * which copies the shared frame width, radius and index onto a TPhotoComposeInfo and points both
 * its icon and its image at the same asset file.
 */
package com.miribex.styleinstamirror.manager.resource.mg;

import android.content.Context;
import android.graphics.Rect;

import com.miribex.styleinstamirror.manager.resource.TPhotoComposeInfo;
import com.miribex.styleinstamirror.manager.resource.model.ImageRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

public class MirrorTemplate3dManager implements WBManager {

    /**
     * Owned by this manager and rebuilt only by createResList. It holds 32 items after
     * construction.
     */
    List<TPhotoComposeInfo>resList=new ArrayList<TPhotoComposeInfo>();
    Context mContext;
    /**
     * The Context must be set before createResList runs, since initAssetItem copies it into each
     * item.
     */
    public MirrorTemplate3dManager(Context context){
        mContext=context;
        createResList(3, 10,2);
    }
    /**
     * The icon path is also used as the image, so each item's image is the file it is listed
     * under. selectedIconFileName is stored exactly as given, and the icon and image are both
     * marked as assets.
     */
    protected TPhotoComposeInfo initAssetItem(String name,ImageRes.FitType type,String iconName,String selectedIconFileName, List<Rect> rectList, int radius, int index, int framewidth){
        TPhotoComposeInfo item=new TPhotoComposeInfo();
        item.setName(name);
        item.setIconFileName(iconName);
        item.setIconType(WBRes.LocationType.ASSERT);

        item.setRoundRadius(radius);
        item.setIndex(index);
        item.setFrameWidth(framewidth);

        item.setImage(iconName);
        item.setImageType(WBRes.LocationType.ASSERT);

        item.setScaleType(type);
        item.setContext(mContext);
        item.setSelectedIconFileName(selectedIconFileName);
        return item;
    }
    @Override
    public int getCount() {
        // Returns 32 after createResList: sixteen shapes, each in an l and an r variant.
        return resList.size();
    }

    @Override
    public TPhotoComposeInfo getRes(int pos) {
        // Narrows the return type to TPhotoComposeInfo, so callers get the compose fields without
        // a cast. A position outside the list throws IndexOutOfBoundsException.
        return resList.get(pos);
    }

    @Override
    public WBRes getRes(String name) {
        // Linear scan in list order. The first item whose name equals the argument wins, and null
        // comes back when none does.
        WBRes res = null;
        for (int i = 0; i < resList.size(); i++) {
            WBRes r = resList.get(i);
            // compareTo returning 0 means the strings are equal. A null argument makes
            // String.compareTo throw NullPointerException.
            if (r.getName().compareTo(name) == 0) {
                res = r;
                break;
            }
        }
        return res;
    }

    @Override
    public boolean isRes(String name) {
        // Reports false for every name, even names that getRes(String) would find.
        return false;
    }

    /**
     * Clears the list first, so a second call replaces the items instead of appending to them.
     * framewidth and Radius go onto every item: for example, createResList(5, 0, 2) gives 32 items
     * with frame width 5 and radius 0.
     */
    public void createResList(int framewidth, int Radius,int imgCount){
        resList.clear();
        List<Rect>PhotoFrameArray=new ArrayList<Rect>();
        int index=0;
        // Every 3D shape item uses the same index.
        resList.add(initAssetItem("3d_heart2",ImageRes.FitType.TITLE, "shape/heart2/l.png","shape/heart2/l-blue.png",null,Radius,index,framewidth));
        // Items alternate l then r, so each even position holds a left variant and the next odd
        // position holds its right partner. For example, "3d_book" at position 2 pairs with
        // "3d_book_r" at position 3.
        resList.add(initAssetItem("3d_heart2_r",ImageRes.FitType.TITLE, "shape/heart2/r.png","shape/heart2/r-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_book",ImageRes.FitType.TITLE, "shape/book/l.png","shape/book/l-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_book_r",ImageRes.FitType.TITLE, "shape/book/r.png","shape/book/r_blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_heart",ImageRes.FitType.TITLE, "shape/heart/l.png","shape/heart/l-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_heart_r",ImageRes.FitType.TITLE, "shape/heart/r.png","shape/heart/r-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_cover",ImageRes.FitType.TITLE, "shape/cover/l.png","shape/cover/l-blur.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_cover_r",ImageRes.FitType.TITLE, "shape/cover/r.png","shape/cover/r-blur.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_shield",ImageRes.FitType.TITLE, "shape/shield/l.png","shape/shield/l-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_shield_r",ImageRes.FitType.TITLE, "shape/shield/r.png","shape/shield/r-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_double_heart",ImageRes.FitType.TITLE, "shape/double_heart/l.png", "shape/double_heart/l-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_double_heart_r",ImageRes.FitType.TITLE, "shape/double_heart/r.png", "shape/double_heart/r-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_triangle",ImageRes.FitType.TITLE, "shape/triangle/l.png","shape/triangle/l-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_triangle_r",ImageRes.FitType.TITLE, "shape/triangle/r.png","shape/triangle/r-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_yezi",ImageRes.FitType.TITLE, "shape/leaf/l.png","shape/leaf/l-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_yezi_r",ImageRes.FitType.TITLE, "shape/leaf/r.png","shape/leaf/r-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_clock",ImageRes.FitType.TITLE, "shape/clock/l.png","shape/clock/l-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_clock_r",ImageRes.FitType.TITLE, "shape/clock/r.png","shape/clock/r-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_fly",ImageRes.FitType.TITLE, "shape/fly/l.png","shape/fly/l-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_fly_r",ImageRes.FitType.TITLE, "shape/fly/r.png","shape/fly/r-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_window",ImageRes.FitType.TITLE, "shape/window/l.png","shape/window/l-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_window_r",ImageRes.FitType.TITLE, "shape/window/r.png","shape/window/r-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_apple",ImageRes.FitType.TITLE, "shape/apple/l.png","shape/apple/l-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_apple_r",ImageRes.FitType.TITLE, "shape/apple/r.png","shape/apple/r-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_pages",ImageRes.FitType.TITLE, "shape/pages/l.png","shape/pages/l-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_pages_r",ImageRes.FitType.TITLE, "shape/pages/r.png","shape/pages/r-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_screen",ImageRes.FitType.TITLE, "shape/screen/l.png","shape/screen/l-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_screen_r",ImageRes.FitType.TITLE, "shape/screen/r.png","shape/screen/r-blue.png",null,Radius,index,framewidth));
        // getRes(String) matches names exactly, so lookups for this pair must use the spelling
        // "3d_dobule_circle".
        resList.add(initAssetItem("3d_dobule_circle",ImageRes.FitType.TITLE, "shape/double_circle/l.png","shape/double_circle/l-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_dobule_circle_r",ImageRes.FitType.TITLE, "shape/double_circle/r.png","shape/double_circle/r-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_circle",ImageRes.FitType.TITLE, "shape/circle/l.png","shape/circle/l-blue.png",null,Radius,index,framewidth));
        resList.add(initAssetItem("3d_circle_r",ImageRes.FitType.TITLE, "shape/circle/r.png","shape/circle/r-blue.png",null,Radius,index,framewidth));
    }
}
