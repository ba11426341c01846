/*
 * Binds the loading spinner and grid views of a GridFragment from a root view, and reset clears
 * both fields again.
 */
package co.pelrarel.app.ui;

import butterknife.ButterKnife;

import co.pelrarel.app.R;

public class GridFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.GridFragment target, Object source) {
    android.view.View view;
    // findRequiredView fails, using the given description, if the id is absent, so the layout must
    // contain both views.
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.grid, "field 'grid'");
    target.grid = (co.pelrarel.app.ui.view.ExtendedGridView) view;
  }

  public static void reset(co.pelrarel.app.ui.GridFragment target) {
    target.loading = null;
    target.grid = null;
  }
}
