// Stand-in for AndroidX's Fragment: only the members this app calls, doing the real work.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, STARTED = 2, RESUMED = 3;

    FragmentManager mManager;
    int mContainerId;
    int mState = INITIALIZING;
    View mView;
    private Bundle mArguments;

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public FragmentActivity getActivity() {
        return mManager == null ? null : mManager.mActivity;
    }

    public FragmentActivity requireActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context getContext() {
        return getActivity();
    }

    public Context requireContext() {
        return requireActivity();
    }

    public FragmentManager getParentFragmentManager() {
        if (mManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return mManager;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    // Attaches to the manager's activity, creates the view and, if given a container, adds it there.
    void performCreate(FragmentManager manager, int containerId, ViewGroup container) {
        mManager = manager;
        mContainerId = containerId;
        FragmentActivity activity = manager.mActivity;
        onAttach(activity);
        // savedInstanceState is always null here, whereas AndroidX passes the saved state when a
        // fragment is recreated.
        onCreate(null);
        mView = onCreateView(activity.getLayoutInflater(), container, null);
        mState = CREATED;
        if (mView != null) {
            if (container != null) {
                container.addView(mView);
            }
            onViewCreated(mView, null);
        }
    }

    // Steps through onStart/onResume or onPause/onStop until the fragment is in the given state.
    void moveTo(int target) {
        while (mState < target) {
            mState++;
            if (mState == STARTED) {
                onStart();
            } else if (mState == RESUMED) {
                onResume();
            }
        }
        while (mState > target && mState > CREATED) {
            if (mState == RESUMED) {
                onPause();
            } else {
                onStop();
            }
            mState--;
        }
    }

    // Stops the fragment, destroys and removes its view and detaches it from its manager.
    void tearDown() {
        moveTo(CREATED);
        // onDestroy and onDetach are never called here, unlike AndroidX, which calls them after
        // onDestroyView when a fragment is removed.
        onDestroyView();
        if (mView != null && mView.getParent() instanceof ViewGroup parent) {
            parent.removeView(mView);
        }
        mView = null;
        mManager = null;
        mState = INITIALIZING;
    }
}
