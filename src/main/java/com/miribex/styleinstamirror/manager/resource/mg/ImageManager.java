/*
 * Builds a fixed list of background image resources from asset files, chosen by the type passed to
 * the constructor, and serves it through the WBManager lookup methods. The constructor calls
 * createImageResList once, which clears the list and fills it from one branch of an if-else chain.
 * TOTALTYPE yields one icon-only entry per category. Each category constant yields that category's
 * pattern entries, each with an icon and a full image. Lookups only read the list, so a manager's
 * contents stay fixed once it is constructed.
 */
package com.miribex.styleinstamirror.manager.resource.mg;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

public class ImageManager implements WBManager {
    /**
     * These int codes are matched only by equality in createImageResList. Their values matter only
     * in being distinct from each other.
     */
    public final static int TOTALTYPE = 0xff00;
    public final static int GRID = 0xff01;
    public final static int DOT = 0xff02;
    public final static int SIMPLE = 0xff03;
    public final static int GRAPH = 0xff04;
    public final static int LINE = 0xff05;
    public final static int TEXTURE = 0xff06;
    /**
     * No branch in createImageResList handles STRAW, so a manager built with it has a count of 0.
     * The same is true for any other unmatched value.
     */
    public final static int STRAW = 0xff07;

    /**
     * Holds the entries of the single type chosen at construction. Package-private and not final,
     * so other classes in this package can reach it directly.
     */
    List<WBImageRes> resList = new ArrayList<WBImageRes>();

    /**
     * Defaults to the category overview list of 7 entries.
     */
    public ImageManager() {
        createImageResList(TOTALTYPE);
    }

    /**
     * Any value other than the handled constants leaves the list empty, so getCount returns 0 and
     * any getRes(int) call fails.
     */
    public ImageManager(int type) {
        createImageResList(type);
    }

    /**
     * Both the icon and the image are read from assets, and the scale type is taken as given.
     * Unlike the six-argument form, this does not set a manager name or a new flag.
     */
    protected WBImageRes initAssetItem(String name, WBImageRes.FitType type, String iconname, String imgname) {
        WBImageRes tempItem = new WBImageRes();
        tempItem.setName(name);
        tempItem.setIconFileName(iconname);
        tempItem.setIconType(WBRes.LocationType.ASSERT);
        tempItem.setImageFileName(imgname);
        tempItem.setImageType(WBRes.LocationType.ASSERT);
        tempItem.setScaleType(type);
        return tempItem;
    }

    /**
     * Same as the four-argument form, but the image location comes from the caller. It also tags
     * the item with the manager name "ImageManager" and the given new flag.
     */
    protected WBImageRes initAssetItem(String name, WBImageRes.FitType type, String iconname, String imgname, WBRes.LocationType imgLocalType, boolean isnew) {
        WBImageRes tempItem = new WBImageRes();
        tempItem.setName(name);
        tempItem.setIconFileName(iconname);
        tempItem.setIconType(WBRes.LocationType.ASSERT);
        tempItem.setImageFileName(imgname);
        tempItem.setImageType(imgLocalType);
        tempItem.setManagerName("ImageManager");
        tempItem.setIsNewValue(isnew);
        tempItem.setScaleType(type);
        return tempItem;
    }

    @Override
    public int getCount() {
        return resList.size();

    }

    /**
     * Delegates to List.get, so a position outside 0 to getCount()-1 throws
     * IndexOutOfBoundsException.
     */
    @Override
    public WBRes getRes(int pos) {
        return resList.get(pos);
    }

    /**
     * Linear scan by exact name that returns the first match, or null when none matches. For
     * example, "dot_14" is found only in a manager built with DOT, since each manager holds one
     * type's entries.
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

    /**
     * Returns false for every name, whatever the list holds.
     */
    @Override
    public boolean isRes(String name) {
        return false;
    }

