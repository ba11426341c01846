/*
 * Binds the choose-color dialog's views from an inflated layout and later clears them. inject
 * looks up each required view by id, casts it into the matching fragment field, and wires the
 * offer button to the fragment's click handler; reset nulls the three fields so the fragment stops
 * holding views that are gone.
 */
package co.pelrarel.app.core.color;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.pelrarel.app.R;

public class ChooseColorDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.core.color.ChooseColorDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid, "field 'palettesList'");
    target.palettesList = (ListView) view;
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.special_offer, "field 'specialOfferLayout'");
    target.specialOfferLayout = (ViewGroup) view;
    // The offer button gets only a listener and no field, so reset has nothing to clear for it;
    // the debouncing listener ignores rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.dialog_color_special_offer_button, "method 'onSpecialOfferButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSpecialOfferButtonClicked();
        }
      });
  }

  public static void reset(co.pelrarel.app.core.color.ChooseColorDialogFragment target) {
    target.palettesList = null;
    target.loading = null;
    target.specialOfferLayout = null;
  }
}
