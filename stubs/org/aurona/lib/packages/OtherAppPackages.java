// Stand-in for the maker's library list of other apps' packages, which cannot be had here.
package org.aurona.lib.packages;

public class OtherAppPackages {

    public static String twitterPackage = "com.twitter.android";
    public static String whatsappPackage = "com.whatsapp";
    public static String linePackage = "jp.naver.line.android";
}
