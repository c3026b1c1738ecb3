package co.milero.materialflashlight.ui;

import android.view.View;

import butterknife.Unbinder;

import co.brains.materialflashlight.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import s0.b_2;
import s0.c_2;

/**
 * Binds fab and layoutRoot on the target and routes fab clicks to onClick; unbind leaves the
 * fields and listener in place.
 */
public class LightFragment_ViewBinding implements Unbinder {
  private View fabView;

  public LightFragment_ViewBinding(final LightFragment target, View source) {
    View view;
    // fab is looked up once, and the same view serves both the field and the click listener.
    view = c_2.b(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = c_2.a(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    fabView.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        target.onClick();
      }
    });
    target.layoutRoot = c_2.b(source, R.id.layout_root, "field 'layoutRoot'");
  }

  @Override
  public void unbind() {
  }
}
