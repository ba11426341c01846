/*
 * Binds the views of AddCollectionDialogFragment in parent-first order. inject lets the
 * MaterialDialogFragment binder fill its own fields, then looks up the name EditText. reset clears
 * the same fields in the same order.
 */
package co.pelrarel.app.ui.combination.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.MaterialDialogFragment$$ViewInjector;

public class AddCollectionDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.combination.dialog.AddCollectionDialogFragment target, Object source) {
    MaterialDialogFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails with this field description in its message if the inflated layout
    // lacks the id.
    view = finder.findRequiredView(source, R.id.add_collection_name, "field 'collectionNameText'");
    target.collectionNameText = (EditText)view;
  }

  public static void reset(co.pelrarel.app.ui.combination.dialog.AddCollectionDialogFragment target) {
    MaterialDialogFragment$$ViewInjector.reset(target);
    target.collectionNameText = null;
  }
}
