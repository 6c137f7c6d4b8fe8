/*
 * Stands in for a game that hosts the SDK: each open method builds one SDK screen, hands itself as
 * listener to the login screens and the logout dialog, and puts the screen up, while every
 * listener callback only prints what arrived through print. Fragments go through show, which swaps
 * them into the content view at once, so the gift lists can be filled right after. The third-party
 * login fragment is kept in a field because onActivityResult forwards every result to it, and
 * permission results go on to PermissionUtils the same way.
 */
package com.torrora.android.sdk.example;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.facebook.ui.bean.GiftInfo;
import com.torrora.android.sdk.facebook.ui.fragment.InfoDialogFragment;
import com.torrora.android.sdk.facebook.ui.fragment.InviteGiftFragment;
import com.torrora.android.sdk.facebook.ui.fragment.LikeGiftFragment;
import com.torrora.android.sdk.login.form.LogoutDialog;
import com.torrora.android.sdk.login.fragment.TomatoLoginFragment;
import com.torrora.android.sdk.login.fragment.YimiLoginFragment;
import com.torrora.android.sdk.pay.PayManager;
import com.torrora.android.sdk.permission.PermissionCallback;
import com.torrora.android.sdk.permission.PermissionUtils;

/**
 * A game's activity hosting the SDK: it opens the SDK's screens and prints what reaches its
 * listeners.
 */
public class ExampleGameActivity extends FragmentActivity implements InviteGiftFragment.OnGiftClickListener,
        LikeGiftFragment.OnLikeClickListener, TomatoLoginFragment.TomatoLoginListener,
        YimiLoginFragment.YimiLoginListener, LogoutDialog.LogoutListener, PermissionCallback {

    /**
     * Shared by both gift lists; by the constructor's order the ints are invited count and invite
     * total, and the booleans claimed, invite-claimable and like-claimable, so the last gift is 4
     * of 10 invited with nothing claimable.
     */
    private static final GiftInfo[] GIFTS = {
            new GiftInfo("Invite 3 friends", "100 gems", 3, 3, true, true, true),
            new GiftInfo("Invite 5 friends", "A hero", 5, 5, false, true, true),
            new GiftInfo("Invite 10 friends", "A castle", 4, 10, false, false, false)};

    /**
     * The latest third-party login fragment, replaced by each openThirdPartyLogin call; null until
     * the first one.
     */
    private YimiLoginFragment thirdPartyLogin;

    private void show(Fragment fragment) {
        // commitNow finishes the transaction before returning, so the caller may use the fragment
        // at once; replace drops whatever fragment was in the content view.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    public void openTomatoLogin() {
        TomatoLoginFragment fragment = TomatoLoginFragment.newInstance();
        fragment.setListener(this);
        show(fragment);
    }

    public void openThirdPartyLogin(String type) {
        thirdPartyLogin = YimiLoginFragment.newInstance(type);
        thirdPartyLogin.setListener(this);
        show(thirdPartyLogin);
    }

    public void openInviteGifts() {
        InviteGiftFragment fragment = InviteGiftFragment.newInstance();
        show(fragment);
        // The gifts are added only once show has committed the fragment, and refresh follows the
        // whole batch.
        for (GiftInfo gift : GIFTS) {
            fragment.addItem(gift);
        }
        fragment.refresh();
    }

    public void openLikeGifts() {
        LikeGiftFragment fragment = LikeGiftFragment.newInstance();
        show(fragment);
        for (GiftInfo gift : GIFTS) {
            fragment.addItem(gift);
        }
        fragment.refresh();
    }

    public void openInfo(String text) {
        // Shown as a dialog under the tag "info" rather than replacing the content view.
        InfoDialogFragment.newInstance(text).show(getSupportFragmentManager(), "info");
    }

    public void openLogout() {
        new LogoutDialog(this, false, this).show();
    }

    public void pay() {
        // Fixed sample order and role; in ExampleMain this call leaves a started intent from which
        // GooglePlayActivity is built.
        PayManager.getInstance().launchGooglePlay(this, new QGOrderInfo("order-1", "gems_100"), new QGRoleInfo("hero-1"));
    }

    public void askPermissions() {
        // Request code 9999 is what onRequestPermissionsResult receives back for this request.
        PermissionUtils.requestPermissions2(this, 9999, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code, once a third-party login has been
        // opened; before that nothing is forwarded.
        if (thirdPartyLogin != null) {
            thirdPartyLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The raw result goes to PermissionUtils together with this activity, which is the
        // PermissionCallback.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private static void print(String line) {
        // The prefix sets what reached the game apart from the "shows:" and "toast:" lines
        // ExampleMain prints.
        System.out.println("  game heard: " + line);
    }

    @Override
    public void onInviteGiftClick(View view, int position) {
        print("onInviteGiftClick " + position);
    }

    @Override
    public void onLikeGiftClick(View view, int position) {
        print("onLikeGiftClick " + position);
    }

    @Override
    public void onGuestLogin() {
        print("onGuestLogin");
    }

    @Override
    public void onTomatoLogin(String mid, String token, String originToken, String loginType) {
        print("onTomatoLogin mid=" + mid + " token=" + token + " type=" + loginType);
    }

    @Override
    public void onLoginCancelled() {
        print("onLoginCancelled");
    }

    @Override
    public void onLoginSuccess(String mid, String token, String imagePath, String loginType) {
        print("onLoginSuccess mid=" + mid + " token=" + token + " image=" + imagePath + " type=" + loginType);
    }

    @Override
    public void onLoginResult(String msg) {
        print("onLoginResult " + msg);
    }

    @Override
    public void onExit() {
        print("onExit");
    }

    @Override
    public void onConfirm() {
        print("onConfirm");
    }

    @Override
    public void onCancel() {
        print("onCancel");
    }

    @Override
    public Object getPermissionHost() {
        return this;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        print("onPermissionsGranted " + requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        print("onPermissionsDenied " + requestCode);
    }
}
