/*
 * Binds the collection list and routes its item clicks to the fragment, after the
 * FooterDialogFragment views are bound; reset clears the superclass first, then the list field.
 */
package co.pelrarel.app.ui.combination.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.FooterDialogFragment$$ViewInjector;

public class FilterByCollectionDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.combination.dialog.FilterByCollectionDialogFragment target, Object source) {
      FooterDialogFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // One lookup serves both the field and the click handler, so a missing
    // filter_by_collection_list view fails both.
    view = finder.findRequiredView(source, R.id.filter_by_collection_list, "field 'listView' and method 'collectionListItemClicked'");
    target.listView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on; the clicked view and row id are dropped.
          target.collectionListItemClicked(p2);
        }
      });
  }

  public static void reset(co.pelrarel.app.ui.combination.dialog.FilterByCollectionDialogFragment target) {
      // The item click listener is not cleared here; only the field reference is dropped.
      FooterDialogFragment$$ViewInjector.reset(target);

    target.listView = null;
  }
}
