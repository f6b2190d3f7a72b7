/*
 * Builds a fixed, ordered catalogue of border resources once, at construction, and serves it by
 * position through the WBManager interface. The constructor stores the Context first and then
 * calls initResources, which creates each entry with one of the private factory helpers. Every
 * helper creates a MirrorBorderWBImageRes, gives it the stored Context and a name, and records
 * where its icon and artwork come from. Entries stay in insertion order, so a position maps to the
 * same border for the whole life of the manager.
 */
package com.miribex.styleinstamirror.manager.resource.mg;

import android.content.Context;

import com.miribex.styleinstamirror.manager.resource.MirrorBorderWBImageRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.border.res.WBBorderRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

public class MirrorBorderManager implements WBManager {

    /**
     * Must be assigned before initResources runs, because every factory helper copies it into the
     * resource it builds.
     */
    private Context mContext = null;

    /**
     * Java runs field initializers before this body, so mFrameBorderResList already exists even
     * though it is declared further down. initResources then fills it with 28 entries.
     */
    public MirrorBorderManager(Context context) {
        mContext = context;
        initResources();
    }

    /**
     * Owned by this manager and filled only in initResources. Positions 0 to 27 follow the order
     * of the adds there.
     */
    private List<WBBorderRes> mFrameBorderResList = new ArrayList<WBBorderRes>();


    @Override
    public int getCount() {
        // Returns 28 after construction: one plain entry, seventeen asset image borders, two
        // nine-piece borders and eight online borders.
        return mFrameBorderResList.size();
    }

    @Override
    public WBRes getRes(int pos) {
        // There is no bounds check here, so a position outside 0 to getCount() - 1 makes ArrayList
        // throw IndexOutOfBoundsException.
        return mFrameBorderResList.get(pos);
    }

    @Override
    public WBRes getRes(String name) {
        // Name lookup is not served by this manager. Any name, even a listed one such as
        // "border02", yields null, so callers must go by position.
        return null;
    }

    @Override
    public boolean isRes(String name) {
        // Reports false for every name.
        return false;
    }

    /**
     * The order of these adds is the order of positions seen by getRes(int). Inserting an entry in
     * the middle shifts every later position by one.
     */
    private void initResources() {
        WBBorderRes res = null;

        // Position 0, "ori", has an icon but passes null for all eight edge and corner pieces, so
        // it carries no piece artwork.
        res = withAssetNinePitchBorderRes("ori" , "border/border00/icon.png" , null , null , null , null , null  , null , null  , null );
        mFrameBorderResList.add(res);

        // Positions 1 to 17 each pair an asset icon with an asset image from the same folder.
        // "img_border_bd_24", at position 11, is the one whose files are named differently.
        res = withAssetGradientImageBorderRes("img_border_bd_s28", "border/scale/s28/icon.png", "border/scale/s28/image.png");
        mFrameBorderResList.add(res);

        res = withAssetGradientImageBorderRes("img_border_bd_s29", "border/scale/s29/icon.png", "border/scale/s29/image.png");
        mFrameBorderResList.add(res);

        res = withAssetGradientImageBorderRes("img_border_bd_s30", "border/scale/s30/icon.png", "border/scale/s30/image.png");
        mFrameBorderResList.add(res);

        res = withAssetGradientImageBorderRes("img_border_bd_05", "border/scale/5/icon.png", "border/scale/5/image.png");
        mFrameBorderResList.add(res);

        res = withAssetGradientImageBorderRes("img_border_bd_02", "border/scale/2/icon.png", "border/scale/2/image.png");
        mFrameBorderResList.add(res);

        res = withAssetGradientImageBorderRes("img_border_bd_s20", "border/scale/s20/icon.png", "border/scale/s20/image.png");
        mFrameBorderResList.add(res);

        res = withAssetGradientImageBorderRes("img_border_bd_s26", "border/scale/s26/icon.png", "border/scale/s26/image.png");
        mFrameBorderResList.add(res);

        res = withAssetGradientImageBorderRes("img_border_bd_s27", "border/scale/s27/icon.png", "border/scale/s27/image.png");
        mFrameBorderResList.add(res);

        res = withAssetGradientImageBorderRes("img_border_bd_s22", "border/scale/s22/icon.png", "border/scale/s22/image.png");
        mFrameBorderResList.add(res);

        res = withAssetGradientImageBorderRes("img_border_bd_s21", "border/scale/s21/icon.png", "border/scale/s21/image.png");
        mFrameBorderResList.add(res);

        res = withAssetGradientImageBorderRes("img_border_bd_24", "border/scale/24/icon_transparent.png", "border/scale/24/b.png");
        mFrameBorderResList.add(res);

        res = withAssetGradientImageBorderRes("img_border_bd_03", "border/scale/3/icon.png", "border/scale/3/image.png");
        mFrameBorderResList.add(res);

        res = withAssetGradientImageBorderRes("img_border_bd_s12", "border/scale/s12/icon.png", "border/scale/s12/image.png");
        mFrameBorderResList.add(res);

        res = withAssetGradientImageBorderRes("img_border_bd_s19", "border/scale/s19/icon.png", "border/scale/s19/image.png");
        mFrameBorderResList.add(res);

        res = withAssetGradientImageBorderRes("img_border_bd_s23", "border/scale/s23/icon.png", "border/scale/s23/image.png");
        mFrameBorderResList.add(res);

        res = withAssetGradientImageBorderRes("img_border_bd_s24", "border/scale/s24/icon.png", "border/scale/s24/image.png");
        mFrameBorderResList.add(res);

        res = withAssetGradientImageBorderRes("img_border_bd_s25", "border/scale/s25/icon.png", "border/scale/s25/image.png");
        mFrameBorderResList.add(res);


        // Positions 18 and 19 are nine-piece borders: four edge images and four corner images, all
        // taken from one asset folder.
        res = withAssetNinePitchBorderRes("border02" , "border/border02/icon.png" , "border/border02/l.png" , "border/border02/r.png" , "border/border02/t.png" , "border/border02/b.png" , "border/border02/l-t.png"  , "border/border02/l-b.png" , "border/border02/r-t.png"  , "border/border02/r-b.png" );
        mFrameBorderResList.add(res);

        res = withAssetNinePitchBorderRes("border03" , "border/border03/icon.png" , "border/border03/l.png" , "border/border03/r.png" , "border/border03/t.png" , "border/border03/b.png" , "border/border03/l-t.png"  , "border/border03/l-b.png" , "border/border03/r-t.png"  , "border/border03/r-b.png" );
        mFrameBorderResList.add(res);


        // Positions 20 to 27. For i = 3 the name is "online_border03" and the icon is
        // "border/scale/online/border3_0.png". The two-argument helper is used, so no image file
        // name is set.
        for (int i = 0; i < 8; i++) {
            res = withAssetGradientImageBorderRes("online_border0" + i, "border/scale/online/border" + i + "_0.png");
            mFrameBorderResList.add(res);
        }
    }

