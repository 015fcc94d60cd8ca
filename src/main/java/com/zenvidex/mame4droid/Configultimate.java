/*
 * Static shared text fields for a game's link, title, image and content.
 */
package com.zenvidex.mame4droid;

public class Configultimate {

    public static String gameUrl = "";
    public static String title = "";
    public static String imageUrl = "";
    public static String content = "";
}
