// Stand-in for the maker's utility org.aurona.lib.sysutillib.LangInfoUtil: the device language.
package org.aurona.lib.sysutillib;

import java.util.Locale;

public class LangInfoUtil {

    public static boolean isLangChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
