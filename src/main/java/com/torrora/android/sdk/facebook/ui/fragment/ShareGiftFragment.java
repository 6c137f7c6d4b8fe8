/*
 * Shows share content in either a WebView or an ImageView and returns a Bitmap of it. The choice
 * comes from useWebView. onActivityCreated runs onViewCreated on the inflated root view, which
 * makes one of the two views visible and sets it up. loadUrl and getShareBitmap use the view
 * chosen there, so they must come after that setup.
 */
package com.torrora.android.sdk.facebook.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.base.BaseFragment;

public class ShareGiftFragment extends BaseFragment {

    public static ShareGiftFragment newInstance() {

        Bundle args = new Bundle();

        ShareGiftFragment fragment = new ShareGiftFragment();
        fragment.setArguments(args);

        return fragment;

    }

    private WebView webView;
    private ImageView shareImage;

    private View rootView;

    /**
     * Decides which view is set up and read. No code here changes it from true.
     */
    private boolean useWebView = true;

    /**
     * Wide viewport together with overview mode lays the page out at its viewport width and zooms
     * out so the whole page fits the screen width.
     */
    private void setupWebView(View view) {
        webView = view.findViewById(R.id.hw_webview);
        webView.setVisibility(View.VISIBLE);
        final WebSettings webSettings = webView.getSettings();
        //设定支持viewport
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
    }

    private void setupImageView(View view) {
        shareImage = view.findViewById(R.id.hw_share_image);
        shareImage.setVisibility(View.VISIBLE);

    }

    public ShareGiftFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.hw_fragment_share_gift, container, false);

        return rootView;

    }

    @Override
    protected void onViewCreated(View view) {
        if (useWebView) {

            setupWebView(view);

        } else {

            setupImageView(view);

        }
    }

    /**
     * Ignored on the image path. webView exists only after onActivityCreated has run, so an earlier call throws
     * NullPointerException.
     */
    public void loadUrl(String url) {
        if (useWebView) {
            webView.loadUrl(url);
        }
    }

    public Bitmap getShareBitmap() {
        if (useWebView) {
            webView.setDrawingCacheEnabled(true);
            // Turns on the drawing cache and returns the web view's rendering at the time of the
            // call.
            return webView.getDrawingCache();
        } else {
            // Requires the image's drawable to be a BitmapDrawable; any other drawable throws
            // ClassCastException.
            return ((BitmapDrawable) shareImage.getDrawable()).getBitmap();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // View setup runs here, after the superclass step, on the view inflated in onCreateView.
        onViewCreated(rootView);
    }

    @Override
    public boolean isCancelable() {
        // Always false for this fragment.
        return false;
    }

}
