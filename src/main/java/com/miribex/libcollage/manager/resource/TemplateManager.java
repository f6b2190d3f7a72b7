package com.miribex.libcollage.manager.resource;

import android.content.Context;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The templates for a number of photos. Each template is written as "r" (rows from top to
 * bottom) or "c" (columns from left to right) followed by the number of cells in each row or
 * column, e.g. "r2,3" is two cells above three.
 */
public class TemplateManager {

    /**
     * Row k holds the templates for k+1 photos, so each string's cell counts must add up to k+1.
     * For example, "r2,3" in row 4 has 5 cells.
     */
    private static final String[][] TEMPLATES = {
            {"r1"},
            {"c1,1", "r1,1"},
            {"c1,2", "r1,2", "c1,1,1", "r1,1,1"},
            {"r2,2", "c1,3", "r1,3", "c1,1,1,1"},
            {"r2,3", "r3,2", "c2,3", "c1,4"},
            {"r3,3", "c3,3", "r2,2,2", "r1,2,3"},
            {"r3,1,3", "r4,3", "c3,4", "r2,3,2"},
            {"r4,4", "c4,4", "r3,2,3", "r2,2,2,2"},
            {"r3,3,3", "r4,1,4", "r2,3,4", "c4,1,4"}
    };

    private List<TemplateRes> resList = new ArrayList<TemplateRes>();

    public TemplateManager(Context context, int count) {
        this(context, count, 0, 0);
    }

    /**
     * With one photo of the given size, the first template is a single cell of the photo's own
     * aspect, centred in the square.
     */
    public TemplateManager(Context context, int count, int imgWidth, int imgHeight) {
        // Counts outside 1..TEMPLATES.length leave the list empty, and getCount() returns 0.
        if (count < 1 || count > TEMPLATES.length) {
            return;
        }
        if (count == 1 && imgWidth > 0 && imgHeight > 0) {
            List<RectF> cells = new ArrayList<RectF>();
            // For example, a 400x300 photo gives w = 1 and h = 0.75, so the cell is (0, 0.125, 1,
            // 0.875).
            float w = Math.min(1f, (float) imgWidth / imgHeight);
            float h = Math.min(1f, (float) imgHeight / imgWidth);
            cells.add(new RectF((1 - w) / 2, (1 - h) / 2, (1 + w) / 2, (1 + h) / 2));
            // This fit template goes first, so with one photo the grid templates move up by one
            // position.
            resList.add(withRes(context, "1_fit", cells));
        }
        String[] templates = TEMPLATES[count - 1];
        for (int i = 0; i < templates.length; i++) {
            // Names are count_index. For example, "r2,3" is named "5_0".
            resList.add(withRes(context, count + "_" + i, parseCells(templates[i])));
        }
    }

    private TemplateRes withRes(Context context, String name, List<RectF> cells) {
        TemplateRes res = new TemplateRes(name, cells);
        res.setContext(context);
        return res;
    }

    private static List<RectF> parseCells(String template) {
        // Any first character other than 'r' is read as columns.
        boolean rows = template.charAt(0) == 'r';
        String[] lines = template.substring(1).split(",");
        List<RectF> cells = new ArrayList<RectF>();
        for (int i = 0; i < lines.length; i++) {
            int n = Integer.parseInt(lines[i]);
            // In "r2,3", row 0 spans 0..0.5 with two cells of width 0.5, and row 1 spans 0.5..1
            // with three cells of width 1/3.
            float a0 = (float) i / lines.length;
            float a1 = (float) (i + 1) / lines.length;
            for (int j = 0; j < n; j++) {
                float b0 = (float) j / n;
                float b1 = (float) (j + 1) / n;
                cells.add(rows ? new RectF(b0, a0, b1, a1) : new RectF(a0, b0, a1, b1));
            }
        }
        return cells;
    }

    public int getCount() {
        return resList.size();
    }

    public TemplateRes getRes(int pos) {
        // A position out of range gives null instead of throwing.
        if (pos < 0 || pos >= resList.size()) {
            return null;
        }
        return resList.get(pos);
    }
}
