/*
 * Shows a dialog holding one string, given to newInstance and stored in the arguments under
 * "content". The string is read in onCreate and put into the text view in onActivityCreated, which
 * runs after onCreateView has inflated rootView, so that order must hold. Any touch on the root
 * view dismisses the dialog. A message sent to the public handler also dismisses it, and that path
 * still works after state has been saved. When a dismiss listener is set, onDismiss forwards to it
 * after the base dismissal.
 */
package com.torrora.android.sdk.facebook.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

import com.torrora.android.sdk.R;

/**
 * Shows one line of text from newInstance; any touch on its root view calls dismiss() and is consumed.
 */
public class InfoDialogFragment extends DialogFragment {

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs the fragment. Any message posted to it dismisses this fragment, whatever its what
     * value.
     */
    public final DismissHandler handler = new DismissHandler(this);

    public void setupTouchListener() {
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first event, even ACTION_DOWN, dismisses the dialog, and returning true
                // consumes it so views below never get the touch.
                dismiss();
                return true;
            }
        });
    }

    public static class DismissHandler extends Handler {

        /**
         * A weak reference, so a pending message does not keep the fragment alive; once the
         * fragment is collected, get() is null and the message is ignored.
         */
        WeakReference<InfoDialogFragment> fragmentRef;

        public DismissHandler(InfoDialogFragment fragment) {
            fragmentRef = new WeakReference<InfoDialogFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InfoDialogFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Used instead of dismiss() because dismiss() throws IllegalStateException after
                // onSaveInstanceState, and a delayed message can arrive after that.
                fragment.dismissAllowingStateLoss();
            }
        }

    }

    /**
     * The content goes into the arguments Bundle so it is still there when the framework recreates
     * the fragment.
     */
    public static InfoDialogFragment newInstance(String content) {

        Bundle args = new Bundle();

        InfoDialogFragment fragment = new InfoDialogFragment();

        args.putString("content", content);
        fragment.setArguments(args);

        return fragment;

    }

    private TextView contentText;
    private String content;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.hw_dialog_fragment_info, container);

        return rootView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // without a title, using the transparent theme
        setStyle(STYLE_NO_TITLE, R.style.QGTransparent);
        // Without arguments, content stays null.
        Bundle args = getArguments();
        if (args != null) {
            content = args.getString("content");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on rootView from onCreateView, so this must not move earlier in the lifecycle.
        contentText = rootView.findViewById(R.id.hw_dialog_fragment_content);
        contentText.setText(content);
        setupTouchListener();
    }

    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first, then the optional listener is told.
        super.onDismiss(dialog);
        if (dismissListener == null) {
            return;
        }
        dismissListener.onDismiss(dialog);
    }

}
