/*
 * WBRes subclass carrying an ordered list of free-layout placement entries.
 */
package com.miribex.libcollage.manager.resource;

import java.util.ArrayList;

import org.aurona.lib.resource.WBRes;

public class FrameLayoutInfo_Free extends WBRes {
    public ArrayList<ComposeLayoutInfo_Free> layoutInfoes = new ArrayList<ComposeLayoutInfo_Free>();

    /**
     * Appends in call order; null and duplicate entries are kept.
     */
    public void addLayoutInfo(ComposeLayoutInfo_Free info) {
        layoutInfoes.add(info);
    }


}
