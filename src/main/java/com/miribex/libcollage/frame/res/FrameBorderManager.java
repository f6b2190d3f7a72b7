/*
 * Builds a fixed, ordered catalogue of border resources for a collage editor and serves them by
 * position through the WBManager interface. The constructor stores the context and collage type,
 * then fills the list once; nothing adds or removes entries afterwards. The type picks one of two
 * catalogues. FRAME gives eight image borders with solid or gradient background colours read from
 * colour resources. Any other type gives twelve entries, mostly nine-piece borders built from edge
 * and corner asset images. Private builder methods create each FrameBorderRes, mark its icon and
 * image as asset-located, and set its paths, border type, background type and colours.
 */
package com.miribex.libcollage.frame.res;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.miribex.libcollage.R;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

/**
 * Callers index entries with getRes(int) in the range 0 to getCount() - 1; this manager answers no
 * lookups by name.
 */
public class FrameBorderManager implements WBManager {

    /**
     * Kept for the builders, which hand it to every FrameBorderRes, and for reading colour
     * resources in the FRAME catalogue.
     */
    private Context mContext;
    /**
     * Filled only by initResources, in the order of its add calls, which is the order callers see
     * by position. Inserting or reordering an entry shifts every later index.
     */
    private List<FrameBorderRes> mFrameBorderResList = new ArrayList<>();

    //由于Frame类型与Basic类型的素材不同,目前在此进行分类
    private CollageType collageType = CollageType.BASIC;

    /**
     * Both fields must be set before initResources runs, because it branches on collageType and
     * the FRAME branch dereferences mContext to read colours. A null type falls through to the
     * basic catalogue, since it does not equal FRAME.
     */
    public FrameBorderManager(Context context, CollageType type) {
        this.mContext = context;
        this.collageType = type;
        initResources();
    }

    @Override
    public int getCount() {
        // 8 for FRAME and 12 for the basic catalogue, counted from the add calls in initResources.
        return mFrameBorderResList.size();
    }

    @Override
    public WBRes getRes(int pos) {
        // Delegates to List.get, so a position below zero or at or past getCount() throws
        // IndexOutOfBoundsException rather than returning null.
        return this.mFrameBorderResList.get(pos);
    }

    @Override
    public WBRes getRes(String fileName) {
        // Returns null for every argument; no index by name is kept here.
        return null;
    }

    @Override
    public boolean isRes(String name) {
        // Returns false for every name.
        return false;
    }

