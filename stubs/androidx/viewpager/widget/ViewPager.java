// Stand-in for AndroidX's ViewPager: shows the current page only; pages change with setCurrentItem.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private PagerAdapter mAdapter;
    private int mCurItem;
    private Object mCurPage;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        // AndroidX also keeps one neighbour page on each side.
        if (adapter.getCount() > 0) {
            mCurPage = adapter.instantiateItem(this, 0);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    // Moves to the item, clamped to the adapter's range; listeners hear of a new page.
    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        if (item == mCurItem) {
            return;
        }
        mAdapter.destroyItem(this, mCurItem, mCurPage);
        mCurItem = item;
        mCurPage = mAdapter.instantiateItem(this, item);
        // Only onPageSelected fires and there is no touch swipe, whereas AndroidX also calls
        // onPageScrolled and onPageScrollStateChanged.
        for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPageSelected(item);
        }
    }
}
