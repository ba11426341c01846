/*
 * Binds views and click handling for FavoriteCombinationGridFragment once its view exists. inject
 * first lets GridFragment bind its own views, then sets footer from combi_footer_bar and routes
 * grid item clicks to onCombinationItemClick. reset clears the same fields in the same
 * parent-first order.
 */
package co.pelrarel.app.ui.combination;

import android.view.View;

import butterknife.ButterKnife.Finder;

import co.pelrarel.app.ui.combination.grid.CombiGridFooterBar;

public class FavoriteCombinationGridFragment$$ViewInjector {
  public static void inject(Finder finder, final co.pelrarel.app.ui.combination.FavoriteCombinationGridFragment target, Object source) {
    co.pelrarel.app.ui.GridFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, co.pelrarel.app.R.id.combi_footer_bar, "field 'footer'");
    target.footer = (CombiGridFooterBar) view;

    view = finder.findRequiredView(source, co.pelrarel.app.R.id.grid, "method 'onCombinationItemClick'");
    ((android.widget.AdapterView) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position p2 is passed on; the parent, the row view and the row id are
          // dropped.
          target.onCombinationItemClick(p2);
        }
      });
  }

  public static void reset(co.pelrarel.app.ui.combination.FavoriteCombinationGridFragment target) {
    co.pelrarel.app.ui.GridFragment$$ViewInjector.reset(target);

    target.footer = null;
  }
}
