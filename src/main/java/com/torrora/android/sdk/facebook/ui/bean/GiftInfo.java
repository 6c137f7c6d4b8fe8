/*
 * Immutable gift record that the game hands to the gift fragments, with one getter per field and
 * two methods that format it as a log line.
 */
package com.torrora.android.sdk.facebook.ui.bean;

/**
 * One gift as the game hands it to the invite and like lists.
 */
public class GiftInfo {

    private final String title;
    private final String content;
    /**
     * No check ties the count to the total; the example passes 4 of 10 and 3 of 3.
     */
    private final int invitedCount;
    private final int inviteTotal;
    private final boolean claimed;
    private final boolean inviteClaimable;
    private final boolean likeClaimable;

    public GiftInfo(String title, String content, int invitedCount, int inviteTotal,
                    boolean claimed, boolean inviteClaimable, boolean likeClaimable) {
        this.title = title;
        this.content = content;
        this.invitedCount = invitedCount;
        this.inviteTotal = inviteTotal;
        this.claimed = claimed;
        this.inviteClaimable = inviteClaimable;
        this.likeClaimable = likeClaimable;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getInvitedCount() {
        return invitedCount;
    }

    public int getInviteTotal() {
        return inviteTotal;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public boolean isInviteClaimable() {
        return inviteClaimable;
    }

    public boolean isLikeClaimable() {
        return likeClaimable;
    }

    /**
     * One line for the log.
     */
    public String getInviteInfo() {
        // For example ("Invite 3 friends", …, 3, 3, true, true, true) gives "Invite 3 friends
        // invited 3/3 claimed=true claimable=true".
        return title + " invited " + invitedCount + "/" + inviteTotal + " claimed=" + claimed + " claimable=" + inviteClaimable;
    }

    public String getLikeInfo() {
        // Uses likeClaimable for claimable, for example "Invite 5 friends claimed=false
        // claimable=true".
        return title + " claimed=" + claimed + " claimable=" + likeClaimable;
    }
}
