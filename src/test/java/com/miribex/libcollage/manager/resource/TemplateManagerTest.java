/*
 * For every photo count from 1 to 9, the template list must be non-empty and each template must
 * have one cell per photo. Every cell must lie inside the unit square, and the cell areas must sum
 * to 1 within 0.001. A count of 10 has no templates, so getRes(0) returns null.
 */
package com.miribex.libcollage.manager.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.RectF;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateManagerTest {

    @Test
    public void everyTemplateHasOneCellPerPhotoCoveringTheUnitSquare() {
        Context ctx = RuntimeEnvironment.getApplication();
        for (int n = 1; n <= 9; n++) {
            TemplateManager manager = new TemplateManager(ctx, n);
            assertTrue(manager.getCount() >= 1);
            for (int i = 0; i < manager.getCount(); i++) {
                List<RectF> cells = manager.getRes(i).getCells();
                assertEquals(n, cells.size());
                float area = 0;
                for (RectF c : cells) {
                    assertTrue(new RectF(0, 0, 1, 1).contains(c));
                    // Areas are in unit-square terms, so two half cells give 0.5 + 0.5 = 1.
                    area += c.width() * c.height();
                }
                assertEquals(1f, area, 0.001f);
            }
        }
        assertNull(new TemplateManager(ctx, 10).getRes(0));
    }
}
