/*
 * A bottom sheet dialog that lists four flash modes in a RecyclerView and marks the current one,
 * which arrives as the "selected" argument. Picking a mode forwards its position to the
 * ModeSelectListener and dismisses the sheet; the close button only dismisses. The listener comes
 * from newInstance, or from the fragment in layout_container when the sheet is created without
 * one.
 */
package co.milero.materialflashlight.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapters.ModesAdapter;

import co.brains.materialflashlight.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import listener.ModeSelectListener;

public class ModeMenuFragment extends BottomSheetDialogFragment implements ModeSelectListener {
    RecyclerView recyclerView;
    ImageView closeButton;

    /**
     * Null when no arguments or no "selected" entry were supplied; it is passed unchanged to the
     * adapter.
     */
    private String selectedMode;

    /**
     * Filled in onViewCreated; the order of the adds sets each mode's index.
     */
    ArrayList<String> modes = new ArrayList<>();

    private ModeSelectListener modeListener;

    /**
     * The selected mode travels in the arguments bundle. The listener is set only on this
     * instance; a dialog that the system recreates finds it in onCreate.
     */
    public static ModeMenuFragment newInstance(MainFragment mainFragment, String selected) {
        ModeMenuFragment modeMenuFragment = new ModeMenuFragment();
        Bundle args = new Bundle();
        args.putString("selected", selected);
        modeMenuFragment.setArguments(args);
        modeMenuFragment.modeListener = mainFragment;
        return modeMenuFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.selectedMode = getArguments().getString("selected");
        }
        // Precondition for this fallback: the fragment in layout_container must implement
        // ModeSelectListener, or the cast throws ClassCastException. If no fragment is found
        // there, the listener stays null.
        if (modeListener == null) {
            modeListener = (ModeSelectListener) getParentFragmentManager().findFragmentById(R.id.layout_container);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_menu, viewGroup, false);
    }

    @Override
    public void onModeSelected(int position) {
        // The listener is called first, then dismiss.
        modeListener.onModeSelected(position);
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent background, so only the inflated layout shows.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width, height fitted to content.
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        recyclerView = view.findViewById(R.id.recModes);
        closeButton = view.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(this::onCloseClicked);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Index order: 0 Torch, 1 SOS, 2 Interval Strobe, 3 Music Strobe.
        modes.add("Torch");
        modes.add("SOS");
        modes.add("Interval Strobe");
        modes.add("Music Strobe");

        // The fragment itself, which implements ModeSelectListener, is handed to the adapter
        // together with selectedMode.
        recyclerView.setAdapter(new ModesAdapter(getContext(), modes,this,selectedMode));
    }

    private void onCloseClicked(View view) {
        dismiss();
    }
}
