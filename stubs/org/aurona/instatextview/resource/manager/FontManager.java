// Stand-in for the maker's text library class org.aurona.instatextview.resource.manager.FontManager:
// the fonts offered for texts, read from asset files under nfonts/.
package org.aurona.instatextview.resource.manager;

import java.util.ArrayList;
import java.util.List;

import org.aurona.instatextview.resource.FontRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

public class FontManager implements WBManager {

    private static final String[] FONTS = {
            "Default", "",
            "Alex Brush ROB", "nfonts/Alex_Brush_ROB.ttf",
            "ALGER", "nfonts/ALGER.TTF",
            "ALLEGRO", "nfonts/ALLEGRO.TTF",
            "ARIALN", "nfonts/ARIALN.TTF",
            "Baskerviller", "nfonts/Baskerviller.ttf",
            "BAUHS93", "nfonts/BAUHS93.TTF",
            "BEBAS", "nfonts/BEBAS.TTF",
            "BROADW", "nfonts/BROADW.TTF",
            "Candarai", "nfonts/Candarai.ttf",
            "Chunkfive", "nfonts/Chunkfive.otf",
            "CoronaLTStd-Italic", "nfonts/CoronaLTStd-Italic.otf",
            "DEBVCIR", "nfonts/DEBVCIR.TTF",
            "HARNGTON", "nfonts/HARNGTON.TTF",
            "Helvetica", "nfonts/Helvetica.ttf",
            "Homestead-Display", "nfonts/Homestead-Display.otf",
            "Intro Inline", "nfonts/Intro_Inline.otf",
            "KOMIKA", "nfonts/KOMIKA.ttf",
            "Lobster", "nfonts/Lobster.ttf"
    };

    private List<FontRes> resList = new ArrayList<FontRes>();

    public FontManager() {
        for (int i = 0; i < FONTS.length; i += 2) {
            FontRes res = new FontRes();
            res.setName(FONTS[i]);
            res.setFontFileName(FONTS[i + 1]);
            resList.add(res);
        }
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public FontRes getRes(int index) {
        return resList.get(index);
    }

    @Override
    public WBRes getRes(String name) {
        for (FontRes res : resList) {
            if (res.getName().equals(name)) {
                return res;
            }
        }
        return null;
    }

    @Override
    public boolean isRes(String name) {
        return getRes(name) != null;
    }
}
