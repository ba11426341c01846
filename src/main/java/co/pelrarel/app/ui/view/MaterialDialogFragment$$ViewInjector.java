/*
 * Binds MaterialDialogFragment's views from its inflated root: the title, the left and right
 * buttons, and the group that holds both buttons. No click handlers are attached here; reset nulls
 * all four fields.
 */
package co.pelrarel.app.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.pelrarel.app.R;

public class MaterialDialogFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final co.pelrarel.app.ui.view.MaterialDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_material_title, "field 'dialogTitle'");
    target.dialogTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_material_left_button, "field 'dialogLeftButton'");
    target.dialogLeftButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_material_right_button, "field 'dialogRightButton'");
    target.dialogRightButton = (TextView) view;
    // materialButtons is the row that onCreateView hides when neither button is visible.
    view = finder.findRequiredView(source, R.id.dialog_material_buttons, "field 'materialButtons'");
    target.materialButtons = (ViewGroup) view;
  }

  /**
   * After reset, every setter in the fragment that touches these views would hit null.
   */
  public static void reset(co.pelrarel.app.ui.view.MaterialDialogFragment target) {
    target.dialogTitle = null;
    target.dialogLeftButton = null;
    target.dialogRightButton = null;
    target.materialButtons = null;
  }
}
