/*
 * Shows each mode name as a row of the mode menu, with a check on the row whose name matches the
 * selected mode regardless of case. A tap on a row passes its position to the ModeSelectListener,
 * so the caller maps positions back to modes by their order in the list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import co.brains.materialflashlight.R;

import listener.ModeSelectListener;

/**
 * The rows of the mode menu; the current mode is marked, and a tap reports the row's position.
 */
public class ModesAdapter extends RecyclerView.Adapter<ModesAdapter.ModeHolder> {
    private final Context context;
    private final ArrayList<String> modes;
    private final ModeSelectListener listener;
    /**
     * Fixed at construction, so the check moves to another row only when a new adapter is made
     * with another name.
     */
    private final String selected;

    public ModesAdapter(Context context, ArrayList<String> modes, ModeSelectListener listener, String selected) {
        this.context = context;
        this.modes = modes;
        this.listener = listener;
        this.selected = selected;
    }

    @Override
    public ModeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent to get its layout params but not attached, because RecyclerView
        // attaches the row itself.
        return new ModeHolder(LayoutInflater.from(context).inflate(R.layout.item_mode, parent, false));
    }

    @Override
    public void onBindViewHolder(ModeHolder holder, int position) {
        String mode = modes.get(position);
        holder.name.setText(mode);
        // The label on the main screen is the mode's name in capitals.
        holder.check.setVisibility(mode.equalsIgnoreCase(selected) ? View.VISIBLE : View.GONE);
        // The position is captured when the row is bound and is reported as it was then.
        holder.itemView.setOnClickListener(view -> listener.onModeSelected(position));
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    static class ModeHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView check;

        ModeHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtMode);
            check = itemView.findViewById(R.id.imgCheck);
        }
    }
}
