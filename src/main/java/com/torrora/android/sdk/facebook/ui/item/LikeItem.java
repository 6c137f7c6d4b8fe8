/*
 * Holds one like-gift row as final fields set once by the constructor: title, content, an int icon
 * and an Integer status icon.
 */
package com.torrora.android.sdk.facebook.ui.item;

/**
 * One like-gift row.
 */
public class LikeItem {

    public final String title;
    public final String content;
    public final int icon;
    public final Integer statusIcon;

    public LikeItem(String title, String content, int icon, Integer statusIcon) {
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.statusIcon = statusIcon;
    }
}
