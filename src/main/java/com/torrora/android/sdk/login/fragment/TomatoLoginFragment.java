/*
 * Shows a login screen that gates guest and account login on an agreement checkbox and reports the
 * outcome through a TomatoLoginListener supplied by the host. onCreateView inflates rootView, and
 * onActivityCreated then binds views and wires listeners through it, so that order is required.
 * Account login and registration open RedeemCode for a result under request code 601, and
 * onActivityResult turns a successful result into onTomatoLogin. Clause links, registration, login
 * and password reset all launch RedeemCode with a "type" extra naming the screen to show. The back
 * key, the close button and onBackPressed clear stored user data, report cancellation and finish
 * the host activity, so setListener must be called before any of these paths run.
 */
package com.torrora.android.sdk.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrora.android.sdk.SdkResourceIds;
import com.torrora.android.sdk.activity.RedeemCode;
import com.torrora.android.sdk.base.BaseFragment;
import com.torrora.android.sdk.service.AppService;

public class TomatoLoginFragment extends BaseFragment{
    /**
     * Assigned in onCreateView; initViews and initListeners find and wire every view through it.
     */
    private View rootView = null;
    private FrameLayout closeLayout = null;
    private LinearLayout guestLayout = null;
    private LinearLayout tomatoLoginLayout = null;
    private TomatoLoginListener listener = null;
    private TextView clauseContent = null;
    private TextView registerView = null;
    private TextView resetPasswordView = null;
    /**
     * Its checked state gates guest and account login only; registration, password reset and the
     * clause links work without it.
     */
    private CheckBox agreeCheckBox = null;

    /**
     * Takes no arguments; the host must still call setListener before the user can act.
     */
    public static TomatoLoginFragment newInstance() {
        return new TomatoLoginFragment();
    }

