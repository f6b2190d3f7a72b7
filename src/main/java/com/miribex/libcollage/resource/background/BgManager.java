/*
 * Builds one flat list of background choices whose contents depend on the mode passed to the
 * constructor: mode 0 makes gradient entries, mode 1 solid colour entries, mode 2 asset images,
 * and any higher mode loads the downloaded material at index mode minus 3. Every entry is created
 * once in the constructor through the init helpers, which stamp the name, icon location and
 * drawing details onto a fresh resource object. After construction the list is only read, through
 * the WBManager lookups by position or by exact name. Unlike BgGroupManager, instances share no
 * static state.
 */
package com.miribex.libcollage.resource.background;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.miribex.libcollage.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

/**
 * 背景图片
 */
public class BgManager implements WBManager {

    /**
     * Filled only by the constructor; its order is the index order used by getRes(int).
     */
    private List<WBRes> resList = new ArrayList<WBRes>();

    private Context mContext;
    /**
     * Selects which set of entries the constructor builds; 0, 1 and 2 are built-in sets, and 3 and
     * above name downloaded materials.
     */
    private int mMode;


    /**
     * Only one branch runs for a given mode, so a mode 0 manager holds no solid colours or
     * materials; wbResList is read only for modes 3 and up.
     */
    public BgManager(Context context, int mode, List<WBMaterialRes> wbResList) {
        mContext = context;
        resList.clear();

        mMode = mode;

        // Twenty-two gradients, each with an asset thumbnail under gradient/, two colours resolved
        // from colour resources at this point, an orientation and a gradient type. mContext is
        // dereferenced here, so it must not be null in this mode.
        if(mMode == 0){
            resList.add(initGradientItem("gradient1", "gradient/1.png",
                    R.color.collage_bg_gradient_1_1,
                    R.color.collage_bg_gradient_1_2,
                    GradientDrawable.Orientation.TOP_BOTTOM, 0));

            resList.add(initGradientItem("gradient2", "gradient/2.png",
                    R.color.collage_bg_gradient_2_1,
                    R.color.collage_bg_gradient_2_2,
                    GradientDrawable.Orientation.LEFT_RIGHT, 0));

            // Here the second colour resource is passed first, so colour 3_2 fills the first array
            // slot; entries 5, 8, 10, 13 and 15 do the same, and all others pass _1 before _2.
            resList.add(initGradientItem("gradient3", "gradient/3.png",
                    R.color.collage_bg_gradient_3_2,
                    R.color.collage_bg_gradient_3_1,
                    GradientDrawable.Orientation.TR_BL, 0));

            resList.add(initGradientItem("gradient4", "gradient/4.png",
                    R.color.collage_bg_gradient_4_1,
                    R.color.collage_bg_gradient_4_2,
                    GradientDrawable.Orientation.TL_BR, 0));

            // Gradient type 1 appears only on entries 5, 10 and 15; every other gradient passes 0.
            resList.add(initGradientItem("gradient5", "gradient/5.png",
                    R.color.collage_bg_gradient_5_2,
                    R.color.collage_bg_gradient_5_1,
                    GradientDrawable.Orientation.TOP_BOTTOM, 1));

            resList.add(initGradientItem("gradient6", "gradient/6.png",
                    R.color.collage_bg_gradient_6_1,
                    R.color.collage_bg_gradient_6_2,
                    GradientDrawable.Orientation.TOP_BOTTOM, 0));

            resList.add(initGradientItem("gradient7", "gradient/7.png",
                    R.color.collage_bg_gradient_7_1,
                    R.color.collage_bg_gradient_7_2,
                    GradientDrawable.Orientation.LEFT_RIGHT, 0));

            resList.add(initGradientItem("gradient8", "gradient/8.png",
                    R.color.collage_bg_gradient_8_2,
                    R.color.collage_bg_gradient_8_1,
                    GradientDrawable.Orientation.TR_BL, 0));

            resList.add(initGradientItem("gradient9", "gradient/9.png",
                    R.color.collage_bg_gradient_9_1,
                    R.color.collage_bg_gradient_9_2,
                    GradientDrawable.Orientation.TL_BR, 0));

            resList.add(initGradientItem("gradient10", "gradient/10.png",
                    R.color.collage_bg_gradient_10_2,
                    R.color.collage_bg_gradient_10_1,
                    GradientDrawable.Orientation.TOP_BOTTOM, 1));

            resList.add(initGradientItem("gradient11", "gradient/11.png",
                    R.color.collage_bg_gradient_11_1,
                    R.color.collage_bg_gradient_11_2,
                    GradientDrawable.Orientation.TOP_BOTTOM, 0));

            resList.add(initGradientItem("gradient12", "gradient/12.png",
                    R.color.collage_bg_gradient_12_1,
                    R.color.collage_bg_gradient_12_2,
                    GradientDrawable.Orientation.LEFT_RIGHT, 0));

            resList.add(initGradientItem("gradient13", "gradient/13.png",
                    R.color.collage_bg_gradient_13_2,
                    R.color.collage_bg_gradient_13_1,
                    GradientDrawable.Orientation.TR_BL, 0));

            resList.add(initGradientItem("gradient14", "gradient/14.png",
                    R.color.collage_bg_gradient_14_1,
                    R.color.collage_bg_gradient_14_2,
                    GradientDrawable.Orientation.TL_BR, 0));

            resList.add(initGradientItem("gradient15", "gradient/15.png",
                    R.color.collage_bg_gradient_15_2,
                    R.color.collage_bg_gradient_15_1,
                    GradientDrawable.Orientation.TOP_BOTTOM, 1));

            resList.add(initGradientItem("gradient16", "gradient/16.png",
                    R.color.collage_bg_gradient_16_1,
                    R.color.collage_bg_gradient_16_2,
                    GradientDrawable.Orientation.LEFT_RIGHT, 0));

            resList.add(initGradientItem("gradient17", "gradient/17.png",
                    R.color.collage_bg_gradient_17_1,
                    R.color.collage_bg_gradient_17_2,
                    GradientDrawable.Orientation.TOP_BOTTOM, 0));

            // BL_TR orientation is used only by entries 18 and 22.
            resList.add(initGradientItem("gradient18", "gradient/18.png",
                    R.color.collage_bg_gradient_18_1,
                    R.color.collage_bg_gradient_18_2,
                    GradientDrawable.Orientation.BL_TR, 0));

            resList.add(initGradientItem("gradient19", "gradient/19.png",
                    R.color.collage_bg_gradient_19_1,
                    R.color.collage_bg_gradient_19_2,
                    GradientDrawable.Orientation.TL_BR, 0));

            resList.add(initGradientItem("gradient20", "gradient/20.png",
                    R.color.collage_bg_gradient_20_1,
                    R.color.collage_bg_gradient_20_2,
                    GradientDrawable.Orientation.LEFT_RIGHT, 0));

            resList.add(initGradientItem("gradient21", "gradient/21.png",
                    R.color.collage_bg_gradient_21_1,
                    R.color.collage_bg_gradient_21_2,
                    GradientDrawable.Orientation.TOP_BOTTOM, 0));

            resList.add(initGradientItem("gradient22", "gradient/22.png",
                    R.color.collage_bg_gradient_22_1,
                    R.color.collage_bg_gradient_22_2,
                    GradientDrawable.Orientation.BL_TR, 0));
        }
        else if(mMode == 1){
            // Thirty solid colours looked up by resource ID: white and black first under the names
            // bg_fresh0 and bg_fresh30, then bg_fresh1 to bg_fresh29 in order without bg_fresh26.
            // getRes(String) matches these exact strings, not positions.
            resList.add(initItem("bg_fresh0", R.color.white));
            resList.add(initItem("bg_fresh30", R.color.black));
            resList.add(initItem("bg_fresh1", R.color.collage_bg_fresh1));
            resList.add(initItem("bg_fresh2", R.color.collage_bg_fresh2));
            resList.add(initItem("bg_fresh3", R.color.collage_bg_fresh3));
            resList.add(initItem("bg_fresh4", R.color.collage_bg_fresh4));
            resList.add(initItem("bg_fresh5", R.color.collage_bg_fresh5));
            resList.add(initItem("bg_fresh6", R.color.collage_bg_fresh6));
            resList.add(initItem("bg_fresh7", R.color.collage_bg_fresh7));
            resList.add(initItem("bg_fresh8", R.color.collage_bg_fresh8));
            resList.add(initItem("bg_fresh9", R.color.collage_bg_fresh9));
            resList.add(initItem("bg_fresh10", R.color.collage_bg_fresh10));
            resList.add(initItem("bg_fresh11", R.color.collage_bg_fresh11));
            resList.add(initItem("bg_fresh12", R.color.collage_bg_fresh12));
            resList.add(initItem("bg_fresh13", R.color.collage_bg_fresh13));
            resList.add(initItem("bg_fresh14", R.color.collage_bg_fresh14));
            resList.add(initItem("bg_fresh15", R.color.collage_bg_fresh15));
            resList.add(initItem("bg_fresh16", R.color.collage_bg_fresh16));
            resList.add(initItem("bg_fresh17", R.color.collage_bg_fresh17));
            resList.add(initItem("bg_fresh18", R.color.collage_bg_fresh18));
            resList.add(initItem("bg_fresh19", R.color.collage_bg_fresh19));
            resList.add(initItem("bg_fresh20", R.color.collage_bg_fresh20));
            resList.add(initItem("bg_fresh21", R.color.collage_bg_fresh21));
            resList.add(initItem("bg_fresh22", R.color.collage_bg_fresh22));
            resList.add(initItem("bg_fresh23", R.color.collage_bg_fresh23));
            resList.add(initItem("bg_fresh24", R.color.collage_bg_fresh24));
            resList.add(initItem("bg_fresh25", R.color.collage_bg_fresh25));
            resList.add(initItem("bg_fresh27", R.color.collage_bg_fresh27));
            resList.add(initItem("bg_fresh28", R.color.collage_bg_fresh28));
            resList.add(initItem("bg_fresh29", R.color.collage_bg_fresh29));
        }
        else if(mMode == 2){
            // Eighteen asset images set to FitType.TITLE, each pairing a _i thumbnail (png or jpg)
            // with a full jpg. From the tenth on, the names read basic_010, basic_011 and so on,
            // and lookups by name need that exact form.
            resList.add(initAssetItem("basic_01", WBImageRes.FitType.TITLE, "bg/basic/basic_1_i.png",
                    "bg/basic/basic_1.jpg"));
            resList.add(initAssetItem("basic_02", WBImageRes.FitType.TITLE, "bg/basic/basic_2_i.jpg",
                    "bg/basic/basic_2.jpg"));
            resList.add(initAssetItem("basic_03", WBImageRes.FitType.TITLE, "bg/basic/basic_3_i.jpg",
                    "bg/basic/basic_3.jpg"));
            resList.add(initAssetItem("basic_04", WBImageRes.FitType.TITLE, "bg/basic/basic_4_i.jpg",
                    "bg/basic/basic_4.jpg"));
            resList.add(initAssetItem("basic_05", WBImageRes.FitType.TITLE, "bg/basic/basic_5_i.jpg",
                    "bg/basic/basic_5.jpg"));
            resList.add(initAssetItem("basic_06", WBImageRes.FitType.TITLE, "bg/basic/basic_6_i.png",
                    "bg/basic/basic_6.jpg"));
            resList.add(initAssetItem("basic_07", WBImageRes.FitType.TITLE, "bg/basic/basic_7_i.jpg",
                    "bg/basic/basic_7.jpg"));
            resList.add(initAssetItem("basic_08", WBImageRes.FitType.TITLE, "bg/basic/basic_8_i.jpg",
                    "bg/basic/basic_8.jpg"));
            resList.add(initAssetItem("basic_09", WBImageRes.FitType.TITLE, "bg/basic/basic_9_i.jpg",
                    "bg/basic/basic_9.jpg"));
            resList.add(initAssetItem("basic_010", WBImageRes.FitType.TITLE, "bg/basic/basic_10_i.jpg",
                    "bg/basic/basic_10.jpg"));
            resList.add(initAssetItem("basic_011", WBImageRes.FitType.TITLE, "bg/basic/basic_11_i.jpg",
                    "bg/basic/basic_11.jpg"));
            resList.add(initAssetItem("basic_012", WBImageRes.FitType.TITLE, "bg/basic/basic_12_i.jpg",
                    "bg/basic/basic_12.jpg"));
            resList.add(initAssetItem("basic_013", WBImageRes.FitType.TITLE, "bg/basic/basic_13_i.png",
                    "bg/basic/basic_13.jpg"));
            resList.add(initAssetItem("basic_014", WBImageRes.FitType.TITLE, "bg/basic/basic_14_i.jpg",
                    "bg/basic/basic_14.jpg"));
            resList.add(initAssetItem("basic_015", WBImageRes.FitType.TITLE, "bg/basic/basic_15_i.jpg",
                    "bg/basic/basic_15.jpg"));
            resList.add(initAssetItem("basic_016", WBImageRes.FitType.TITLE, "bg/basic/basic_16_i.jpg",
                    "bg/basic/basic_16.jpg"));
            resList.add(initAssetItem("basic_017", WBImageRes.FitType.TITLE, "bg/basic/basic_17_i.png",
                    "bg/basic/basic_17.jpg"));
            resList.add(initAssetItem("basic_018", WBImageRes.FitType.TITLE, "bg/basic/basic_18_i.png",
                    "bg/basic/basic_18.jpg"));

        }
        else if(wbResList != null &&  mMode < wbResList.size() + 3){
            // Modes from 3 upward map onto wbResList, with mode 3 using element 0. With two
            // materials, modes 3 and 4 load, while mode 5 fails the size check and leaves the list
            // empty; a null list also leaves it empty.
            bgResListAdapter(wbResList.get(mMode - 3));
        }
    }


