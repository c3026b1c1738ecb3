/*
 * Shows a four-page onboarding pager built from parallel arrays of titles, descriptions and
 * images, with a dot indicator and a Next button. The button moves one page forward, and on the
 * last page it asks for camera and microphone permission through PermissionsActivity. Once both
 * are granted, or if they already were, completeOnboarding stores the is_first_run flag, opens
 * RootActivity and finishes. onCreate builds the pager first, then goes straight to RootActivity
 * when the flag is already set.
 */
package co.milero.materialflashlight.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;

import co.brains.materialflashlight.R;

import data.AppPreferences;

public class OnBoardingActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private StepperAdapter pagerAdapter;
    private Button nextButton;
    /**
     * titles, descriptions and images must keep the same length and order: getCount uses
     * titles.length, and instantiateItem indexes all three by position.
     */
    private final String[] titles = new String[]{
            "Camera with Flash",
            "Music Strobe Flashlight",
            "Flashlight with Notification",
            "Shake Detection"
    };
    private final String[] descriptions = new String[]{
            "Turn on Camera with Flashlight to view in dark.",
            "Turn Flashlight on with the music strobe.",
            "Blink Flashlight with SMS Notification and Incoming Call",
            "Turn Flashlight ON and OFF by Shaking mobile phone."
    };
    private final int[] images = new int[]{
            R.drawable.obj_stepper_camera,
            R.drawable.obj_stepper_music,
            R.drawable.obj_stepper_notification,
            R.drawable.obj_stepper_shake
    };

    // Redraws the page indicator, highlighting the current page
    private void updateDots(int position) {
        LinearLayout layoutDots = findViewById(R.id.layoutDots);
        // The dot count is fixed at 4, matching the four pages, so position must be 0 to 3.
        ImageView[] arrayDots = new ImageView[4];
        // All dots are rebuilt on every call, so only the current page's dot ends up in the accent
        // colour.
        layoutDots.removeAllViews();
        for (int i = 0; i < 4; i++) {
            arrayDots[i] = new ImageView(this);
            // Each dot is 15 × 15 pixels with a 10-pixel margin on every side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
            params.setMargins(10, 10, 10, 10);
            arrayDots[i].setLayoutParams(params);
            arrayDots[i].setImageResource(R.drawable.shape_circle);
            arrayDots[i].setColorFilter(getResources().getColor(R.color.white10), PorterDuff.Mode.SRC_IN);
            layoutDots.addView(arrayDots[i]);
        }
        arrayDots[position].setImageResource(R.drawable.shape_circle);
        arrayDots[position].setColorFilter(getResources().getColor(R.color.colorAccentYellow), PorterDuff.Mode.SRC_IN);
    }

    public class StepperAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their root view, which is the object instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_stepper, container, false);
            ((TextView) view.findViewById(R.id.title)).setText(titles[position]);
            ((TextView) view.findViewById(R.id.description)).setText(descriptions[position]);
            ((ImageView) view.findViewById(R.id.image)).setImageResource(images[position]);
            // The adapter must add the page view to the container itself, and destroyItem removes
            // that same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private void setupViews() {
        viewPager = findViewById(R.id.view_pager);
        nextButton = findViewById(R.id.btn_got_it);
        // Page 0's dots are drawn here because the page listener is added only afterwards.
        updateDots(0);
        pagerAdapter = new StepperAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageListener);
        this.nextButton.setOnClickListener(this::onNextClicked);
    }

    private Boolean hasPermissions() {
        // Both camera and microphone must be granted; either one missing sends the user to the
        // permission request.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void onPermissionResult(boolean granted) {
        if (!granted) {
            // On refusal the user stays on the last page and can tap Get Started again to ask once
            // more.
            Toast.makeText(this, "Please Provide these Permissions to Get Started", Toast.LENGTH_SHORT).show();
            return;
        }
        completeOnboarding();
    }

    private void onNextClicked(View v) {
        // Only the last page triggers the permission check; earlier pages just advance.
        if (viewPager.getCurrentItem() == (titles.length - 1)) {
            if (!hasPermissions()) {
                PermissionsActivity.requestPermissions(
                        this,
                        (new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO
                        }), this::onPermissionResult);
            } else {
                completeOnboarding();
            }
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    private void completeOnboarding() {
        // A true value marks onboarding as done, and onCreate checks it to skip these pages next
        // time.
        AppPreferences.putBoolean("is_first_run", true);
        startActivity(new Intent(this, RootActivity.class));
        finish();
    }

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateDots(position);
            // On the last page the button becomes "Get Started", and onNextClicked treats a press
            // there as finishing.
            if (position == titles.length - 1) {
                nextButton.setText("Get Started");
            } else {
                nextButton.setText("Next");
                nextButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stepper);
        setupViews();
        // The pager is already built by this point, so a returning user's activity builds it and
        // then finishes straight away.
        if (AppPreferences.getBoolean("is_first_run")) {
            completeOnboarding();
        }
    }
}
