/*
 * Binds the dialog's one text field onto a RenameCollectionDialogFragment after the
 * MaterialDialogFragment views are bound, and reset clears them in the same order.
 */
package co.pelrarel.app.ui.combination.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.MaterialDialogFragment$$ViewInjector;

public class RenameCollectionDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RenameCollectionDialogFragment target, Object source) {
    MaterialDialogFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // The description string only names the field in the error raised when R.id.dialog_field is
    // missing from the view tree.
    view = finder.findRequiredView(source, R.id.dialog_field, "field 'field'");
    target.field = (EditText) view;
  }

  public static void reset(RenameCollectionDialogFragment target) {
    MaterialDialogFragment$$ViewInjector.reset(target);

    target.field = null;
  }
}
