/*
 * Binds the gallery layout's views to a CombinationGalleryFragment and wires their listeners. The
 * grid passes the touched item's position to the fragment's click and long-click handlers. The
 * filter, add and more buttons each get a listener object built around the fragment. inject must
 * run on an inflated root before the fields are read. reset nulls the four view fields but leaves
 * the listeners attached to the views.
 */
package co.pelrarel.app.ui.combination;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.ExtendedGridView;
import co.pelrarel.app.ui.view.FooterActionBarButton;
import co.pelrarel.app.ui.view.FooterBar;

public class CombinationGalleryFragment$$ViewInjector {
  public static void inject(final Finder finder, final CombinationGalleryFragment target,
      Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the string names the field
    // and methods tied to that view, for use in its error message.
    view = finder.findRequiredView(source, R.id.grid,
        "field 'grid', method 'onCombinationItemClick', and method 'onCombinationItemLongClick'");
    target.grid = (ExtendedGridView) view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onCombinationItemClick(p2);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Returns the fragment's own answer, so a true result marks the long press as consumed.
        return target.onCombinationItemLongClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = (FooterBar) view;
    view = finder.findRequiredView(source, R.id.footer_filter_button,
        "field 'footerFilterButton' and method 'filterButtonClicked'");
    target.footerFilterButton = (FooterActionBarButton) view;
    view.setOnClickListener(new FilterButtonClickListener(target));
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (ProgressBar) view;
    // These two buttons get listeners only; the fragment keeps no field for them, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.footer_add_combination,
        "method 'addCombinationButtonClicked'");
    view.setOnClickListener(new AddCombinationClickListener(target));
    view = finder.findRequiredView(source, R.id.footer_more_button,
        "method 'footerMoreButtonClicked'");
    view.setOnClickListener(new FooterMoreClickListener(target));
  }

  public static void reset(CombinationGalleryFragment target) {
    target.grid = null;
    target.footer = null;
    target.footerFilterButton = null;
    target.loading = null;
  }
}