    /**
     * Each entry is built and appended at once. Both branches start with "ori", whose eight edge
     * and corner paths are all null, so it carries little more than its icon.
     */
    private void initResources() {
        if(collageType == CollageType.FRAME){
            // getColor resolves the colour resource to a packed ARGB int, which the builders store
            // as is.
            int c_bg0 = mContext.getResources().getColor(R.color.bg_brown1);
            // The 11-argument overload also sets a default colour, so the FRAME "ori" entry
            // carries this brown background while still having no edge images.
            FrameBorderRes bdOri = withAssetNinePitchBorderRes("ori", "border/border00/icon.png", null, null, null, null, null, null, null, null, c_bg0);
            mFrameBorderResList.add(bdOri);
            int c_17 = mContext.getResources().getColor(R.color.collage_border_17);
            // The same colour is passed twice, so the gradient's two stops are equal and paint as
            // a solid fill while the background type stays GRADIENT.
            FrameBorderRes bd_17 = withAssetGradientImageBorderRes("img_border_bd_17", "border/scale/17/icon.png", "border/scale/17/b.png", c_17, c_17);
            mFrameBorderResList.add(bd_17);

            int c_14 = mContext.getResources().getColor(R.color.collage_border_14);
            FrameBorderRes bd_14 = withAssetGradientImageBorderRes("img_border_bd_14", "border/scale/14/icon.png", "border/scale/14/b.png", c_14, c_14);
            mFrameBorderResList.add(bd_14);

            int c_1 = mContext.getResources().getColor(R.color.collage_border_bg_1);
            // The single-int overload sets a NORMAL background with this default colour instead of
            // a gradient list.
            FrameBorderRes bd_1 = withAssetGradientImageBorderRes("img_border_bd_01", "border/scale/1/icon.png", "border/scale/1/b.png", c_1);
            mFrameBorderResList.add(bd_1);

            int gradientStartColor = mContext.getResources().getColor(R.color.collage_gradient_start_color);
            int gradientEndColor = mContext.getResources().getColor(R.color.collage_gradient_end_color);

            int c_13 = mContext.getResources().getColor(R.color.collage_border_13);
            FrameBorderRes bd_13 = withAssetGradientImageBorderRes("img_border_bd_13", "border/scale/13/icon.png", "border/scale/13/b.png", c_13, c_13);
            mFrameBorderResList.add(bd_13);

            int c_24_start = mContext.getResources().getColor(R.color.collage_border_24_start);
            int c_24_end = mContext.getResources().getColor(R.color.collage_border_24_end);
            // Two different colours make a real gradient. Because the name is "img_border_bd_24",
            // the builder sets TOP_BOTTOM orientation; every other name gets LEFT_RIGHT.
            FrameBorderRes bd_24 = withAssetGradientImageBorderRes("img_border_bd_24", "border/scale/24/icon.png", "border/scale/24/b.png", c_24_start, c_24_end);
            mFrameBorderResList.add(bd_24);

            int c_26 = mContext.getResources().getColor(R.color.collage_border_26);
            // Same pattern as the bd_01 entry: a NORMAL background with one default colour.
            FrameBorderRes bd_26 = withAssetGradientImageBorderRes("img_border_bd_26", "border/scale/26/icon.png", "border/scale/26/b.png", c_26);
            mFrameBorderResList.add(bd_26);

            int c_28 = mContext.getResources().getColor(R.color.collage_border_28);
            FrameBorderRes bd_28 = withAssetGradientImageBorderRes("img_border_bd_28", "border/scale/28/icon.png", "border/scale/28/b.png", c_28);
            mFrameBorderResList.add(bd_28);
        }else{
            // The 10-argument overload sets no default colour, unlike the FRAME version of this
            // entry.
            FrameBorderRes bdOri = withAssetNinePitchBorderRes("ori", "border/border00/icon.png", null, null, null, null, null, null, null, null);
            mFrameBorderResList.add(bdOri);

            // A nine-piece border with four edge images and four corner images from one asset
            // folder. The builder sets no border type or background here.
            FrameBorderRes bd9 = withAssetNinePitchBorderRes("border09", "border/border09/icon.png", "border/border09/l.png", "border/border09/r.png", "border/border09/t.png", "border/border09/b.png", "border/border09/l-t.png", "border/border09/l-b.png", "border/border09/r-t.png", "border/border09/r-b.png");
            mFrameBorderResList.add(bd9);

            FrameBorderRes bd10 = withAssetNinePitchBorderRes("border10", "border/border10/icon.png", "border/border10/l.png", "border/border10/r.png", "border/border10/t.png", "border/border10/b.png", "border/border10/l-t.png", "border/border10/l-b.png", "border/border10/r-t.png", "border/border10/r-b.png");
            mFrameBorderResList.add(bd10);

            FrameBorderRes bd5 = withAssetNinePitchBorderRes("border05", "border/border05/icon.png", "border/border05/l.png", "border/border05/r.png", "border/border05/t.png", "border/border05/b.png", "border/border05/l-t.png", "border/border05/l-b.png", "border/border05/r-t.png", "border/border05/r-b.png");
            mFrameBorderResList.add(bd5);

            // Uses the transparent icon variant and withAssetImageBorderRes, which sets no
            // background type, colours or orientation, so those stay at FrameBorderRes's own
            // defaults.
            FrameBorderRes bd_17 = withAssetImageBorderRes("img_border_bd_17", "border/scale/17/icon_transparent.png", "border/scale/17/b.png");
            mFrameBorderResList.add(bd_17);

            FrameBorderRes bd_24 = withAssetImageBorderRes("img_border_bd_24", "border/scale/24/icon_transparent.png", "border/scale/24/b.png");
            mFrameBorderResList.add(bd_24);

            // Unlike its neighbours, this entry uses the gradient nine-piece builder, which sets a
            // GRADIENT background with an empty colour list.
            FrameBorderRes bd1 = withAssetGradientNinePitchBorderRes("border01", "border/border01/icon.png", "border/border01/l.png", "border/border01/r.png", "border/border01/t.png", "border/border01/b.png", "border/border01/l-t.png", "border/border01/l-b.png", "border/border01/r-t.png", "border/border01/r-b.png");
            mFrameBorderResList.add(bd1);

            FrameBorderRes bd2 = withAssetNinePitchBorderRes("border02", "border/border02/icon.png", "border/border02/l.png", "border/border02/r.png", "border/border02/t.png", "border/border02/b.png", "border/border02/l-t.png", "border/border02/l-b.png", "border/border02/r-t.png", "border/border02/r-b.png");
            mFrameBorderResList.add(bd2);

            FrameBorderRes bd3 = withAssetNinePitchBorderRes("border03", "border/border03/icon.png", "border/border03/l.png", "border/border03/r.png", "border/border03/t.png", "border/border03/b.png", "border/border03/l-t.png", "border/border03/l-b.png", "border/border03/r-t.png", "border/border03/r-b.png");
            mFrameBorderResList.add(bd3);

            FrameBorderRes bd4 = withAssetNinePitchBorderRes("border04", "border/border04/icon.png", "border/border04/l.png", "border/border04/r.png", "border/border04/t.png", "border/border04/b.png", "border/border04/l-t.png", "border/border04/l-b.png", "border/border04/r-t.png", "border/border04/r-b.png");
            mFrameBorderResList.add(bd4);

            FrameBorderRes bd6 = withAssetNinePitchBorderRes("border06", "border/border06/icon.png", "border/border06/l.png", "border/border06/r.png", "border/border06/t.png", "border/border06/b.png", "border/border06/l-t.png", "border/border06/l-b.png", "border/border06/r-t.png", "border/border06/r-b.png");
            mFrameBorderResList.add(bd6);

            FrameBorderRes bd7 = withAssetNinePitchBorderRes("border07", "border/border07/icon.png", "border/border07/l.png", "border/border07/r.png", "border/border07/t.png", "border/border07/b.png", "border/border07/l-t.png", "border/border07/l-b.png", "border/border07/r-t.png", "border/border07/r-b.png");
            mFrameBorderResList.add(bd7);
        }
    }

