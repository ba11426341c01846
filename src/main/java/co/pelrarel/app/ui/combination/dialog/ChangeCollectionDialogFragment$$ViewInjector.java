/*
 * Binds the fragment's list view after first letting the MaterialDialogFragment view binder bind
 * the superclass's views; reset clears the same fields in the same order.
 */
package co.pelrarel.app.ui.combination.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.MaterialDialogFragment$$ViewInjector;

public class ChangeCollectionDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.combination.dialog.ChangeCollectionDialogFragment target, Object source) {
      MaterialDialogFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // Fails with the quoted field description if the layout has no view with this id, so the
    // content layout must contain R.id.list.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(co.pelrarel.app.ui.combination.dialog.ChangeCollectionDialogFragment target) {
      MaterialDialogFragment$$ViewInjector.reset(target);

    target.listView = null;
  }
}
