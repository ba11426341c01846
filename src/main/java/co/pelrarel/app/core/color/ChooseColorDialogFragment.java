/*
 * Shows a dialog listing color palettes, with the ones the user may pick from first and the
 * purchasable rest below, and turns a pick into an event on the bus. Owned SKUs come from the
 * billing cache on resume or from a bus event, and both paths go through refreshProducts, which
 * rebuilds the usable palette list and then the list adapter. Purchases start from the offer
 * button or a locked row, and the host activity forwards activity results through
 * findAndCallOnActivityResult so billing receives them. The bus registration lasts from
 * onCreateView to onDestroyView.
 */
package co.pelrarel.app.core.color;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import co.pelrarel.app.MDTracker;
import co.pelrarel.app.R;
import co.pelrarel.app.billing.Billing;
import co.pelrarel.app.ui.BaseActivity;
import co.pelrarel.app.ui.BaseFragment;
import co.pelrarel.app.util.DialogUtils;
import co.pelrarel.app.util.LogUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class ChooseColorDialogFragment extends DialogFragment {

  /**
   * Owning this SKU unlocks every palette at once and hides the special offer layout.
   */
  private static final String ALL_COLORS_SKU = "all_colors"; // In app productId

  public static final String TAG = "choose_color";

  @Inject
  Bus bus;

  @Inject

  Billing billing;

  /**
   * Only refreshProducts assigns this, and only to true, so once set it stays set for this
   * instance.
   */
  private boolean hasAllColor = false;

  @InjectView(R.id.grid)
  ListView palettesList;

  @InjectView(R.id.loading)
  ProgressBar loading;

  @InjectView(R.id.special_offer)
  ViewGroup specialOfferLayout;

  /**
   * Palettes the user may pick from; each refresh replaces it with a fresh defaults list and then
   * extends that list.
   */
  private List<ColorPalette> availablePalettes = ColorFeatureUtils.defaultPalettes();

  public static class NullColorPaletteException extends Exception {
  };

  /**
   * Uses TAG so findAndCallOnActivityResult can find this dialog later to pass billing results on.
   */
  public static ChooseColorDialogFragment show(FragmentManager fragmentManager) {
    LogUtils.i(ChooseColorDialogFragment.class, "show choose color dialog");
    MDTracker.clickOnShowColors();
    ChooseColorDialogFragment dialogFragment = new ChooseColorDialogFragment();
    dialogFragment.show(fragmentManager, TAG);
    return dialogFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.dialog_fragment_choose_color, null);
    // Views are bound before injection and bus registration, so any event handled right after
    // register already finds the list, spinner and offer layout set.
    ButterKnife.inject(this, contentView);
    BaseFragment.inject(this);
    // Pairs with the unregister in onDestroyView; the subscribers below touch views, so they must
    // run only while the view exists.
    bus.register(this);
    return contentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    bus.unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Draws the list from the last cached owned SKUs; it is drawn again whenever a
    // LastOwnedStuffEvent arrives.
    List<String> skus = billing.getLastOwnCached();
    refreshProducts(skus);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // request a window without the title
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @OnClick(R.id.dialog_color_special_offer_button)
  void onSpecialOfferButtonClicked() {
    // Starts buying the all-colors SKU from the host activity; billing gets the result through
    // onActivityResult.
    billing.purchaseSku(getActivity(), ALL_COLORS_SKU);
  }

  @Subscribe
  public void onEvent(Billing.PurchaseErrorEvent event) {
    String errorMessage = "Error during purchase";
    DialogUtils.showErrorDialog(getActivity(), R.string.dialog_error_billing_init_problem, errorMessage);
  }

  @Subscribe
  public void onEvent(Billing.ItemPurchasedEvent event) {
    final String sku = event.getSku();
    MDTracker.confirmPalettePurchase(sku);
    // Reloads owned items rather than adding the SKU here, since this fragment redraws only from
    // SKUs given by onResume or LastOwnedStuffEvent.
    billing.loadOwnedStuff(getActivity());
  }

  @Subscribe
  public void onEvent(Billing.LastOwnedStuffEvent event) {
    LogUtils.i(getClass(), "ChooseColorDialogFragment:" + this);
    LogUtils.i(getClass(), "LastOwnedStuffEvent:" + event);
    final List<String> skus = event.getSkus();
    LogUtils.i(getClass(), "Skus:" + skus);
    refreshProducts(skus);
  }

  /**
   * Starts from the defaults; the all-colors SKU swaps in allPalettes and ends the loop, and any
   * other SKU adds its palette. Example: SKUs ["x", "all_colors"], where x maps to a palette P
   * outside the defaults, first add P, then replace the whole list with allPalettes, so P remains
   * only if allPalettes holds it. An empty list leaves just the defaults; a null entry would throw
   * on equals.
   */
  private void refreshProducts(final List<String> skus) {
    availablePalettes = ColorFeatureUtils.defaultPalettes(); // reset available palettes
    for (String sku : skus) {
      if (sku.equals(ALL_COLORS_SKU)) {
        hasAllColor = true;
        availablePalettes = ColorFeatureUtils.allPalettes();
        break;
      }

      // A SKU that is no palette (e.g. feature_sync) gives null and is skipped.
      ColorPalette colorPalette = ColorPalette.fromSku(sku);
      // The contains check keeps a palette that is already a default, or owned twice, from being
      // listed twice.
      if (colorPalette != null && !availablePalettes.contains(colorPalette)) {
        availablePalettes.add(colorPalette);
      }
    }
    loadNotBoughtColorsAndRefreshList();
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    billing.onActivityResult(requestCode, resultCode, data);
  }

  private void loadNotBoughtColorsAndRefreshList() {

    // Copies instead of appending to availablePalettes, so that list keeps only usable palettes
    // and its size marks where the locked ones begin.
    List<ColorPalette> allPalettes = new ArrayList<>();
    allPalettes.addAll(availablePalettes);
    // Locked palettes are appended after the usable ones, which is the order the adapter's
    // limitPosition relies on.
    addNotBougthPalettes(allPalettes);

    // remove null palette
    Iterator<ColorPalette> iter = allPalettes.iterator();
    while (iter.hasNext()) {
      ColorPalette cp = iter.next();
      if (cp == null) {
        iter.remove();
        LogUtils.error(this, new NullColorPaletteException());
      }
    }

    // Index of the last usable palette: three defaults give 2, so rows 0 to 2 allow picking and
    // row 3 onward shows a buy control.
    int limitPosition = availablePalettes.size() - 1;
    PalettesAdapter palettesAdapter = new PalettesAdapter(allPalettes, limitPosition);
    // The offer is shown until the all-colors SKU has been seen.
    specialOfferLayout.setVisibility(hasAllColor ? View.GONE : View.VISIBLE);
    palettesList.setAdapter(palettesAdapter);
    palettesList.setVisibility(View.VISIBLE);
    loading.setVisibility(View.GONE);
  }

  private void addNotBougthPalettes(List<ColorPalette> allPalettes) {
    final List<ColorPalette> notBougthColorPalettes = ColorFeatureUtils.getNotBougthColorPalettes(availablePalettes);
    allPalettes.addAll(notBougthColorPalettes);
  }

  /**
   * Serves two row kinds split at limitPosition: rows up to it let the user pick a color, later
   * rows show the palette without selection and start a purchase when tapped.
   */
  private class PalettesAdapter extends BaseAdapter {

    private static final int BOUGHT_ITEM_TYPE = 0;
    private static final int AVAILABLE_ITEM_TYPE = 1;

    private final List<ColorPalette> palettes;

    private final int limitPosition;

    public PalettesAdapter(List<ColorPalette> palettes, int limitPosition) {
      this.palettes = palettes;
      this.limitPosition = limitPosition;
    }

    @Override
    public int getCount() {
      return palettes.size();
    }

    @Override
    public ColorPalette getItem(int position) {
      return palettes.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public int getItemViewType(int position) {
      return position <= limitPosition ? BOUGHT_ITEM_TYPE : AVAILABLE_ITEM_TYPE;
    }

    @Override
    public int getViewTypeCount() {
      // Must match the two type constants, so the list only recycles a row into a position of the
      // same kind and the casts of the tag hold.
      return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      int itemType = getItemViewType(position);

      if (itemType == BOUGHT_ITEM_TYPE) {
        ViewHolder holder;
        // Holder pattern: views are looked up once per inflated row, then the holder is reused
        // when the list recycles that row.
        if (convertView == null) {
          holder = new ViewHolder();
          convertView = View.inflate(getActivity(), R.layout.item_palette_colors, null);
          holder.paletteTitle = (TextView) convertView.findViewById(R.id.palette_title);
          holder.colorsLayout = (ColorsLayout) convertView.findViewById(R.id.palette_colors_layout);
          convertView.setTag(holder);
        } else {
          holder = (ViewHolder) convertView.getTag();
        }

        final ColorPalette item = getItem(position);
        final int titleId = item.getStringId();
        holder.paletteTitle.setText(titleId);
        final List<ColorItem> colors = item.getColors();

        // Picking a color posts it on the bus and closes the dialog; other code learns the choice
        // only through OnColorItemChosenEvent.
        holder.colorsLayout.addColors(colors, new ColorsLayout.ColorsLayoutListener() {
          @Override
          public void onColorItemSelected(ColorItem item) {
            bus.post(new OnColorItemChosenEvent(item));
            dismiss();
          }
        });

      } else if (itemType == AVAILABLE_ITEM_TYPE) {

        AvailableViewHolder holder;
        if (convertView == null) {
          holder = new AvailableViewHolder();
          convertView = View.inflate(getActivity(), R.layout.item_palette_colors_billing, null);
          holder.paletteTitle = (TextView) convertView.findViewById(R.id.palette_title);
          holder.colorsLayout = (ColorsLayout) convertView.findViewById(R.id.palette_colors_layout);
          holder.buyButton = (Button) convertView.findViewById(R.id.palette_buy);
          holder.selector = convertView.findViewById(R.id.selector);
          // Raised in front and made clickable so taps reach it rather than the color views
          // beneath.
          holder.selector.bringToFront();
          holder.selector.setClickable(true);
          convertView.setTag(holder);
        } else {
          holder = (AvailableViewHolder) convertView.getTag();
        }

        final ColorPalette palette = getItem(position);
        int titleId = palette.getStringId();
        holder.paletteTitle.setText(titleId);
        List<ColorItem> colors = palette.getColors();
        // disable palette color selection on not bought ones
        holder.colorsLayout.addColors(colors, null);
        holder.selector.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            // The listener is set again on every bind, so a recycled row buys the palette it now
            // shows, not the one it was inflated for.
            MDTracker.clickOnBuyPalette(palette.getSku());
            String sku = palette.getSku();
            billing.purchaseSku(getActivity(), sku);
          }
        });
      }
      return convertView;
    }
  }

  /**
   * Holder for pickable rows, kept in the row view's tag.
   */
  class ViewHolder {
    TextView paletteTitle;
    ColorsLayout colorsLayout;
  }

  /**
   * Holder for locked rows, also keeping the selector that starts the purchase.
   */
  class AvailableViewHolder {
    TextView paletteTitle;
    ColorsLayout colorsLayout;
    Button buyButton;
    View selector;
  }

  /**
   * Event fired when a color item is selected
   */
  public class OnColorItemChosenEvent {

    /**
     * As an inner class, each event also holds a reference to the fragment that posted it.
     */
    private ColorItem item;

    public OnColorItemChosenEvent(ColorItem item) {
      super();
      this.item = item;
    }

    /**
     * @return the item
     */
    public ColorItem getItem() {
      return item;
    }
  }

  /**
   * Forwards an activity result to the shown dialog, if any.
   */
  public static void findAndCallOnActivityResult(BaseActivity activity, int requestCode,
      int resultCode, Intent data) {
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    Fragment fragment = fragmentManager.findFragmentByTag(ChooseColorDialogFragment.TAG);
    // Nothing happens when no fragment with TAG is attached, so the activity can forward any
    // result here.
    if (fragment != null) {
      // The cast relies on only this class being added under TAG.
      ChooseColorDialogFragment dialogFragment = (ChooseColorDialogFragment) fragment;
      dialogFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

}
