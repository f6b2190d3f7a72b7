/*
 * Builds ShapeRes entries whose files live in the app's assets and serves them by position or by
 * name through the WBManager interface. The constructor stores the context first and then calls
 * init, so an init override can already use mContext when it creates items with initAssetItem.
 * Both initAssetItem forms read the icon from assets and differ only in where the image is found.
 * Every lookup reads resList, which starts empty.
 */
package com.miribex.styleinstamirror.manager.resource.mg;

import android.content.Context;

import com.miribex.styleinstamirror.manager.resource.ShapeRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

public class ShapeManager implements WBManager {

    /**
     * Backing list for getCount and both getRes methods; getRes(int) indexes it in insertion
     * order.
     */
    private List<ShapeRes> resList = new ArrayList<ShapeRes>();

    private Context mContext;

    public ShapeManager(Context context) {
        mContext = context;
        // Runs after mContext is assigned, so every item built during init receives the context
        // passed to this constructor.
        init();
    }

    protected void init() {
    }

    protected ShapeRes initAssetItem(String name, String iconName, String imageName, ShapeRes.ShapeMode shapeMode) {
        ShapeRes item = new ShapeRes();
        item.setContext(mContext);
        item.setName(name);
        item.setIconFileName(iconName);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setImageFileName(imageName);
        item.setImageType(WBRes.LocationType.ASSERT);
        item.setShapeMode(shapeMode);
        return item;
    }

    /**
     * Same as the four-argument form except that the image location comes from imageLocationType
     * (for example RES instead of ASSERT); the icon is still read from assets.
     */
    protected ShapeRes initAssetItem(String name, String iconName, String imageName, ShapeRes.ShapeMode shapeMode, WBRes.LocationType imageLocationType) {
        ShapeRes item = new ShapeRes();
        item.setContext(mContext);
        item.setName(name);
        item.setIconFileName(iconName);
        item.setIconType(WBRes.LocationType.ASSERT);
        item.setImageFileName(imageName);
        item.setImageType(imageLocationType);
        item.setShapeMode(shapeMode);
        return item;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public ShapeRes getRes(int pos) {
        // No bounds check here: pos outside 0..getCount()-1 throws IndexOutOfBoundsException from
        // the list.
        return resList.get(pos);
    }

    @Override
    public WBRes getRes(String name) {
        // Linear scan that returns the first entry whose name compares equal to name, or null when
        // none matches. With duplicate names the earlier-added entry wins.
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
        return false;
    }
}
