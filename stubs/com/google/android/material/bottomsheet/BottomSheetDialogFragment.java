// Stand-in for Material's BottomSheetDialogFragment: a DialogFragment whose dialog sits at the bottom.
package com.google.android.material.bottomsheet;

import android.view.Gravity;

import androidx.fragment.app.DialogFragment;

public class BottomSheetDialogFragment extends DialogFragment {
    @Override
    public void onStart() {
        super.onStart();
        // No drag or sheet behaviour, unlike Material.
        requireDialog().getWindow().setGravity(Gravity.BOTTOM);
    }
}
