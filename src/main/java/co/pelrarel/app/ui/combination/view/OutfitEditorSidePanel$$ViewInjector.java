/*
 * Binds OutfitEditorSidePanel to its layout: the clothes list and the hide button are stored in
 * fields and given listeners that forward to the panel's item-click and hide-click methods. reset
 * clears both fields.
 */
package co.pelrarel.app.ui.combination.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.IconButton;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.pelrarel.app.R;

public class OutfitEditorSidePanel$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.combination.view.OutfitEditorSidePanel target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clothes_list, "field 'clothesList' and method 'clothesListItemClicked'");
    target.clothesList = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView p0, android.view.View p1, int p2, long p3) {
          // Only the position p2 is passed on; the panel resolves the item from its own adapter.
          target.clothesListItemClicked(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.clothes_hide, "field 'clothesHide' and method 'clothesHideClicked'");
    target.clothesHide = (IconButton) view;
    // Debouncing drops repeat clicks until the listener re-enables on the main thread, so one
    // quick double tap toggles once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clothesHideClicked();
        }
      });
  }

  public static void reset(co.pelrarel.app.ui.combination.view.OutfitEditorSidePanel target) {
    target.clothesList = null;
    target.clothesHide = null;
  }
}