    /**
     * Image-border builder with a two-stop gradient background. The icon and the border image are
     * both asset paths, and colorG1 then colorG2 go into a new list in that order. A null name
     * would throw at compareTo.
     */
    private FrameBorderRes withAssetGradientImageBorderRes(String name, String iconFileName, String fileName, int colorG1, int colorG2) {
        FrameBorderRes bd1 = new FrameBorderRes();
        bd1.setContext(mContext);
        bd1.setName(name);
        bd1.setIconType(WBRes.LocationType.ASSERT);
        bd1.setIconFileName(iconFileName);
        bd1.setImageType(WBRes.LocationType.ASSERT);
        bd1.setImageFileName(fileName);

        bd1.setBorderType(FrameBorderRes.BorderType.IMAGE);
        bd1.setBackgroundType(FrameBorderRes.BackgroundType.GRADIENT);
        List<Integer> gradientColors = new ArrayList<>();
        gradientColors.add(colorG1);
        gradientColors.add(colorG2);
        bd1.setGradientColorArray(gradientColors);
        // compareTo returns 0 only for equal strings, so this is an exact, case-sensitive match.
        // For example, "img_border_bd_24" gives TOP_BOTTOM and "img_border_bd_17" gives
        // LEFT_RIGHT.
        if (name.compareTo("img_border_bd_24") == 0) {
            bd1.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        } else {
            bd1.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }
        return bd1;
    }

