/*
 * Binds a ClothGridFragment to its inflated layout. The base GridFragment bindings run first, then
 * the required footer bar view is stored in the fragment. The grid's click and long-click
 * listeners are routed to the fragment's handlers, which receive only the item position. reset
 * clears the base bindings and the footer bar field.
 */
package co.pelrarel.app.ui.cloth.gallery;

import android.view.View;

import butterknife.ButterKnife;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.GridFragment$$ViewInjector;

public class ClothGridFragment$$ViewInjector {
	public static void inject(final ButterKnife.Finder finder,
			final ClothGridFragment target, Object source) {
		// The base class is bound before this class's own views, and reset keeps the same order.
		GridFragment$$ViewInjector.inject(finder, target, source);
		View view;
		view = finder.findRequiredView(source, R.id.cloth_footer_bar,
				"field 'clothGridFooterBar'");
		target.clothGridFooterBar = (co.pelrarel.app.ui.cloth.gallery.ClothGridFooterBar) view;

		view = finder.findRequiredView(source, R.id.grid,
				"method 'galleryItemClicked' and method 'gridItemLongClicked'");
		((android.widget.AdapterView<?>) view)
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(
							android.widget.AdapterView<?> p0, View p1, int p2,
							long p3) {
						target.galleryItemClicked(p2);
					}
				});
		((android.widget.AdapterView<?>) view)
				.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(
							android.widget.AdapterView<?> p0, View p1, int p2,
							long p3) {
						// The handler's boolean is passed back as the listener's result, so
						// returning true marks the long click as handled.
						return target.gridItemLongClicked(p2);
					}
				});
	}

	public static void reset(ClothGridFragment target) {
		GridFragment$$ViewInjector.reset(target);
		target.clothGridFooterBar = null;
	}
}
