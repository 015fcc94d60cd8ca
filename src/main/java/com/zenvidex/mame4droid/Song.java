/*
 * Holds one game row as plain properties. Mainingultimate builds one Song per listed game through
 * fromJson and hands the list to Adapterultimate.
 */
package com.zenvidex.mame4droid;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One game row of a game list: its name, description, icon and banner addresses and rating.
 */
public class Song {

    private String name;
    private String description;
    /**
     * Icon and banner hold addresses read from icon_url and banner_url, not images.
     */
    private String icon;
    private String banner;
    /**
     * Rating, read from the entry's ratingBar key.
     */
    private int rb;

    // A game entry of the content server's game lists.
    public static Song fromJson(JSONObject jsonObject) throws JSONException {
        // Every key is required: getString and getInt throw JSONException when one is missing. A
        // partial entry then yields no Song, and Mainingultimate skips that row together with its
        // ROM, keeping rows and ROMs paired.
        Song song = new Song();
        song.setName(jsonObject.getString("name"));
        song.setDescription(jsonObject.getString("description"));
        song.setIcon(jsonObject.getString("icon_url"));
        song.setBanner(jsonObject.getString("banner_url"));
        song.setRb(jsonObject.getInt("ratingBar"));
        return song;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getRb() {
        return rb;
    }

    public void setRb(int rb) {
        this.rb = rb;
    }
}
