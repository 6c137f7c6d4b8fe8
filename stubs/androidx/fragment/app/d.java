package androidx.fragment.app;

/**
 * Stand-in: androidx's Fragment under the shortened name the SDK's code uses. Each member hands on
 * to the real one.
 */
public class d extends Fragment {

    public FragmentActivity r() {
        return getActivity();
    }

    public void a(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }
}