    /**
     * Minimal image-border builder. It sets only the name, the asset icon, the asset border image
     * and the IMAGE border type, and leaves background settings to FrameBorderRes.
     */
    private FrameBorderRes withAssetImageBorderRes(String name, String iconFileName, String fileName) {
        FrameBorderRes bd1 = new FrameBorderRes();
        bd1.setContext(mContext);
        bd1.setName(name);
        bd1.setIconType(WBRes.LocationType.ASSERT);
        bd1.setIconFileName(iconFileName);
        bd1.setImageType(WBRes.LocationType.ASSERT);
        bd1.setImageFileName(fileName);
        bd1.setBorderType(FrameBorderRes.BorderType.IMAGE);
        return bd1;
    }

    /**
     * Image-border builder whose background is an asset image. It sets BGIMAGE, stores bgName as
     * the background asset path and applies the same name-based orientation rule as the gradient
     * builder.
     */
    private FrameBorderRes withAssetGradientImageBorderRes(String name, String iconFileName, String fileName, String bgName) {
        FrameBorderRes bd1 = new FrameBorderRes();
        bd1.setContext(mContext);
        bd1.setName(name);
        bd1.setIconType(WBRes.LocationType.ASSERT);
        bd1.setIconFileName(iconFileName);
        bd1.setImageType(WBRes.LocationType.ASSERT);
        bd1.setImageFileName(fileName);
        bd1.setBorderType(FrameBorderRes.BorderType.IMAGE);
        bd1.setBackgroundType(FrameBorderRes.BackgroundType.BGIMAGE);
        bd1.setBgAssetPath(bgName);
        if (name.compareTo("img_border_bd_24") == 0) {
            bd1.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        } else {
            bd1.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }
        return bd1;
    }

    /**
     * Image-border builder with a solid background: a NORMAL background type plus defaultColor. It
     * also applies the name-based orientation, even though it sets no gradient colours.
     */
    private FrameBorderRes withAssetGradientImageBorderRes(String name, String iconFileName, String fileName, int defaultColor) {
        FrameBorderRes bd1 = new FrameBorderRes();
        bd1.setContext(mContext);
        bd1.setName(name);
        bd1.setIconType(WBRes.LocationType.ASSERT);
        bd1.setIconFileName(iconFileName);
        bd1.setImageType(WBRes.LocationType.ASSERT);
        bd1.setImageFileName(fileName);
        bd1.setBorderType(FrameBorderRes.BorderType.IMAGE);
        bd1.setBackgroundType(FrameBorderRes.BackgroundType.NORMAL);
        bd1.setDefaultColor(defaultColor);
        if (name.compareTo("img_border_bd_24") == 0) {
            bd1.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        } else {
            bd1.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }
        return bd1;
    }

    /**
     * Nine-piece builder with a GRADIENT background type and an empty colour list. The eight paths
     * go straight to the matching setters, and no border type or orientation is set.
     */
    private FrameBorderRes withAssetGradientNinePitchBorderRes(String name, String iconFileName, String leftUri, String rightUri, String topUri, String bottomUri, String leftTopCornorUri, String leftBottomCornorUri, String rightTopCornorUri, String rightBottomCornorUri) {
        FrameBorderRes bd1 = new FrameBorderRes();
        bd1.setContext(mContext);
        bd1.setName(name);
        bd1.setIconType(WBRes.LocationType.ASSERT);
        bd1.setIconFileName(iconFileName);
        bd1.setLeftUri(leftUri);
        bd1.setRightUri(rightUri);
        bd1.setTopUri(topUri);
        bd1.setBottomUri(bottomUri);
        bd1.setLeftTopCornorUri(leftTopCornorUri);
        bd1.setLeftBottomCornorUri(leftBottomCornorUri);
        bd1.setRightTopCornorUri(rightTopCornorUri);
        bd1.setRightBottomCornorUri(rightBottomCornorUri);
        bd1.setBackgroundType(FrameBorderRes.BackgroundType.GRADIENT);
        List<Integer> gradientColors = new ArrayList<>();
        bd1.setGradientColorArray(gradientColors);
        return bd1;
    }

