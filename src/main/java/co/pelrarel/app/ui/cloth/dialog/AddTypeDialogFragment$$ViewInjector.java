/*
 * Binds the dialog's name field after delegating to the base dialog's injector, and clears it
 * again on reset.
 */
package co.pelrarel.app.ui.cloth.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.MaterialDialogFragment$$ViewInjector;

public class AddTypeDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.cloth.dialog.AddTypeDialogFragment target, Object source) {
    View view;
    MaterialDialogFragment$$ViewInjector.inject(finder, target, source);
    // findRequiredView fails when the id is absent from source, quoting the field name in its
    // error.
    view = finder.findRequiredView(source, R.id.dialog_add_type_name, "field 'typeNameText'");
    target.typeNameText = (EditText) view;
  }

  public static void reset(co.pelrarel.app.ui.cloth.dialog.AddTypeDialogFragment target) {
    MaterialDialogFragment$$ViewInjector.reset(target);
    // Dropping the reference stops the fragment holding the old view after teardown.
    target.typeNameText = null;
  }
}
