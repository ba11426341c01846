/*
 * Binds the grid, footer and progress bar of the shared gallery layout to a
 * FavoriteCombinationGalleryFragment, and routes grid item clicks, by position, to
 * onCombinationItemClick. No long-click or footer button listeners are set here. reset nulls the
 * three view fields.
 */
package co.pelrarel.app.ui.combination;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.ExtendedGridView;
import co.pelrarel.app.ui.view.FooterBar;

public class FavoriteCombinationGalleryFragment$$ViewInjector {
  public static void inject(final Finder finder, final FavoriteCombinationGalleryFragment target,
      Object source) {
    View view;
    // Fails when the layout has no grid; the text names the bound field and method for that error.
    view = finder.findRequiredView(source, R.id.grid,
        "field 'grid' and method 'onCombinationItemClick'");
    target.grid = (ExtendedGridView) view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onCombinationItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = (FooterBar) view;
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (ProgressBar) view;
  }

  public static void reset(FavoriteCombinationGalleryFragment target) {
    target.grid = null;
    target.footer = null;
    target.loading = null;
  }
}
