// Stand-in for AndroidX's DialogFragment: shows the fragment's view in an android.app.Dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.view.Window;

public class DialogFragment extends Fragment {
    private Dialog mDialog;

    /**
     * Runs at once, unlike AndroidX's show, which commits a transaction that runs later;
     * onCreateDialog is never consulted here.
     */
    public void show(FragmentManager manager, String tag) {
        performCreate(manager, 0, null);
        mDialog = new Dialog(requireActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mView != null) {
            mDialog.setContentView(mView);
        }
        // Dismissed by the user (back, touch outside): leave the manager as dismiss() does.
        mDialog.setOnDismissListener(d -> dismiss());
        mDialog.show();
        manager.attach(this);
    }

    public void dismiss() {
        if (mManager != null) {
            mManager.remove(this);
        }
    }

    public Dialog requireDialog() {
        if (mDialog == null) {
            throw new IllegalStateException("DialogFragment " + this + " does not have a Dialog.");
        }
        return mDialog;
    }

    @Override
    void tearDown() {
        mDialog.dismiss();
        super.tearDown();
    }
}
