/*
 * Binds the four child views of a CombinationItemView to its package-visible fields by resource
 * id, and later clears them. inject looks each id up in source through the ButterKnife finder,
 * which throws with the quoted field description when a view is absent, then casts the view to the
 * field's type. reset nulls the same four fields so the item stops holding those views.
 */
package co.pelrarel.app.ui.combination.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.pelrarel.app.R;

public class CombinationItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.combination.view.CombinationItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.combination_image, "field 'combinationImage'");
    target.combinationImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.combination_name, "field 'combinationName'");
    target.combinationName = (TextView) view;
    view = finder.findRequiredView(source, R.id.combination_favorite_button, "field 'combinationFavoriteButton'");
    target.combinationFavoriteButton = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.combination_options_button, "field 'combinationOptionsButton'");
    // The options button field is declared as a plain View, so no cast is needed here.
    target.combinationOptionsButton = view;
  }

  public static void reset(co.pelrarel.app.ui.combination.view.CombinationItemView target) {
    target.combinationImage = null;
    target.combinationName = null;
    target.combinationFavoriteButton = null;
    target.combinationOptionsButton = null;
  }
}
