// Stand-in for the maker's library list of its own apps, which cannot be had here: the package and
// start page of the app that the share screen recommends.
package org.aurona.lib.packages;

public class AppPackages {

    public static String getLidowPackage() {
        return "com.miribex.PhotoFeeling";
    }

    public static String getLidowStartPage() {
        return "com.miribex.PhotoFeeling.activity.startpage.StartPageActivity";
    }
}
