// Stand-in for AndroidX's FragmentTransaction: commit runs the recorded operations at once.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager mManager;
    private final List<Runnable> mOps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        // The tag is dropped, so fragments cannot be found by tag, unlike in AndroidX.
        mOps.add(() -> mManager.replace(containerViewId, fragment));
        return this;
    }

    // Runs the operations synchronously; returns -1 as no back stack entry is made.
    public int commit() {
        for (Runnable op : mOps) {
            op.run();
        }
        mOps.clear();
        return -1;
    }
}