    /**
     * Marks both the icon and the image as asset files and sets the border type to IMAGE. No edge
     * or corner pieces are set.
     */
    private WBBorderRes withAssetGradientImageBorderRes(String name, String iconFileName, String imageFileName) {
        WBBorderRes bd1 = new MirrorBorderWBImageRes();
        bd1.setContext(mContext);
        bd1.setName(name);
        bd1.setIconType(WBRes.LocationType.ASSERT);
        bd1.setIconFileName(iconFileName);
        bd1.setImageType(WBRes.LocationType.ASSERT);
        bd1.setImageFileName(imageFileName);
        bd1.setBorderType(WBBorderRes.BorderType.IMAGE);
        return bd1;
    }

    // The image itself is loaded online; only the icon comes from the assets.
    private WBBorderRes withAssetGradientImageBorderRes(String name, String iconFileName) {
        WBBorderRes bd1 = new MirrorBorderWBImageRes();
        bd1.setContext(mContext);
        bd1.setName(name);
        bd1.setIconFileName(iconFileName);
        bd1.setIconType(WBRes.LocationType.ASSERT);
        bd1.setImageType(WBRes.LocationType.ONLINE);
        bd1.setBorderType(WBBorderRes.BorderType.IMAGE);
        return bd1;
    }

    /**
     * Sets the same fields as withAssetNinePitchBorderRes, plus an empty gradient colour list. It
     * sets no border type and no image file.
     */
    private WBBorderRes withAssetGradientNinePitchBorderRes(String name, String iconFileName, String leftUri, String rightUri, String topUri, String bottomUri, String leftTopCornerUri, String leftBottomCornerUri, String rightTopCornerUri, String rightBottomCornerUri) {
        WBBorderRes bd1 = new MirrorBorderWBImageRes();
        bd1.setContext(mContext);
        bd1.setName(name);
        bd1.setIconType(WBRes.LocationType.ASSERT);
        bd1.setIconFileName(iconFileName);
        bd1.setLeftUri(leftUri);
        bd1.setRightUri(rightUri);
        bd1.setTopUri(topUri);
        bd1.setBottomUri(bottomUri);
        bd1.setLeftTopCornorUri(leftTopCornerUri);
        bd1.setLeftBottomCornorUri(leftBottomCornerUri);
        bd1.setRightTopCornorUri(rightTopCornerUri);
        bd1.setRightBottomCornorUri(rightBottomCornerUri);
        List<Integer> GradientColorArray = new ArrayList<Integer>();
        bd1.setGradientColorArray(GradientColorArray);
        return bd1;
    }

    /**
     * Stores the eight piece paths exactly as given, nulls included. It sets no image file and no
     * border type; only the icon is marked as an asset.
     */
    private WBBorderRes withAssetNinePitchBorderRes(String name, String iconFileName, String leftUri, String rightUri, String topUri, String bottomUri, String leftTopCornerUri, String leftBottomCornerUri, String rightTopCornerUri, String rightBottomCornerUri) {
        WBBorderRes bd1 = new MirrorBorderWBImageRes();
        bd1.setContext(mContext);
        bd1.setName(name);
        bd1.setIconType(WBRes.LocationType.ASSERT);
        bd1.setIconFileName(iconFileName);
        bd1.setLeftUri(leftUri);
        bd1.setRightUri(rightUri);
        bd1.setTopUri(topUri);
        bd1.setBottomUri(bottomUri);
        bd1.setLeftTopCornorUri(leftTopCornerUri);
        bd1.setLeftBottomCornorUri(leftBottomCornerUri);
        bd1.setRightTopCornorUri(rightTopCornerUri);
        bd1.setRightBottomCornorUri(rightBottomCornerUri);
        return bd1;
    }

}