    /**
     * Same as the ten-path gradient builder, but it fills the colour list with colorG1 and then
     * colorG2.
     */
    private FrameBorderRes withAssetGradientNinePitchBorderRes(String name, String iconFileName, String leftUri, String rightUri, String topUri, String bottomUri, String leftTopCornorUri, String leftBottomCornorUri, String rightTopCornorUri, String rightBottomCornorUri, int colorG1, int colorG2) {
        FrameBorderRes bd1 = new FrameBorderRes();
        bd1.setContext(mContext);
        bd1.setName(name);
        bd1.setIconType(WBRes.LocationType.ASSERT);
        bd1.setIconFileName(iconFileName);
        bd1.setLeftUri(leftUri);
        bd1.setRightUri(rightUri);
        bd1.setTopUri(topUri);
        bd1.setBottomUri(bottomUri);
        bd1.setLeftTopCornorUri(leftTopCornorUri);
        bd1.setLeftBottomCornorUri(leftBottomCornorUri);
        bd1.setRightTopCornorUri(rightTopCornorUri);
        bd1.setRightBottomCornorUri(rightBottomCornorUri);
        bd1.setBackgroundType(FrameBorderRes.BackgroundType.GRADIENT);
        List<Integer> gradientColors = new ArrayList<>();
        gradientColors.add(colorG1);
        gradientColors.add(colorG2);
        bd1.setGradientColorArray(gradientColors);
        return bd1;
    }

    /**
     * Nine-piece builder that also records a default colour. It sets no background type, border
     * type or orientation, so those keep FrameBorderRes's defaults.
     */
    private FrameBorderRes withAssetNinePitchBorderRes(String name, String iconFileName, String leftUri, String rightUri, String topUri, String bottomUri, String leftTopCornorUri, String leftBottomCornorUri, String rightTopCornorUri, String rightBottomCornorUri, int defaultColor) {
        FrameBorderRes bd1 = new FrameBorderRes();
        bd1.setContext(mContext);
        bd1.setName(name);
        bd1.setIconType(WBRes.LocationType.ASSERT);
        bd1.setIconFileName(iconFileName);
        bd1.setLeftUri(leftUri);
        bd1.setRightUri(rightUri);
        bd1.setTopUri(topUri);
        bd1.setBottomUri(bottomUri);
        bd1.setLeftTopCornorUri(leftTopCornorUri);
        bd1.setLeftBottomCornorUri(leftBottomCornorUri);
        bd1.setRightTopCornorUri(rightTopCornorUri);
        bd1.setRightBottomCornorUri(rightBottomCornorUri);
        bd1.setDefaultColor(defaultColor);
        return bd1;
    }

    /**
     * Plain nine-piece builder: the name, the asset icon and the eight edge and corner paths, any
     * of which may be null, as in the "ori" entries.
     */
    private FrameBorderRes withAssetNinePitchBorderRes(String name, String iconFileName, String leftUri, String rightUri, String topUri, String bottomUri, String leftTopCornorUri, String leftBottomCornorUri, String rightTopCornorUri, String rightBottomCornorUri) {
        FrameBorderRes bd1 = new FrameBorderRes();
        bd1.setContext(mContext);
        bd1.setName(name);
        bd1.setIconType(WBRes.LocationType.ASSERT);
        bd1.setIconFileName(iconFileName);
        bd1.setLeftUri(leftUri);
        bd1.setRightUri(rightUri);
        bd1.setTopUri(topUri);
        bd1.setBottomUri(bottomUri);
        bd1.setLeftTopCornorUri(leftTopCornorUri);
        bd1.setLeftBottomCornorUri(leftBottomCornorUri);
        bd1.setRightTopCornorUri(rightTopCornorUri);
        bd1.setRightBottomCornorUri(rightBottomCornorUri);
        return bd1;
    }

    /**
     * Selects which catalogue initResources builds. Only FRAME is tested for, so BASIC and null
     * both give the basic list.
     */
    public enum CollageType{
        BASIC,
        FRAME
    }
}
