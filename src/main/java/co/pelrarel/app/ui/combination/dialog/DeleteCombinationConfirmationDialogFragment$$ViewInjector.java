/*
 * Binds the confirmation text view after first binding the MaterialDialogFragment views; reset
 * runs in the same order, superclass first.
 */
package co.pelrarel.app.ui.combination.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.MaterialDialogFragment$$ViewInjector;

public class DeleteCombinationConfirmationDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.combination.dialog.DeleteCombinationConfirmationDialogFragment target, Object source) {
      MaterialDialogFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // The content layout must contain R.id.dialog_label, otherwise binding fails with the quoted
    // field description.
    view = finder.findRequiredView(source, R.id.dialog_label, "field 'confirmationText'");
    target.confirmationText = (TextView) view;
  }

  public static void reset(co.pelrarel.app.ui.combination.dialog.DeleteCombinationConfirmationDialogFragment target) {
      MaterialDialogFragment$$ViewInjector.reset(target);

    // Clearing the field after reset drops the reference to the view.
    target.confirmationText = null;
  }
}
