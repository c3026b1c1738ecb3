// Stand-in for AndroidX's LinearLayoutManager: marks a vertical list (RecyclerView stacks items itself).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Lays out nothing itself, unlike AndroidX.
     */
    public LinearLayoutManager(Context context) {
    }
}
