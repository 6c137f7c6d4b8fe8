/*
 * Holds one invite-gift row as final fields set once in the constructor: title and content text,
 * an int icon, an Integer status icon, and an invited count with its invite total.
 */
package com.torrora.android.sdk.facebook.ui.item;

/**
 * One invite-gift row. statusIcon is null when the row shows no status.
 */
public class GiftItem {

    public final String title;
    public final String content;
    public final int icon;
    public final Integer statusIcon;
    public final int invitedCount;
    public final int inviteTotal;

    public GiftItem(String title, String content, int icon, Integer statusIcon, int invitedCount, int inviteTotal) {
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.statusIcon = statusIcon;
        this.invitedCount = invitedCount;
        this.inviteTotal = inviteTotal;
    }
}
