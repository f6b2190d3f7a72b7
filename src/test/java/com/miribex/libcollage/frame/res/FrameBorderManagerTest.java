/*
 * Checks one entry of the basic frame border list: resource 6 is border01, and its right-top and
 * right-bottom corners must point to two different image files in that frame's own folder.
 */
package com.miribex.libcollage.frame.res;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameBorderManagerTest {

    @Test
    public void border01TakesEachRightCornerFromItsOwnFile() {
        FrameBorderManager manager = new FrameBorderManager(RuntimeEnvironment.getApplication(), FrameBorderManager.CollageType.BASIC);
        FrameBorderRes res = (FrameBorderRes) manager.getRes(6);
        assertEquals("border01", res.getName());
        assertEquals("border/border01/r-t.png", res.getRightTopCornorUri());
        assertEquals("border/border01/r-b.png", res.getRightBottomCornorUri());
    }
}
