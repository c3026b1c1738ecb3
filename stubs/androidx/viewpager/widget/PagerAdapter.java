// Stand-in for AndroidX's PagerAdapter: the page callbacks ViewPager uses.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lacks AndroidX's startUpdate, finishUpdate and notifyDataSetChanged.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    // Creates the page for the position and adds its view to the container.
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
