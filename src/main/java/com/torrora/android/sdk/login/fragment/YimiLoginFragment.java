/*
 * Runs a third-party login selected by a type string and shows no screen of its own. onCreate
 * reads the type from the arguments; when it matches facebook, google, line or twitter (case
 * ignored), it creates that manager, gives it a callback and starts login on the host activity.
 * onActivityResult forwards every result to whichever manager was created. Success goes to
 * YimiLoginListener.onLoginSuccess, while cancel and error finish the activity and then report
 * through onLoginResult. A type matching none of the four creates no manager, so nothing starts
 * and nothing is reported.
 */
package com.torrora.android.sdk.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.torrora.android.sdk.base.BaseFragment;
import com.torrora.android.sdk.thirdlogin.FacebookManager;
import com.torrora.android.sdk.thirdlogin.GoogleManager;
import com.torrora.android.sdk.thirdlogin.LineManager;
import com.torrora.android.sdk.thirdlogin.LoginCallback;
import com.torrora.android.sdk.thirdlogin.TwitterManager;

public class YimiLoginFragment extends BaseFragment{
    // Read from the arguments when the fragment is created
    private String loginType;
    private YimiLoginListener listener = null;
    private FacebookManager facebookManager = null;
    private GoogleManager googleManager = null;
    private LineManager lineManager = null;
    private TwitterManager twitterManager = null;
    /**
     * Captured in onCreate; the callbacks and onBackPressed finish it, so they depend on onCreate
     * having run.
     */
    private FragmentActivity activity;

    public static YimiLoginFragment newInstance(String type) {
        YimiLoginFragment fragment = new YimiLoginFragment();
        // The type goes in the arguments, so each instance keeps its own, also when restored.
        Bundle args = new Bundle();
        args.putString("loginType", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the manager created for loginType is non-null, so at most one receives the result,
        // and an unmatched type forwards it to none.
        if (googleManager != null) {
            googleManager.onActivityResult(requestCode,resultCode,data);
        }
        if (facebookManager != null) {
            facebookManager.onActivityResult(requestCode,resultCode,data);
        }
        if (lineManager != null) {
            lineManager.onActivityResult(requestCode,resultCode,data);
        }
        if (twitterManager != null) {
            twitterManager.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onAttach(Context context) {
        Log.d("LoginFragmentYimi", "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("LoginFragmentYimi", "onCreate");
        super.onCreate(savedInstanceState);

        // The fragment is already attached here, so getActivity returns the host that the managers
        // log in against.
        activity = this.getActivity();
        // Expects the fragment to come from newInstance, which stores the arguments read here.
        loginType = getArguments().getString("loginType");
        // Calling equalsIgnoreCase on the literal means a null type simply matches nothing;
        // "Facebook" and "FACEBOOK" both match.
        if ("facebook".equalsIgnoreCase(loginType)) {
            facebookManager = new FacebookManager();
            facebookManager.setCallback(new LoginCallback() {
                @Override
                public void onSuccess(String mid, String token, String originToken, String imagePath, String loginType) {
                    // Here loginType is the callback's parameter, which hides the field of the
                    // same name.
                    listener.onLoginSuccess(mid, originToken, imagePath, loginType);
                }

                @Override
                public void onCancel() {
                    // The activity is finished before the listener call, so the listener runs
                    // while the activity is finishing.
                    activity.finish();
                    // Cancellation always sends the fixed "cancel", while errors pass the
                    // manager's msg, so the listener can tell them apart only by this string.
                    listener.onLoginResult("cancel");
                }

                @Override
                public void onError(String msg) {
                    activity.finish();
                    listener.onLoginResult(msg);
                }
            });
            // This manager is configured through setCallback and then init(); the other three take
            // the activity and callback together in init.
            facebookManager.init();
            facebookManager.login(activity);
        }
        if ("google".equalsIgnoreCase(loginType)) {
            googleManager = new GoogleManager();
            googleManager.init(activity, new LoginCallback() {
                @Override
                public void onSuccess(String mid, String token, String originToken, String imagePath, String loginType) {
                    listener.onLoginSuccess(mid, originToken, imagePath, loginType);
                }

                @Override
                public void onCancel() {
                    activity.finish();
                    listener.onLoginResult("cancel");
                }

                @Override
                public void onError(String msg) {
                    activity.finish();
                    listener.onLoginResult(msg);
                }
            });
            googleManager.login(activity);
        }
        if ("line".equalsIgnoreCase(loginType)) {
            lineManager = new LineManager();
            lineManager.init(activity, new LoginCallback() {
                @Override
                public void onSuccess(String mid, String token, String originToken, String imagePath, String loginType) {
                    listener.onLoginSuccess(mid, originToken, imagePath, loginType);
                }

                @Override
                public void onCancel() {
                    activity.finish();
                    listener.onLoginResult("cancel");
                }

                @Override
                public void onError(String msg) {
                    activity.finish();
                    listener.onLoginResult(msg);
                }
            });
            lineManager.login(activity);
        }
        if ("twitter".equalsIgnoreCase(loginType)) {
            twitterManager = new TwitterManager();
            twitterManager.init(activity, new LoginCallback() {
                @Override
                public void onSuccess(String mid, String token, String originToken, String imagePath, String loginType) {
                    listener.onLoginSuccess(mid, originToken, imagePath, loginType);
                }

                @Override
                public void onCancel() {
                    activity.finish();
                    listener.onLoginResult("cancel");
                }

                @Override
                public void onError(String msg) {
                    activity.finish();
                    listener.onLoginResult(msg);
                }
            });
            twitterManager.login(activity);
        }
    }

    @Override
    protected void onViewCreated(View view){

    }

    public void setListener(YimiLoginListener listener) {
        this.listener = listener;
    }

    /**
     * onLoginSuccess carries the account data on success, and onLoginResult carries "cancel" or an
     * error message.
     */
    public interface YimiLoginListener {
        void onLoginSuccess(String mid, String token, String imagePath, String loginType);
        void onLoginResult(String msg);
    }

    @Override
    public boolean onBackPressed() {
        // Back only finishes the activity; unlike a manager's cancel, it does not notify the
        // listener.
        activity.finish();
        return false;
    }
}