    /**
     * Clearing first means the list holds only the entries of the type passed in.
     */
    private void createImageResList(int type) {
        resList.clear();
        if (type == TOTALTYPE) {
            // The overview entries have an empty image file name, so only their icons point at
            // assets. The names "grid" through "texture" match the category constants, while
            // "color" has no matching constant.
            resList.add(initAssetItem("color",
                    WBImageRes.FitType.TITLE,
                    "bg/total/color.jpg",
                    ""
            ));
            resList.add(initAssetItem("grid",
                    WBImageRes.FitType.TITLE,
                    "bg/total/grid.jpg",
                    ""
            ));
            resList.add(initAssetItem("dot",
                    WBImageRes.FitType.TITLE,
                    "bg/total/dot.jpg",
                    ""
            ));
            resList.add(initAssetItem("simple",
                    WBImageRes.FitType.TITLE,
                    "bg/total/simple.jpg",
                    ""
            ));
            resList.add(initAssetItem("graph",
                    WBImageRes.FitType.TITLE,
                    "bg/total/graph.jpg",
                    ""
            ));
            resList.add(initAssetItem("line",
                    WBImageRes.FitType.TITLE,
                    "bg/total/line.jpg",
                    ""
            ));
            resList.add(initAssetItem("texture",
                    WBImageRes.FitType.TITLE,
                    "bg/total/texture.jpg",
                    ""
            ));
        } else if (type == GRID) {
            // Each entry follows one naming scheme. The name is the category plus a two-digit
            // code, the icon is "bg/<category>/<code>_i.jpg" and the image is
            // "bg/<category>/<code>.jpg". For example, "grid_01" uses "bg/grid/01_i.jpg" and
            // "bg/grid/01.jpg". This branch yields 10 entries.
            resList.add(initAssetItem("grid_01", WBImageRes.FitType.TITLE, "bg/grid/01_i.jpg", "bg/grid/01.jpg"));
            resList.add(initAssetItem("grid_03", WBImageRes.FitType.TITLE, "bg/grid/03_i.jpg", "bg/grid/03.jpg"));
            resList.add(initAssetItem("grid_04", WBImageRes.FitType.TITLE, "bg/grid/04_i.jpg", "bg/grid/04.jpg"));
            resList.add(initAssetItem("grid_08", WBImageRes.FitType.TITLE, "bg/grid/08_i.jpg", "bg/grid/08.jpg"));
            resList.add(initAssetItem("grid_09", WBImageRes.FitType.TITLE, "bg/grid/09_i.jpg", "bg/grid/09.jpg"));
            resList.add(initAssetItem("grid_14", WBImageRes.FitType.TITLE, "bg/grid/14_i.jpg", "bg/grid/14.jpg"));
            resList.add(initAssetItem("grid_21", WBImageRes.FitType.TITLE, "bg/grid/21_i.jpg", "bg/grid/21.jpg"));
            resList.add(initAssetItem("grid_51", WBImageRes.FitType.TITLE, "bg/grid/51_i.jpg", "bg/grid/51.jpg"));
            resList.add(initAssetItem("grid_52", WBImageRes.FitType.TITLE, "bg/grid/52_i.jpg", "bg/grid/52.jpg"));
            resList.add(initAssetItem("grid_54", WBImageRes.FitType.TITLE, "bg/grid/54_i.jpg", "bg/grid/54.jpg"));
        } else if (type == DOT) {
            // 10 entries, in the order that getRes(int) positions follow.
            resList.add(initAssetItem("dot_02", WBImageRes.FitType.TITLE, "bg/dot/02_i.jpg", "bg/dot/02.jpg"));
            resList.add(initAssetItem("dot_10", WBImageRes.FitType.TITLE, "bg/dot/10_i.jpg", "bg/dot/10.jpg"));
            resList.add(initAssetItem("dot_11", WBImageRes.FitType.TITLE, "bg/dot/11_i.jpg", "bg/dot/11.jpg"));
            resList.add(initAssetItem("dot_14", WBImageRes.FitType.TITLE, "bg/dot/14_i.jpg", "bg/dot/14.jpg"));
            resList.add(initAssetItem("dot_15", WBImageRes.FitType.TITLE, "bg/dot/15_i.jpg", "bg/dot/15.jpg"));
            resList.add(initAssetItem("dot_40", WBImageRes.FitType.TITLE, "bg/dot/40_i.jpg", "bg/dot/40.jpg"));
            resList.add(initAssetItem("dot_43", WBImageRes.FitType.TITLE, "bg/dot/43_i.jpg", "bg/dot/43.jpg"));
            resList.add(initAssetItem("dot_53", WBImageRes.FitType.TITLE, "bg/dot/53_i.jpg", "bg/dot/53.jpg"));
            resList.add(initAssetItem("dot_54", WBImageRes.FitType.TITLE, "bg/dot/54_i.jpg", "bg/dot/54.jpg"));
            resList.add(initAssetItem("dot_57", WBImageRes.FitType.TITLE, "bg/dot/57_i.jpg", "bg/dot/57.jpg"));

        } else if (type == SIMPLE) {
            // 8 entries; the codes are not consecutive, so a name such as "simple_05" is not
            // found.
            resList.add(initAssetItem("simple_04", WBImageRes.FitType.TITLE, "bg/simple/04_i.jpg", "bg/simple/04.jpg"));
            resList.add(initAssetItem("simple_07", WBImageRes.FitType.TITLE, "bg/simple/07_i.jpg", "bg/simple/07.jpg"));
            resList.add(initAssetItem("simple_08", WBImageRes.FitType.TITLE, "bg/simple/08_i.jpg", "bg/simple/08.jpg"));
            resList.add(initAssetItem("simple_11", WBImageRes.FitType.TITLE, "bg/simple/11_i.jpg", "bg/simple/11.jpg"));
            resList.add(initAssetItem("simple_12", WBImageRes.FitType.TITLE, "bg/simple/12_i.jpg", "bg/simple/12.jpg"));
            resList.add(initAssetItem("simple_13", WBImageRes.FitType.TITLE, "bg/simple/13_i.jpg", "bg/simple/13.jpg"));
            resList.add(initAssetItem("simple_14", WBImageRes.FitType.TITLE, "bg/simple/14_i.jpg", "bg/simple/14.jpg"));
            resList.add(initAssetItem("simple_25", WBImageRes.FitType.TITLE, "bg/simple/25_i.jpg", "bg/simple/25.jpg"));
        } else if (type == GRAPH) {
            // 15 entries, the largest category list here.
            resList.add(initAssetItem("graph_01", WBImageRes.FitType.TITLE, "bg/graph/01_i.jpg", "bg/graph/01.jpg"));
            resList.add(initAssetItem("graph_12", WBImageRes.FitType.TITLE, "bg/graph/12_i.jpg", "bg/graph/12.jpg"));
            resList.add(initAssetItem("graph_19", WBImageRes.FitType.TITLE, "bg/graph/19_i.jpg", "bg/graph/19.jpg"));
            resList.add(initAssetItem("graph_54", WBImageRes.FitType.TITLE, "bg/graph/54_i.jpg", "bg/graph/54.jpg"));
            resList.add(initAssetItem("graph_55", WBImageRes.FitType.TITLE, "bg/graph/55_i.jpg", "bg/graph/55.jpg"));
            resList.add(initAssetItem("graph_56", WBImageRes.FitType.TITLE, "bg/graph/56_i.jpg", "bg/graph/56.jpg"));
            resList.add(initAssetItem("graph_57", WBImageRes.FitType.TITLE, "bg/graph/57_i.jpg", "bg/graph/57.jpg"));
            resList.add(initAssetItem("graph_58", WBImageRes.FitType.TITLE, "bg/graph/58_i.jpg", "bg/graph/58.jpg"));
            resList.add(initAssetItem("graph_59", WBImageRes.FitType.TITLE, "bg/graph/59_i.jpg", "bg/graph/59.jpg"));
            resList.add(initAssetItem("graph_60", WBImageRes.FitType.TITLE, "bg/graph/60_i.jpg", "bg/graph/60.jpg"));
            resList.add(initAssetItem("graph_61", WBImageRes.FitType.TITLE, "bg/graph/61_i.jpg", "bg/graph/61.jpg"));
            resList.add(initAssetItem("graph_62", WBImageRes.FitType.TITLE, "bg/graph/62_i.jpg", "bg/graph/62.jpg"));
            resList.add(initAssetItem("graph_66", WBImageRes.FitType.TITLE, "bg/graph/66_i.jpg", "bg/graph/66.jpg"));
            resList.add(initAssetItem("graph_75", WBImageRes.FitType.TITLE, "bg/graph/75_i.jpg", "bg/graph/75.jpg"));
            resList.add(initAssetItem("graph_76", WBImageRes.FitType.TITLE, "bg/graph/76_i.jpg", "bg/graph/76.jpg"));
        } else if (type == LINE) {
            // 9 entries under "bg/line/".
            resList.add(initAssetItem("line_06", WBImageRes.FitType.TITLE, "bg/line/06_i.jpg", "bg/line/06.jpg"));
            resList.add(initAssetItem("line_07", WBImageRes.FitType.TITLE, "bg/line/07_i.jpg", "bg/line/07.jpg"));
            resList.add(initAssetItem("line_09", WBImageRes.FitType.TITLE, "bg/line/09_i.jpg", "bg/line/09.jpg"));
            resList.add(initAssetItem("line_10", WBImageRes.FitType.TITLE, "bg/line/10_i.jpg", "bg/line/10.jpg"));
            resList.add(initAssetItem("line_13", WBImageRes.FitType.TITLE, "bg/line/13_i.jpg", "bg/line/13.jpg"));
            resList.add(initAssetItem("line_15", WBImageRes.FitType.TITLE, "bg/line/15_i.jpg", "bg/line/15.jpg"));
            resList.add(initAssetItem("line_18", WBImageRes.FitType.TITLE, "bg/line/18_i.jpg", "bg/line/18.jpg"));
            resList.add(initAssetItem("line_20", WBImageRes.FitType.TITLE, "bg/line/20_i.jpg", "bg/line/20.jpg"));
            resList.add(initAssetItem("line_21", WBImageRes.FitType.TITLE, "bg/line/21_i.jpg", "bg/line/21.jpg"));
        } else if (type == TEXTURE) {
            // 8 entries; this branch is the last one matched, and any later value falls through
            // with the list still empty.
            resList.add(initAssetItem("texture_03", WBImageRes.FitType.TITLE, "bg/texture/03_i.jpg", "bg/texture/03.jpg"));
            resList.add(initAssetItem("texture_05", WBImageRes.FitType.TITLE, "bg/texture/05_i.jpg", "bg/texture/05.jpg"));
            resList.add(initAssetItem("texture_09", WBImageRes.FitType.TITLE, "bg/texture/09_i.jpg", "bg/texture/09.jpg"));
            resList.add(initAssetItem("texture_10", WBImageRes.FitType.TITLE, "bg/texture/10_i.jpg", "bg/texture/10.jpg"));
            resList.add(initAssetItem("texture_11", WBImageRes.FitType.TITLE, "bg/texture/11_i.jpg", "bg/texture/11.jpg"));
            resList.add(initAssetItem("texture_13", WBImageRes.FitType.TITLE, "bg/texture/13_i.jpg", "bg/texture/13.jpg"));
            resList.add(initAssetItem("texture_14", WBImageRes.FitType.TITLE, "bg/texture/14_i.jpg", "bg/texture/14.jpg"));
            resList.add(initAssetItem("texture_26", WBImageRes.FitType.TITLE, "bg/texture/26_i.jpg", "bg/texture/26.jpg"));
        }
    }
}
