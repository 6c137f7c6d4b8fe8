package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in: androidx's DialogFragment under the shortened name the SDK's code uses. Each member
 * hands on to the real one; the overridable hooks are called by the real lifecycle methods after
 * their super call.
 */
public class c extends DialogFragment {

    public void g(Bundle args) {
        setArguments(args);
    }

    public Bundle m() {
        return getArguments();
    }

    public Context p() {
        return getContext();
    }

    public void a(int style, int theme) {
        setStyle(style, theme);
    }

    public void a() {
        dismiss();
    }

    public void d() {
        dismissAllowingStateLoss();
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onCreate */
    public void a(Bundle savedInstanceState) {
    }

    /** onActivityCreated */
    public void d(Bundle savedInstanceState) {
    }

    /** onAttach */
    public void a(Context context) {
    }

    /** onDetach */
    public void h() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        h();
    }
}
