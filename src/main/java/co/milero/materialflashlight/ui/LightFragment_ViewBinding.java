/*
 * ButterKnife.bind in LightFragment.onViewCreated creates this class, finding it by its name. If a
 * view is missing or fab has the wrong type, the constructor throws instead of leaving the fields
 * null.
 */
package co.milero.materialflashlight.ui;

import android.view.View;

import butterknife.Unbinder;

import co.brains.materialflashlight.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds fab and layoutRoot on the target and routes fab clicks to onClick; unbind clears the
 * fields and the listener.
 */
public class LightFragment_ViewBinding implements Unbinder {
  private LightFragment target;

  private View fabView;

  public LightFragment_ViewBinding(final LightFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // Kept so that unbind can detach the listener after target.fab has been cleared.
    fabView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap reaches onClick and
    // toggles the light once.
    fabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    target.layoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
  }

  @Override
  public void unbind() {
    target.fab = null;
    target.layoutRoot = null;
    target = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