    /**
     * Turns one downloaded material folder into image entries, one per numerically named
     * subfolder, using icon.pdata as the thumbnail and main.jdata as the picture. Nothing is added
     * when the content is reported missing or the folder cannot be listed.
     */
    private void bgResListAdapter(WBMaterialRes res){
        BgRes item;
        if(res.isContentExist()){

            File file = new File(res.getContentFilePath());
            String[] fileNames = file.list();

            List<Integer> tmpIntNames = new ArrayList<Integer>();

            if(fileNames != null){

                // Only names made entirely of digits become entries; any other name in the folder
                // is ignored.
                for(String name : fileNames){
                    if(isNumeric(name)){
                        tmpIntNames.add(Integer.valueOf(name));
                    }
                }

                // Sorting the parsed integers gives numeric order, so folders 1, 2 and 10 come out
                // as 1, 2, 10 rather than the string order 1, 10, 2; File.list itself promises no
                // order.
                Collections.sort(tmpIntNames);

                for(int name : tmpIntNames){
                    WBImageRes.FitType fitType = WBImageRes.FitType.SCALE;
                    Object[] backups = res.getBackups();
                    // The material's first backup value picks the fit. The string "0" gives SCALE
                    // and "1" gives TITLE, and "01" also parses to 1 and gives TITLE. Anything
                    // else, a missing value or a non-string keeps the SCALE default, and the same
                    // choice applies to every image of the material.
                    if(backups != null && backups.length > 0){
                        if(backups[0] != null && backups[0] instanceof String){
                            if(isNumeric((String)backups[0]) && Integer.valueOf((String)backups[0]) == 0){
                                fitType = WBImageRes.FitType.SCALE;
                            }
                            else if(isNumeric((String)backups[0]) && Integer.valueOf((String)backups[0]) == 1){
                                fitType = WBImageRes.FitType.TITLE;
                            }
                        }
                    }
                    // Names take the form uniqueName_name_N, so folder 7 of material X becomes
                    // X_name_7, and both paths point inside that numbered folder.
                    item = initAssetItem(res.getUniqueName() + "_name_" + String.valueOf(name), fitType,res.getContentFilePath()+"/"+String.valueOf(name)+"/"+"icon.pdata", res.getContentFilePath()+"/"+String.valueOf(name)+"/"+"main.jdata");
                    // The paths lead into the material folder on disk, so both locations are
                    // changed from the ASSERT value that initAssetItem sets to CACHE.
                    item.setImageType( WBRes.LocationType.CACHE );
                    item.setIconType( WBRes.LocationType.CACHE );
                    resList.add(item);

                }
            }
        }

    }

