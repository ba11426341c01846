/*
 * Binds the dialog's single text field from its layout and clears it again, doing the same for
 * MaterialDialogFragment's views first in both directions.
 */
package co.pelrarel.app.ui.cloth.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.MaterialDialogFragment$$ViewInjector;

public class RenameTypeDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RenameTypeDialogFragment target, Object source) {
    MaterialDialogFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails, quoting this description, if source has no view with dialog_field,
    // so the dialog's content layout must contain that id.
    view = finder.findRequiredView(source, R.id.dialog_field, "field 'field'");
    target.field = (EditText) view;
  }

  public static void reset(RenameTypeDialogFragment target) {
    MaterialDialogFragment$$ViewInjector.reset(target);
    target.field = null;
  }
}
