package co.pelrarel.app.ui.cloth;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;
import com.squareup.otto.Subscribe;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;

import co.pelrarel.app.AppBus;
import co.pelrarel.app.AppTest;
import co.pelrarel.app.R;
import co.pelrarel.app.core.color.ChooseColorDialogFragment;
import co.pelrarel.app.core.color.ColorPalette;
import co.pelrarel.app.core.service.event.cloth.FindMaxPriceResult;
import co.pelrarel.app.core.service.event.cloth.SaveClothEvent;
import co.pelrarel.app.core.sync.cache.SimpleDiskCache;
import co.pelrarel.app.model.Brand;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.model.CombinationCloth;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.cloth.dialog.AddTypeDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.DeleteClothConfirmationDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.FilterByInfosDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.FilterByTypeDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.InfosDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.NoCropDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.RenameTypeDialogFragment;
import co.pelrarel.app.ui.cloth.gallery.ClothGridFragment;
import co.pelrarel.app.ui.cloth.view.PreviewSelectionView;
import co.pelrarel.app.ui.common.ChoiceDialogFragment;
import co.pelrarel.app.ui.login.FirstUseActivity;
import co.pelrarel.app.ui.main.MainActivity;
import co.pelrarel.app.ui.view.RangeSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import se.emilsjolander.sprinkles.Query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClothesTest extends AppTest {

	private MainActivity main;
	private ClothGridFragment tab;

	@Test
	public void addTwoClothesFromTheGalleryShowsThemUnderTheirTypes() throws Exception {
		openClothesTab();
		AddClothActivity add = addFromGallery(pictureFile("shirt", 0x3366cc, 200, 300), "Tops 1", "Acme", "M",
				"2014", "20.5");
		// The picture fits the screen, so it is loaded whole (C5).
		Bitmap picture = ((PreviewSelectionView) add.findViewById(R.id.preview_selection)).getBitmap();
		assertEquals(200, picture.getWidth());
		assertEquals(300, picture.getHeight());
		addFromGallery(pictureFile("shoe", 0xcc3333, 200, 300), "Shoes 1", "", "", "", "");
		// The grid moves to the type of the cloth just added (C11).
		assertShown("Shoes / Shoes 1 (1)");
		pickType("All clothes", null);
		assertShown("Shoes / Shoes 1 (1), Tops / Tops 1 (1)");
		Cloth shirt = Query.one(Cloth.class, "select * from cloth where size = 'M'").get();
		assertEquals(20.5f, shirt.getPrice(), 0);
		assertEquals(2014, shirt.getYear());
		assertEquals("Acme", Query.one(Brand.class, "select * from brand where id = ?", shirt.getBrandId()).get()
				.getName());
		assertTrue(shirt.isDirty());
	}

	@Test
	public void cameraPictureRotatedAndCutOutIsSavedAsTheCutOut() throws Exception {
		openClothesTab();
		Cloth gone = save("Bottoms 1", 0x333333, "XS", 10);
		gone.setYear(1999);
		gone.setDeleted(true);
		gone.save();
		tab.getView().findViewById(R.id.take_picture_button).performClick();
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera app's part: it writes the picture where it was asked to, and answers no data.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(new File(pictureFile("photo", 0x22aa22, 300, 200).getPath()).toPath(),
				new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		final AddClothActivity add = next(main, AddClothActivity.class);
		final PreviewSelectionView preview = (PreviewSelectionView) add.findViewById(R.id.preview_selection);
		waitFor("the picture", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return preview.getBitmap() != null;
			}
		});
		// A landscape picture is shown upright; rotating turns it back (C7).
		assertEquals(200, preview.getBitmap().getWidth());
		add.findViewById(R.id.rotate_button).performClick();
		assertEquals(300, preview.getBitmap().getWidth());
		trace(add.findViewById(R.id.gesture_view), 40, 60, 140, 160);
		assertEquals(View.VISIBLE, preview.getVisibility());
		add.findViewById(R.id.add_cloth_validate_button).performClick();
		// No size or year is suggested from a deleted cloth (C9).
		final InfosDialogFragment infos = fragment(add, InfosDialogFragment.class);
		final AutoCompleteTextView sizes = (AutoCompleteTextView) infos.getView().findViewById(R.id.size_autocomplete);
		waitFor("the suggestions", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return sizes.getAdapter() != null;
			}
		});
		assertEquals(0, sizes.getAdapter().getCount());
		assertEquals(0, ((AutoCompleteTextView) infos.getView().findViewById(R.id.year_autocomplete)).getAdapter()
				.getCount());
		fillInfos(add, "Dresses 1", "", "", "", "");
		waitFor("the save", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return add.isFinishing();
			}
		});
		Cloth saved = shadowOf(add).getResultIntent().getParcelableExtra("cloth");
		Bitmap cached = new SimpleDiskCache(app).getAsBitmap("cloth-" + saved.getId());
		assertEquals(120, cached.getWidth());
		assertEquals(120, cached.getHeight());
	}

	@Test
	public void editFromTheOptionsSavesTheNewDetails() throws Exception {
		openClothesTab();
		save("Tops 1", 0x3366cc, "M", 30);
		options(0, R.string.dialog_edit);
		fillInfos(main, null, null, "L", null, null);
		waitFor("the update", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "L".equals(Query.one(Cloth.class, "select * from cloth").get().getSize());
			}
		});
		// The other details were kept as they were shown.
		Cloth edited = Query.one(Cloth.class, "select * from cloth").get();
		assertEquals(30f, edited.getPrice(), 0);
		assertShown("Tops 1 (1)");
	}

	@Test
	public void deleteWarnsOnlyWhenALiveOutfitUsesTheCloth() throws Exception {
		openClothesTab();
		Cloth used = save("Tops 1", 0x3366cc, "M", 30);
		Cloth inDeletedOutfit = save("Tops 1", 0x993399, "S", 10);
		outfit(used, false);
		outfit(inDeletedOutfit, true);
		options(0, R.string.dialog_delete);
		assertEquals(app.getString(R.string.dialog_title_delete_cloth_used), confirmDelete());
		assertShown("Tops 1 (1)");
		assertEquals(app.getString(R.string.toast_cloth_removed), ShadowToast.getTextOfLatestToast());
		assertTrue(Query.one(Cloth.class, "select * from cloth where id = ?", used.getId()).get().isDeleted());
		options(0, R.string.dialog_delete);
		assertEquals(app.getString(R.string.dialog_title_delete_cloth), confirmDelete());
	}

	@Test
	public void colourPickedInTheChooserIsSavedOnTheCloth() throws Exception {
		openClothesTab();
		save("Tops 1", 0x3366cc, "M", 30);
		options(0, R.string.dialog_change_color);
		ChooseColorDialogFragment chooser = fragment(main, ChooseColorDialogFragment.class);
		// Only the free palettes are owned (G4, P1).
		assertEquals("Pastel, Ocean, Beauty", owned(chooser));
		row(chooser, 0).findViewWithTag("#C9E2C9").performClick();
		waitFor("the new colour", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "#C9E2C9".equals(Query.one(Cloth.class, "select * from cloth").get().getBackgroundColor());
			}
		});
		assertTrue(Query.one(Cloth.class, "select * from cloth").get().isDirty());
	}

	@Test
	public void aBoughtSyncFeatureUnlocksNoPalette() throws Exception {
		final boolean[] asked = {false};
		store(new UnpaidBillingService() {
			@Override
			public Bundle getPurchases(int version, String pkg, String type, String token) {
				Bundle owned = super.getPurchases(version, pkg, type, token);
				owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(Arrays.asList("feature_sync")));
				asked[0] = true;
				return owned;
			}
		});
		openClothesTab();
		waitFor("the owned purchases", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return asked[0];
			}
		});
		save("Tops 1", 0x3366cc, "M", 30);
		options(0, R.string.dialog_change_color);
		assertEquals("Pastel, Ocean, Beauty", owned(fragment(main, ChooseColorDialogFragment.class)));
	}

	@Test
	public void refusedPurchasesShowTheErrorAndBuyNothing() throws Exception {
		openClothesTab();
		save("Tops 1", 0x3366cc, "M", 30);
		options(0, R.string.dialog_change_color);
		ChooseColorDialogFragment chooser = fragment(main, ChooseColorDialogFragment.class);
		row(chooser, 3).findViewById(R.id.selector).performClick();
		confirm(app.getString(R.string.dialog_error_billing_init_problem));
		chooser.getView().findViewById(R.id.dialog_color_special_offer_button).performClick();
		confirm(app.getString(R.string.dialog_error_billing_init_problem));
		assertEquals("Pastel, Ocean, Beauty", owned(chooser));
	}

	@Test
	public void buyingAllColoursInTheOpenChooserOwnsEveryPalette() throws Exception {
		final ArrayList<String> bought = new ArrayList<>();
		store(new UnpaidBillingService() {
			@Override
			public Bundle getBuyIntent(int version, String pkg, String sku, String type, String payload) {
				Bundle buy = new Bundle();
				buy.putInt("RESPONSE_CODE", 0);
				buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, new Intent("store.BUY"),
						PendingIntent.FLAG_IMMUTABLE));
				return buy;
			}

			@Override
			public Bundle getPurchases(int version, String pkg, String type, String token) {
				Bundle owned = super.getPurchases(version, pkg, type, token);
				owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", bought);
				return owned;
			}
		});
		openClothesTab();
		save("Tops 1", 0x3366cc, "M", 30);
		options(0, R.string.dialog_change_color);
		final ChooseColorDialogFragment chooser = fragment(main, ChooseColorDialogFragment.class);
		final View offer = chooser.getView().findViewById(R.id.special_offer);
		assertEquals(View.VISIBLE, offer.getVisibility());
		offer.findViewById(R.id.dialog_color_special_offer_button).performClick();
		assertEquals(1001, shadowOf(main).getLastIntentSenderRequest().requestCode);
		// The store's part: the purchase went through, and the store now lists it.
		bought.add("all_colors");
		shadowOf(main).callOnActivityResult(1001, Activity.RESULT_OK,
				new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"all_colors\"}"));
		waitFor("every palette owned", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return owned(chooser).split(", ").length == ColorPalette.values().length;
			}
		});
		assertEquals(View.GONE, offer.getVisibility());
	}

	@Test
	public void typesAreAddedAndRenamedFromTheTypeList() throws Exception {
		openClothesTab();
		save("Tops 1", 0x3366cc, "M", 30);
		ExpandableListView list = typeList();
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		rows.getView(rows.getCount() - 1, null, list).performClick();
		nameType("Hats");
		typeOption(list, "Hats", null, R.string.dialog_add_subtype);
		nameType("Caps");
		typeOption(list, "Tops", "Tops 1", R.string.dialog_rename);
		RenameTypeDialogFragment rename = fragment(main, RenameTypeDialogFragment.class);
		((EditText) rename.getView().findViewById(R.id.dialog_field)).setText("Shirts");
		rename.getView().findViewById(R.id.dialog_material_right_button).performClick();
		waitFor("the renamed type", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return types().contains("Tops (1): All clothes (1), Shirts (1)");
			}
		});
		assertTrue(types(), types().contains("Hats (0): All clothes (0), Caps (0)"));
	}

	@Test
	public void deletingATypeTakesItsClothes() throws Exception {
		openClothesTab();
		save("Tops 1", 0x3366cc, "M", 30);
		Cloth shoe = save("Shoes 1", 0xcc3333, "40", 80);
		Cloth gone = save("Shoes 1", 0x333333, "41", 60);
		// Deleted earlier, and its deletion already went to the server (the sync's part).
		gone.setDeleted(true);
		gone.setDirty(false);
		gone.save();
		pickType("Tops", "Tops 1");
		typeOption(typeList(), "Tops", null, R.string.dialog_delete);
		confirm(app.getString(R.string.dialog_title_delete_parent_type, "Tops"));
		// The selection was under the deleted type, so the grid goes back to all clothes (T5).
		assertShown("Shoes / Shoes 1 (1)");
		assertFalse(types().contains("Tops"));
		assertEquals(app.getString(R.string.toast_delete_confirmation, "Tops"), ShadowToast.getTextOfLatestToast());
		typeOption(typeList(), "Shoes", "Shoes 1", R.string.dialog_delete);
		confirm(app.getString(R.string.dialog_title_delete_type, "Shoes 1"));
		assertShown("empty");
		assertTrue(Query.one(Cloth.class, "select * from cloth where id = ?", shoe.getId()).get().isDirty());
		// Nothing is sent again for the cloth deleted before.
		assertFalse(Query.one(Cloth.class, "select * from cloth where id = ?", gone.getId()).get().isDirty());
		assertEquals(0, Query.many(Cloth.class, "select * from cloth where deleted = 0").get().size());
	}

	@Test
	public void filtersByPriceFromZeroAndByBrand() throws Exception {
		openClothesTab();
		save("Tops 1", 0x3366cc, "M", 20, "Acme");
		save("Tops 1", 0x993399, "L", 80, "Zeta");
		Cloth dearest = save("Tops 1", 0x333333, "S", 200, null);
		dearest.setDeleted(true);
		dearest.save();
		pickType("All clothes", null);
		FilterByInfosDialogFragment filters = infosFilter();
		// The bar runs from 0 to the dearest cloth left (80); its top is dragged to the middle.
		View bar = ((ViewGroup) filters.getView().findViewById(R.id.seekbar_container)).getChildAt(0);
		drag(bar, bar.getWidth() - 1, bar.getWidth() / 2f);
		assertShown("Tops / Tops 1 (1)");
		assertEquals(20f, shownCloth(0).getPrice(), 0);
		// Closed and opened again, the bar shows the range that filters the grid.
		float top = ((RangeSeekBar<?>) bar).getSelectedMaxValue().floatValue();
		filters.getView().findViewById(R.id.dialog_footer_container).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		filters = infosFilter();
		bar = ((ViewGroup) filters.getView().findViewById(R.id.seekbar_container)).getChildAt(0);
		assertEquals(top, ((RangeSeekBar<?>) bar).getSelectedMaxValue().floatValue(), 0.01);
		filters.getView().findViewById(R.id.dialog_footer_cancel_button).performClick();
		assertShown("Tops / Tops 1 (2)");
		filters = infosFilter();
		Spinner brands = (Spinner) filters.getView().findViewById(R.id.brand_spinner);
		brands.setSelection(2);
		assertEquals("Zeta", brands.getSelectedItem().toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertShown("Tops / Tops 1 (1)");
		assertEquals(80f, shownCloth(0).getPrice(), 0);
	}

	@Test
	public void anEmptyTabShowsItsEmptyViewAgainWhenItsViewIsRebuilt() throws Exception {
		openClothesTab();
		// As a pager does with a page it lets go of and takes back: the fragment stays, its view goes.
		main.getSupportFragmentManager().beginTransaction().detach(tab).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		main.getSupportFragmentManager().beginTransaction().attach(tab).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		waitFor("the empty view", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return tab.getView().findViewById(R.id.empty_text) != null;
			}
		});
	}

	@Test
	public void detailScreenPagesThroughTheClothesWithTheirPictures() throws Exception {
		openClothesTab();
		save("Tops 1", 0x3366cc, "M", 30);
		save("Tops 1", 0x993399, "S", 10);
		List<View> cells = new ArrayList<>();
		collect(tab.getGrid(), R.id.cloth_grid_image, cells);
		View second = (View) cells.get(1).getParent();
		tab.getGrid().performItemClick(second, tab.getGrid().getPositionForView(second), 0);
		final ClothDetailActivity detail = next(main, ClothDetailActivity.class);
		TextView page = (TextView) detail.findViewById(R.id.page_indicator);
		TextView infos = (TextView) detail.findViewById(R.id.infos_text);
		assertEquals("2/2", page.getText().toString());
		assertTrue(infos.getText().toString(), infos.getText().toString().contains("Size: S"));
		((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1/2", page.getText().toString());
		assertTrue(infos.getText().toString().contains("Size: M"));
		// The pictures come from the disk cache through the app's local:// handler (G1).
		waitFor("the pictures", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				List<View> pictures = new ArrayList<>();
				collect(detail.findViewById(R.id.view_pager), R.id.cloth, pictures);
				// Picasso hands its results over in batches, every 200 ms of the (test's) clock.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				for (View picture : pictures) {
					if (((ImageView) picture).getDrawable() == null) {
						return false;
					}
				}
				return pictures.size() == 2;
			}
		});
	}

	@Test
	public void anUnreadablePictureShowsTheErrorAndClosesTheAddScreen() throws Exception {
		openClothesTab();
		AddClothActivity add = galleryAnswers(Uri.fromFile(new File(app.getCacheDir(), "removed.png")));
		confirm(app.getString(R.string.dialog_error_picture_null));
		assertTrue(add.isFinishing());
	}

	@Test
	public void withoutAnySubtypeTheAddScreenAsksForOne() throws Exception {
		openClothesTab();
		for (Type subtype : Query.many(Type.class, "select * from type where parent > 0").get().asList()) {
			subtype.setDeleted(true);
			subtype.save();
		}
		AddClothActivity add = galleryAnswers(pictureFile("shirt", 0x3366cc, 200, 300));
		validateWithoutCutOut(add);
		confirm(app.getString(R.string.dialog_need_one_subtype));
		assertTrue(add.isFinishing());
	}

	@Test
	public void aPictureFileOfAnOlderReleaseIsMovedIntoTheCache() throws Exception {
		openClothesTab();
		// A cloth of an older release: its picture is a file named in the row's path column.
		final File picture = new File(pictureFile("old", 0x3366cc, 100, 150).getPath());
		Cloth old = new Cloth();
		old.setType(Query.one(Type.class, "select * from type where name = 'Tops 1'").get());
		old.save();
		SQLiteDatabase db = app.openOrCreateDatabase("sprinkles.db", 0, null);
		db.execSQL("update cloth set path = ? where id = ?", new Object[]{picture.getPath(), old.getId()});
		db.close();
		pickType("All clothes", null);
		final List<View> cells = new ArrayList<>();
		waitFor("the picture in the grid", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				cells.clear();
				collect(tab.getGrid(), R.id.cloth_grid_image, cells);
				return cells.size() == 1 && ((ImageView) cells.get(0)).getDrawable() != null;
			}
		});
		assertFalse(picture.exists());
		assertNotNull(new SimpleDiskCache(app).getAsBitmap("cloth-" + old.getId()));
	}

	// ---------------------------------------------------------------- the app's paths

	private FilterByInfosDialogFragment infosFilter() {
		final boolean[] priced = {false};
		Object dearest = new Object() {
			@Subscribe
			public void priced(FindMaxPriceResult result) {
				priced[0] = true;
			}
		};
		AppBus.of(app).register(dearest);
		tab.getView().findViewById(R.id.footer_filter_by_infos_button).performClick();
		// The dialog loads sizes, years, brands and last the dearest price, which sets the price bar.
		waitFor("the price bar", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return priced[0];
			}
		});
		AppBus.of(app).unregister(dearest);
		return fragment(main, FilterByInfosDialogFragment.class);
	}

	private static void drag(View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Cloth shownCloth(int position) {
		return (Cloth) ((StickyGridHeadersBaseAdapterWrapper) tab.getGrid().getAdapter()).getWrappedAdapter()
				.getItem(position);
	}

	/** OK on the app's dialog showing the given message. */
	private void confirm(final String message) {
		waitFor("a dialog saying " + message, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				List<View> texts = new ArrayList<>();
				collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), -1, texts);
				for (View text : texts) {
					if (((TextView) text).getText().toString().equals(message)) {
						return true;
					}
				}
				return false;
			}
		});
		List<View> buttons = new ArrayList<>();
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), -1, buttons);
		for (View button : buttons) {
			if (button.getId() == R.id.dialog_ok || ((TextView) button).getText().toString().equals(app.getString(android.R.string.ok))) {
				button.performClick();
				break;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ExpandableListView typeList() {
		tab.getView().findViewById(R.id.footer_filter_by_type_button).performClick();
		final ExpandableListView list = (ExpandableListView) fragment(main, FilterByTypeDialogFragment.class)
				.getView().findViewById(R.id.filter_by_type_list);
		waitFor("the types", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getExpandableListAdapter() != null;
			}
		});
		return list;
	}

	/** The type dialog's list as "group (n): child (n), ...; ...". */
	private String types() {
		ExpandableListAdapter types = ((ExpandableListView) fragment(main, FilterByTypeDialogFragment.class).getView()
				.findViewById(R.id.filter_by_type_list)).getExpandableListAdapter();
		StringBuilder sb = new StringBuilder();
		for (int g = 0; g < types.getGroupCount(); g++) {
			sb.append(((Type) types.getGroup(g)).nameAndCount()).append(":");
			for (int c = 0; c < types.getChildrenCount(g); c++) {
				sb.append(c == 0 ? " " : ", ").append(((Type) types.getChild(g, c)).nameAndCount());
			}
			sb.append("; ");
		}
		return sb.toString();
	}

	/** The edit button of a group (child null) or child of the type list, then the given option. */
	private void typeOption(ExpandableListView list, String group, String child, int option) {
		ExpandableListAdapter types = list.getExpandableListAdapter();
		for (int g = 0; g < types.getGroupCount(); g++) {
			if (((Type) types.getGroup(g)).getName().equals(group)) {
				View row = types.getGroupView(g, false, null, list);
				for (int c = 0; child != null && c < types.getChildrenCount(g); c++) {
					if (((Type) types.getChild(g, c)).getName().equals(child)) {
						row = types.getChildView(g, c, false, null, list);
					}
				}
				row.findViewById(R.id.edit_button).performClick();
			}
		}
		ListView choices = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		for (int i = 0; i < choices.getAdapter().getCount(); i++) {
			if (choices.getAdapter().getItem(i).toString().equals(app.getString(option))) {
				choices.performItemClick(choices.getAdapter().getView(i, null, choices), i, i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void nameType(final String name) {
		AddTypeDialogFragment add = fragment(main, AddTypeDialogFragment.class);
		((EditText) add.getView().findViewById(R.id.dialog_add_type_name)).setText(name);
		add.getView().findViewById(R.id.dialog_material_right_button).performClick();
		waitFor("the new type", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return types().contains(name);
			}
		});
	}

	/** The titles of the palettes the chooser offers for picking (not for buying). */
	private String owned(ChooseColorDialogFragment chooser) {
		ListView list = (ListView) chooser.getView().findViewById(R.id.grid);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(chooser, i);
			if (row.findViewById(R.id.selector) == null) {
				sb.append(sb.length() == 0 ? "" : ", ")
						.append(((TextView) row.findViewById(R.id.palette_title)).getText());
			}
		}
		return sb.toString();
	}

	private static View row(ChooseColorDialogFragment chooser, int position) {
		ListView list = (ListView) chooser.getView().findViewById(R.id.grid);
		return list.getAdapter().getView(position, null, list);
	}

	/** An outfit holding the cloth, as the outfit editor stores one. */
	private static void outfit(Cloth cloth, boolean deleted) {
		Combination combination = new Combination();
		combination.setName("outfit " + cloth.getId());
		combination.setDeleted(deleted);
		combination.save();
		new CombinationCloth(combination.getId(), cloth.getId(), 10, 10, 1).save();
	}

	/** Confirms the delete dialog and returns the message it showed. */
	private String confirmDelete() {
		waitFor("the delete dialog", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return has(main, DeleteClothConfirmationDialogFragment.class);
			}
		});
		DeleteClothConfirmationDialogFragment dialog = fragment(main, DeleteClothConfirmationDialogFragment.class);
		String message = ((TextView) dialog.getView().findViewById(R.id.dialog_label)).getText().toString();
		dialog.getView().findViewById(R.id.dialog_material_right_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	/** A cloth saved as the app's other parts save one (SaveClothEvent), shown by the tab (C2). */
	private Cloth save(String subtype, int rgb, String size, float price) throws Exception {
		return save(subtype, rgb, size, price, null);
	}

	private Cloth save(String subtype, int rgb, String size, float price, String brand) throws Exception {
		final Cloth cloth = new Cloth();
		if (brand != null) {
			Brand saved = new Brand();
			saved.setName(brand);
			saved.save();
			cloth.setBrand(saved);
		}
		cloth.setType(Query.one(Type.class, "select * from type where name = ?", subtype).get());
		cloth.setSize(size);
		cloth.setPrice(price);
		Bitmap bitmap = BitmapFactory.decodeFile(pictureFile("c" + rgb, rgb, 100, 150).getPath());
		AppBus.of(app).post(new SaveClothEvent(cloth, bitmap));
		waitFor("the saved cloth in the grid", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				if (shown().equals("empty")) {
					return false;
				}
				for (int i = 0; i < tab.getGrid().getCount(); i++) {
					if (cloth.getId() > 0 && cloth.equals(tab.getGrid().getItemAtPosition(i))) {
						return true;
					}
				}
				return false;
			}
		});
		return cloth;
	}

	/** The options button of the n-th cell, then the given option. */
	private void options(int cell, int option) {
		List<View> buttons = new ArrayList<>();
		collect(tab.getGrid(), R.id.cloth_grid_options_button, buttons);
		buttons.get(cell).performClick();
		choose(R.array.dialog_cloth_options, option);
	}

	private void choose(int array, int option) {
		ChoiceDialogFragment choice = fragment(main, ChoiceDialogFragment.class);
		String[] labels = app.getResources().getStringArray(array);
		MaterialDialog dialog = (MaterialDialog) choice.getDialog();
		for (int i = 0; i < labels.length; i++) {
			if (labels[i].equals(app.getString(option))) {
				ListView list = dialog.getListView();
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void collect(View view, int id, List<View> found) {
		if (id == -1 ? view instanceof TextView : view.getId() == id) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}

	/** A finger drawn around the square (left, top)-(right, bottom). */
	private static void trace(View view, float left, float top, float right, float bottom) {
		float[][] points = {{left, top}, {right, top}, {right, bottom}, {left, bottom}, {left, top + 5}};
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, top, 0));
		for (int i = 1; i < points.length; i++) {
			for (int step = 1; step <= 10; step++) {
				float x = points[i - 1][0] + (points[i][0] - points[i - 1][0]) * step / 10;
				float y = points[i - 1][1] + (points[i][1] - points[i - 1][1]) * step / 10;
				t += 10;
				view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
			}
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, left, top + 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void openClothesTab() {
		// The device's part: its storage is mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final FirstUseActivity first = Robolectric.buildActivity(FirstUseActivity.class).setup().get();
		first.findViewById(R.id.first_use_try_button).performClick();
		waitFor("the main screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return first.isFinishing();
			}
		});
		main = next(first, MainActivity.class);
		while (shadowOf(main).getNextStartedActivityForResult() != null) {
			// only the activities started for a result from here on
		}
		tab = fragment(main, ClothGridFragment.class);
		// The tab's first load runs beside later ones; its empty result is awaited so that it
		// cannot land after them.
		waitFor("the first load", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return tab.getView().findViewById(R.id.empty_text) != null;
			}
		});
	}

	/** The footer's type filter: a group (child null) or a child of the named group. */
	private void pickType(String group, String child) {
		tab.getView().findViewById(R.id.footer_filter_by_type_button).performClick();
		FilterByTypeDialogFragment dialog = fragment(main, FilterByTypeDialogFragment.class);
		final ExpandableListView list = (ExpandableListView) dialog.getView().findViewById(R.id.filter_by_type_list);
		waitFor("the types", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getExpandableListAdapter() != null;
			}
		});
		ExpandableListAdapter types = list.getExpandableListAdapter();
		for (int g = 0; g < types.getGroupCount(); g++) {
			if (!((Type) types.getGroup(g)).getName().equals(group)) {
				continue;
			}
			long packed = ExpandableListView.getPackedPositionForGroup(g);
			if (child != null) {
				list.expandGroup(g);
				for (int c = 0; c < types.getChildrenCount(g); c++) {
					if (((Type) types.getChild(g, c)).getName().equals(child)) {
						packed = ExpandableListView.getPackedPositionForChild(g, c);
					}
				}
			}
			list.performItemClick(null, list.getFlatListPosition(packed), 0);
			shadowOf(Looper.getMainLooper()).idle();
			return;
		}
		throw new AssertionError("no type " + group);
	}

	/** Gallery button, the gallery app's answer, the add screen without a cut-out, the infos dialog. */
	private AddClothActivity addFromGallery(Uri picture, String subtype, String brand, String size, String year,
			String price) {
		final AddClothActivity add = galleryAnswers(picture);
		waitFor("the picture", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((PreviewSelectionView) add.findViewById(R.id.preview_selection)).getBitmap() != null;
			}
		});
		validateWithoutCutOut(add);
		fillInfos(add, subtype, brand, size, year, price);
		waitFor("the save", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return add.isFinishing();
			}
		});
		shadowOf(main).receiveResult(new Intent(main, AddClothActivity.class).putExtra("picture", picture),
				shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		return add;
	}

	private AddClothActivity galleryAnswers(Uri picture) {
		tab.getView().findViewById(R.id.import_button).performClick();
		Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
		return next(main, AddClothActivity.class);
	}

	private void validateWithoutCutOut(AddClothActivity add) {
		add.findViewById(R.id.add_cloth_validate_button).performClick();
		NoCropDialogFragment noCrop = fragment(add, NoCropDialogFragment.class);
		noCrop.getView().findViewById(R.id.dialog_material_right_button).performClick();
	}

	private void fillInfos(FragmentActivity activity, String subtype, String brand, String size, String year,
			String price) {
		final InfosDialogFragment infos = fragment(activity, InfosDialogFragment.class);
		final Spinner types = (Spinner) infos.getView().findViewById(R.id.types_spinner);
		waitFor("the types", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return types.getAdapter() != null;
			}
		});
		if (subtype != null) {
			for (int i = 0; i < types.getAdapter().getCount(); i++) {
				if (((Type) types.getAdapter().getItem(i)).getName().equals(subtype)) {
					types.setSelection(i);
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		set(infos, R.id.brand_autocomplete, brand);
		set(infos, R.id.size_autocomplete, size);
		set(infos, R.id.year_autocomplete, year);
		set(infos, R.id.price_autocomplete, price);
		infos.getView().findViewById(R.id.dialog_material_right_button).performClick();
	}

	private static void set(Fragment f, int id, String text) {
		if (text != null) {
			((EditText) f.getView().findViewById(id)).setText(text);
		}
	}

	private void assertShown(final String expected) {
		try {
			waitFor("the grid showing " + expected, new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return expected.equals(shown());
				}
			});
		} catch (AssertionError e) {
			assertEquals(expected, shown());
		}
	}

	/** The grid as the user sees it: each header with its number of cells, or "empty". */
	private String shown() {
		shadowOf(Looper.getMainLooper()).idle();
		if (tab.getGrid().getVisibility() != View.VISIBLE) {
			return "empty";
		}
		StickyGridHeadersBaseAdapter sections =
				((StickyGridHeadersBaseAdapterWrapper) tab.getGrid().getAdapter()).getWrappedAdapter();
		StringBuilder sb = new StringBuilder();
		for (int h = 0; h < sections.getNumHeaders(); h++) {
			TextView header = (TextView) sections.getHeaderView(h, null, tab.getGrid());
			sb.append(h == 0 ? "" : ", ").append(header.getText()).append(" (")
					.append(sections.getCountForHeader(h)).append(")");
		}
		return sb.toString();
	}

	private static boolean has(FragmentActivity activity, Class<?> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && f.isAdded()) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		shadowOf(Looper.getMainLooper()).idle();
		T found = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && f.isAdded()) {
				found = (T) f;
			}
		}
		assertNotNull("no " + type.getSimpleName() + " shown", found);
		return found;
	}
}