    /**
     * True only for a non-empty string of characters that Character.isDigit accepts. The final
     * length check makes an empty name false, whereas the copy in BgGroupManager returns true for
     * it.
     */
    private boolean isNumeric(String str){
        int i = str.length();
        while(--i>=0){
            if   (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return str.length() > 0;
    }

    /**
     * Builds an image entry with the given fit whose icon and image both start at the ASSERT
     * location; callers that load from disk switch both locations afterwards.
     */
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
     * Colour entry given by a colour resource ID, with the manager's context attached.
     */
    protected WBColorRes initItem(String name, int colorId) {
        WBColorRes item = new WBColorRes();
        item.setContext(mContext);
        item.setName(name);
        item.setColorID(colorId);
        return item;
    }

    /**
     * Colour entry given by a ready colour value instead of an ID; unlike initItem it sets no
     * context.
     */
    protected WBColorRes initItemValue(String name, int color) {
        WBColorRes item = new WBColorRes();

        item.setName(name);
        item.setColorValue(color);
        return item;
    }

    /**
     * Gradient entry from a colour array that is already resolved and is handed to setColors as
     * given.
     */
    protected GradientRes initGradientItem(String name, String iconStr, int[] colors,
                                           GradientDrawable.Orientation orient, int graType) {
        GradientRes item = new GradientRes();
        item.setContext(mContext);
        item.setName(name);
        item.setIconFileName(iconStr);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setColors(colors);
        item.setOrientation(orient);
        item.setGraType(graType);
        return item;
    }

    /**
     * Resolves two colour resource IDs through the context into {colour of color1id, colour of
     * color2id}, so swapping the two arguments swaps the colours' slots; the rest matches the
     * array variant.
     */
    protected GradientRes initGradientItem(String name, String iconStr, int color1id, int color2id,
                                           GradientDrawable.Orientation orient, int graType) {

        int[] colors = {mContext.getResources().getColor(color1id), mContext.getResources().getColor(color2id)};

        GradientRes item = new GradientRes();
        item.setContext(mContext);
        item.setName(name);
        item.setIconFileName(iconStr);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setColors(colors);
        item.setOrientation(orient);
        item.setGraType(graType);
        return item;
    }

    /**
     * Number of entries built for the current mode, which is 0 when a material mode finds nothing.
     */
    @Override
    public int getCount() {
        return resList.size();
    }

    /**
     * Direct ArrayList access, so an index outside 0 to getCount() minus 1 throws
     * IndexOutOfBoundsException.
     */
    @Override
    public WBRes getRes(int index) {
        return resList.get(index);
    }

    /**
     * Linear scan returning the first entry whose name equals the argument exactly, case included,
     * or null when none does.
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
     * Returns false for every name, including names that getRes(String) would find.
     */
    @Override
    public boolean isRes(String name) {
        return false;
    }

    /**
     * The mode given to the constructor, unchanged afterwards.
     */
    public int getMode() {
        return mMode;
    }
}
