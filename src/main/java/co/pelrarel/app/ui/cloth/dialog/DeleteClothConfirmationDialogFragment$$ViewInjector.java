/*
 * Binds the confirmation label after the base dialog's views, and clears it again on reset.
 */
package co.pelrarel.app.ui.cloth.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.MaterialDialogFragment$$ViewInjector;

public class DeleteClothConfirmationDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.cloth.dialog.DeleteClothConfirmationDialogFragment target, Object source) {
    View view;
    MaterialDialogFragment$$ViewInjector.inject(finder, target, source);
    // This throws if R.id.dialog_label is absent from source, and the quoted field name appears in
    // the error.
    view = finder.findRequiredView(source, R.id.dialog_label, "field 'confirmationText'");
    target.confirmationText = (TextView) view;
  }

  public static void reset(co.pelrarel.app.ui.cloth.dialog.DeleteClothConfirmationDialogFragment target) {
    // Superclass views are reset before this class's field, in the same order as inject.
    MaterialDialogFragment$$ViewInjector.reset(target);
    target.confirmationText = null;
  }
}
