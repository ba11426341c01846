/*
 * Binds the views in the gallery fragment's layout to the fragment's fields and sets their click
 * listeners. inject looks up each view by id in the source, casts it to the type of its field, and
 * sets listener classes that keep a reference to the fragment. reset clears only the view fields,
 * so it should be called once the fragment's view is gone.
 */
package co.pelrarel.app.ui.cloth;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.ExtendedGridView;
import co.pelrarel.app.ui.view.FooterActionBarButton;
import co.pelrarel.app.ui.view.FooterBar;

public class ClothGalleryFragment$$ViewInjector {
  public static void inject(Finder finder, final co.pelrarel.app.ui.cloth.ClothGalleryFragment target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is missing, and that error uses the
    // description text, which lists the field and the methods bound to this view.
    view = finder.findRequiredView(source, R.id.gallery, "field 'gallery', method 'galleryItemClicked', and method 'galleryItemLongClicked'");
    // The same grid view gets the field, the item click listener and the item long-click listener.
    target.gallery = (ExtendedGridView) view;
    ((AdapterView<?>) view).setOnItemClickListener(new ClothItemClickListener(target));
    ((AdapterView<?>) view).setOnItemLongClickListener(new ClothItemLongClickListener(target));
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = (FooterBar) view;
    view = finder.findRequiredView(source, R.id.footer_filter_by_type, "field 'footerFilterByType' and method 'filterByTypeButtonClicked'");
    target.footerFilterByType = (FooterActionBarButton) view;
    view.setOnClickListener(new FilterByTypeClickListener(target));
    view = finder.findRequiredView(source, R.id.footer_filter_by_infos, "field 'footerFilterByInfos' and method 'filterOptionsButtonClicked'");
    target.footerFilterByInfos = (FooterActionBarButton) view;
    view.setOnClickListener(new FilterByInfosClickListener(target));
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (ProgressBar) view;
    // The take-picture, import and more buttons only get a click listener, with no field on the
    // fragment.
    view = finder.findRequiredView(source, R.id.footer_take_picture, "method 'addClothButtonClicked'");
    view.setOnClickListener(new TakePictureClickListener(target));
    view = finder.findRequiredView(source, R.id.footer_import_cloth, "method 'importFromGalleryButtonClicked'");
    view.setOnClickListener(new ImportClothClickListener(target));
    view = finder.findRequiredView(source, R.id.footer_more_button, "method 'moreButtonClicked'");
    view.setOnClickListener(new MoreButtonClickListener(target));
  }

  /**
   * Only the view fields are set to null; the listeners set on the views are left in place.
   */
  public static void reset(co.pelrarel.app.ui.cloth.ClothGalleryFragment target) {
    target.gallery = null;
    target.footer = null;
    target.footerFilterByType = null;
    target.footerFilterByInfos = null;
    target.loading = null;
  }
}