    /**
     * Runs from onActivityCreated because it needs the rootView that onCreateView inflated.
     */
    private void initViews() {
        guestLayout = rootView.findViewById(SdkResourceIds.ViewIds.ll_guest);
        tomatoLoginLayout = rootView.findViewById(SdkResourceIds.ViewIds.ll_tomato_login);
        closeLayout = rootView.findViewById(SdkResourceIds.ViewIds.fl_exit);
        clauseContent = rootView.findViewById(SdkResourceIds.ViewIds.tv_clause_content);
        registerView = rootView.findViewById(SdkResourceIds.ViewIds.tv_tomato_register);
        resetPasswordView = rootView.findViewById(SdkResourceIds.ViewIds.tv_tomato_reset_password);
        agreeCheckBox = rootView.findViewById(SdkResourceIds.ViewIds.cb_tomato_agree);

        // Make the two clause sections of the text clickable
        SpannableString spanString = new SpannableString(getString(SdkResourceIds.StringIds.hw_94hi_clause_content));
        // The first clause link starts RedeemCode with type tomato_clause1 as a plain start, so no
        // result comes back to this fragment.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.d("LoginFragmentTomato", "tomato clause1");
                Intent i = new Intent(getActivity(), RedeemCode.class);
                i.putExtra("type", "tomato_clause1");
                startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(SdkResourceIds.ColorIds.hw_clause_content_color));
                ds.setUnderlineText(false);
            }
        };
        // Offsets are character positions in the clause string with the end exclusive, so this
        // span covers characters 7 to 10; if the string resource changes, they must be updated or
        // the link covers the wrong text, and setSpan throws if they run past the string's length.
        spanString.setSpan(clickableSpan, 7, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The variable can be reused because setSpan already holds the first span.
        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Log.d("LoginFragmentTomato", "tomato clause2");
                Intent i = new Intent(getActivity(), RedeemCode.class);
                i.putExtra("type", "tomato_clause2");
                startActivity(i);            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(SdkResourceIds.ColorIds.hw_clause_content_color));
                ds.setUnderlineText(false);
            }
        };
        // Covers characters 12 to 21; character 11, between the two spans, stays plain.
        spanString.setSpan(clickableSpan, 12, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        clauseContent.setText(spanString);
        // Without LinkMovementMethod the spans are only drawn, and their onClick never receives
        // taps.
        clauseContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the selection colour from flashing over a tapped link.
        clauseContent.setHighlightColor(Color.TRANSPARENT);
    }

    private void initListeners() {
        // rootView must be focusable and focused in touch mode, or the key listener below never
        // sees the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN makes one back press cancel once, even though
                // ACTION_UP also arrives.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPressed();
                        // Consuming the key keeps the activity's own back handling from running as
                        // well.
                        return true;
                    }
                }
                return false;
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("LoginFragmentTomato", "closeFL onclick");
                onBackPressed();
            }
        });

        guestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("LoginFragmentTomato", "guest");
                if (agreeCheckBox.isChecked()) {
                    // The guest path calls the listener directly, with no screen or result in
                    // between.
                    listener.onGuestLogin();
                } else {
                    Toast.makeText(getActivity(), "請先同意會員條款和隱私權政策", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tomatoLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("LoginFragmentTomato", "tomato login");
                if (agreeCheckBox.isChecked()) {
                    Intent i = new Intent(getActivity(), RedeemCode.class);
                    i.putExtra("type", "tomato_login");
                    // onActivityResult matches this 601, so the two values must stay equal or the
                    // login result is dropped.
                    startActivityForResult(i, 601);
                } else {
                    Toast.makeText(getActivity(), "請先同意會員條款和隱私權政策", Toast.LENGTH_SHORT).show();
                }
            }
        });

        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("LoginFragmentTomato", "tomato register");
                Intent i = new Intent(getActivity(), RedeemCode.class);
                i.putExtra("type", "tomato_register");
                // Shares request code 601, so a successful registration result is handled exactly
                // like a login and reaches onTomatoLogin.
                startActivityForResult(i, 601);
            }
        });

        resetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("LoginFragmentTomato", "tomato reset password");
                Intent i = new Intent(getActivity(), RedeemCode.class);
                i.putExtra("type", "tomato_reset_password");
                // Started without a result, so finishing the reset screen never reaches the
                // listener.
                startActivity(i);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.d("LoginFragmentTomato", "onDestroy");
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.d("LoginFragmentTomato", "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(SdkResourceIds.LayoutIds.hw_fragment_tomato_login, container, false);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For example, requestCode 601 with RESULT_OK and extras mid and token calls
        // onTomatoLogin(mid, token, "", "18"); any other code or result is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // A missing Intent is only logged, and the listener is not
        // called. mid or token may still be null if an extra is absent. They are forwarded as-is
        // with an empty originToken and the fixed type "18".
        if (requestCode == 601 && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                String mid = data.getStringExtra("mid");
                String token = data.getStringExtra("token");
                listener.onTomatoLogin(mid, token, "", "18");
            } else {
                Log.e("LoginFragmentTomato", "onActivityResult data is null");

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        Log.d("LoginFragmentTomato", "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("LoginFragmentTomato", "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewCreated(View view){

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d("LoginFragmentTomato", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // initViews must run first, since initListeners attaches to the fields it assigns.
        initViews();
        initListeners();
    }

    @Override
    public boolean onBackPressed() {
        // Clears user data on the AppService singleton before cancellation is reported.
        AppService.getInstance().setUserData(null);
        listener.onLoginCancelled();
        // Finishes the host activity itself, so callers need not do it.
        getActivity().finish();
        return false;
    }

    @Override
    public void onStart() {
        Log.d("LoginFragmentTomato", "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d("LoginFragmentTomato", "onStop");
        super.onStop();
    }

    /**
     * Every path that reports an outcome reads this field, so it must be set before the view is
     * shown.
     */
    public void setListener(TomatoLoginListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks: onGuestLogin for the guest button, onTomatoLogin for a successful RedeemCode
     * result and onLoginCancelled for back or close.
     */
    public interface TomatoLoginListener {
        void onGuestLogin();
        void onTomatoLogin(String mid, String token, String originToken, String loginType);
        void onLoginCancelled();
    }
}
