/*
 * Binds the expandable type list to the fragment's listView field after the footer dialog's fields
 * are bound, and clears both on reset; findRequiredView fails if the filter_by_type_list id is
 * missing from the layout.
 */
package co.pelrarel.app.ui.cloth.dialog;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import co.pelrarel.app.R;

public class FilterByTypeDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.cloth.dialog.FilterByTypeDialogFragment target, Object source) {
    co.pelrarel.app.ui.view.FooterDialogFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.filter_by_type_list, "field 'listView'");
    target.listView = (ExpandableListView) view;
  }

  public static void reset(co.pelrarel.app.ui.cloth.dialog.FilterByTypeDialogFragment target) {
    co.pelrarel.app.ui.view.FooterDialogFragment$$ViewInjector.reset(target);
    target.listView = null;
  }
}
