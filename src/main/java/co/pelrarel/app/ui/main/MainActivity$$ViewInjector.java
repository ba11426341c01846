/*
 * Butter Knife view binder for MainActivity: inject looks up four views by id in the given source
 * and casts each into the matching activity field, and reset nulls the same four fields.
 * findRequiredView fails with the quoted field description when an id is missing, so the layout
 * must contain all four.
 */
package co.pelrarel.app.ui.main;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.SlidingTabLayout;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
            View view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = (ViewPager) view;
            view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = (SlidingTabLayout) view;
            view = finder.findRequiredView(source, R.id.sync_progress_bar, "field 'syncProgressBar'");
        target.syncProgressBar = (SmoothProgressBar) view;
            view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
        target.toolBar = (Toolbar) view;
      }

  public static void reset(MainActivity target) {
    target.viewPager = null;
    target.tabs = null;
    target.syncProgressBar = null;
    target.toolBar = null;
  }
}
