/*
 * Builds a numbered list of fourteen asset templates, each labelled with display text, and serves
 * it by position or by name through WBManager. The constructor keeps the Context and calls
 * createResList(3, 10, 2), which clears the list and adds items through initAssetItem in a fixed
 * order. Each item carries its own index, which matches its position, and all items share the same
 * frame width and radius.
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

public class MirrorTemplateManager implements WBManager {

    List<TPhotoComposeInfo>resList=new ArrayList<TPhotoComposeInfo>();
    Context mContext;
    public MirrorTemplateManager(Context context){
        mContext=context;
        createResList(3, 10,2);
    }
    /**
     * Turns display text on for every item and stores the text as given. The icon path doubles as
     * the image path, and both are marked as assets.
     */
    protected TPhotoComposeInfo initAssetItem(String name,ImageRes.FitType type,String iconName, List<Rect> rectList, int radius, int index, int framewidth,String text){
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
        item.setIsShowText(true);
        item.setShowText(text);
        return item;
    }
    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public TPhotoComposeInfo getRes(int pos) {
        // The position and the index stored on the item agree, because createResList adds item k
        // with index k.
        return resList.get(pos);
    }

    @Override
    public WBRes getRes(String name) {
        // Linear scan in list order. The first exact name match wins, and an unknown name gives
        // null.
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

    /**
     * Clears the list before adding, so repeated calls rebuild it instead of growing it.
     */
    public void createResList(int framewidth, int Radius,int imgCount){
        resList.clear();
        List<Rect>PhotoFrameArray=new ArrayList<Rect>();
        int index=0;
        // index starts at 0 and rises by one after each add, so each label is "M-" followed by
        // index + 1. For example, "g4_1" gets index 3 and the label "M-4".
        resList.add(initAssetItem("g2_2",ImageRes.FitType.TITLE, "cltl/girl/g2_2.png",null,Radius,index,framewidth,"M-1"));
        index++;
        resList.add(initAssetItem("g2_2_2",ImageRes.FitType.TITLE, "cltl/girl/g2_2_2.png",null,Radius,index,framewidth,"M-2"));
        index++;
        resList.add(initAssetItem("g2_3",ImageRes.FitType.TITLE, "cltl/girl/g2_3_2.png",null,Radius,index,framewidth,"M-3"));
        index++;
        resList.add(initAssetItem("g4_1",ImageRes.FitType.TITLE, "cltl/girl/g4_1.png",null,Radius,index,framewidth,"M-4"));
        index++;
        resList.add(initAssetItem("g4_2",ImageRes.FitType.TITLE, "cltl/girl/g4_2.png",null,Radius,index,framewidth,"M-5"));
        index++;
        resList.add(initAssetItem("g4_3",ImageRes.FitType.TITLE, "cltl/girl/g4_3.png",null,Radius,index,framewidth,"M-6"));
        index++;
        resList.add(initAssetItem("g4_4",ImageRes.FitType.TITLE, "cltl/girl/g4_4.png",null,Radius,index,framewidth,"M-7"));
        index++;
        resList.add(initAssetItem("g4_5",ImageRes.FitType.TITLE, "cltl/girl/g4_5.png",null,Radius,index,framewidth,"M-8"));
        index++;
        resList.add(initAssetItem("g4_6",ImageRes.FitType.TITLE, "cltl/girl/g4_6.png",null,Radius,index,framewidth,"M-9"));
        index++;
        resList.add(initAssetItem("g2_1",ImageRes.FitType.TITLE, "cltl/girl/g2_1.png",null,Radius,index,framewidth,"M-10"));
        index++;
        resList.add(initAssetItem("g2_1_2",ImageRes.FitType.TITLE, "cltl/girl/g2_1_2.png",null,Radius,index,framewidth,"M-11"));
        index++;
        resList.add(initAssetItem("g2_3_2",ImageRes.FitType.TITLE, "cltl/girl/g2_3.png",null,Radius,index,framewidth,"M-12"));
        index++;
        // Names and file names need not match: "g6_1_1" uses g6_1.png, and name lookups go by the
        // name.
        resList.add(initAssetItem("g6_1_1",ImageRes.FitType.TITLE, "cltl/girl/g6_1.png",null,Radius,index,framewidth,"M-13"));
        index++;
        resList.add(initAssetItem("g6_1_2",ImageRes.FitType.TITLE, "cltl/girl/g6_2.png",null,Radius,index,framewidth,"M-14"));
    }
}
