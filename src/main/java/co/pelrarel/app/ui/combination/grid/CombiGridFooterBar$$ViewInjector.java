/*
 * Binds the footer bar's add button and filter-by-collection button into a CombiGridFooterBar. It
 * also routes the filter button's clicks to target.filterByCollectionButton(). reset nulls both
 * fields but leaves the click listener on the view.
 */
package co.pelrarel.app.ui.combination.grid;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.BottomBarButton;
import co.pelrarel.app.ui.view.CombiGridFloatingButton;

public class CombiGridFooterBar$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CombiGridFooterBar target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.add_button, "field 'addButton'");
    target.addButton = (CombiGridFloatingButton) view;

    view = finder.findRequiredView(source, R.id.footer_filter_by_collection_button, "field 'filterByCollectionButton' and method 'filterByCollectionButton'");
    target.filterByCollectionButton = (BottomBarButton) view;
    // The debouncing listener drops rapid repeat taps, so one tap posts one
    // FilterByCollectionClickedEvent.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.filterByCollectionButton();
        }
      });
  }

  public static void reset(CombiGridFooterBar target) {
    target.addButton = null;
    target.filterByCollectionButton = null;
  }
}
