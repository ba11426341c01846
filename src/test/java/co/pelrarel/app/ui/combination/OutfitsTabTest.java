/*
 * Drives the outfits tab of the main screen end to end. Each test first calls tryTheApp, then
 * saves clothes and outfits through the services while the main screen is paused, and calls
 * resumeMain so the grid lists them. It then works the grid's options, favourite buttons,
 * collection filter, touch handling and detail screen. The results are checked both on screen and
 * in the database through Sprinkles queries.
 */
package co.pelrarel.app.ui.combination;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.ClothBitmapHolder;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.model.CombinationCloth;

import co.pelrarel.app.ui.combination.dialog.ChangeCollectionDialogFragment;
import co.pelrarel.app.ui.common.ChoiceDialogFragment;
import co.pelrarel.app.ui.combination.dialog.DeleteCombinationConfirmationDialogFragment;
import co.pelrarel.app.ui.combination.dialog.FilterByCollectionDialogFragment;
import co.pelrarel.app.ui.combination.dialog.RenameCombinationDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.sprinkles.Query;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OutfitsTabTest extends OutfitsAppTest {

	@Test
	public void editAnOutfitAndKeepItsClothes() {
		// tryTheApp has to run first, because it sets main, controller and bus, which saveCloth
		// and saveOutfit use.
		tryTheApp();
		Cloth top = saveCloth("Tops");
		Cloth bottom = saveCloth("Bottoms");
		// The top was dragged to the left edge, the bottom enlarged.
		saveOutfit("Monday", "Work", new Cloth[] {top, bottom}, 0, 40, 1, 90, 120, 1.5f);
		// resumeMain returns once the grid shows the single saved outfit, so position 0 below is
		// Monday.
		CombinationGridFragment outfits = resumeMain();
		options(outfits, 0);
		// choose finds the edit option by its text in the choice dialog that the options button
		// opened.
		choose(main, R.string.dialog_edit);
		// fromMain pauses the main screen and starts the screen it asked for; here that must be
		// the editor.
		AddCombinationActivity editor = fromMain(AddCombinationActivity.class);
		OutfitEditorFragment fragment = editorFragment(editor);
		// The canvas fills asynchronously. Each poll moves the main looper's clock on by 100 ms so
		// delayed posts and animations run, until the view reports that editing has started.
		until("the outfit on the canvas", () -> {
			advance(100);
			return fragment.outfitEditorView.hasStartedEditing();
		});
		// The canvas's holders are copied before validating and compared with the link rows both
		// before and after the update.
		List<ClothBitmapHolder> placed = new ArrayList<>(fragment.outfitEditorView.getCurrentCombination());
		// Loading must put each cloth at the x, y and scale stored in its combination_cloth row,
		// for example the bottom at (90, 120) with scale 1.5.
		assertPlaces(placed, rows(CombinationCloth.class, "select * from combination_cloth"));

		// Unlike in name(), no naming dialog is filled in here; the test expects the editor to
		// finish right after validating.
		editor.findViewById(R.id.add_combi_validate_button).performClick();
		until("the outfit updated", finishing(editor));
		returnToMain(editor);
		// There is still one row, so the edit updated the outfit instead of inserting another, and
		// the link rows still hold the same places.
		assertEquals(1, rows(Combination.class, "select * from combination").size());
		assertPlaces(placed, rows(CombinationCloth.class, "select * from combination_cloth"));
	}

	@Test
	public void markAFavouriteAndSeeOnlyItInTheFavouritesTab() {
		tryTheApp();
		Cloth[] top = {saveCloth("Tops")};
		// The outfits are saved as Party and then Monday, and the name check below relies on
		// Monday being at grid position 1.
		saveOutfit("Party", "Evenings", top, 10, 10, 1);
		saveOutfit("Monday", "Work", top, 10, 10, 1);
		CombinationGridFragment outfits = resumeMain();
		favouriteButton(outfits, 1).performClick();
		FavoriteCombinationGridFragment favourites = (FavoriteCombinationGridFragment) tab(2);
		until("the favourite", () -> shown(favourites) == 1);
		assertEquals("Monday", outfit(favourites, 0).getName());
		// In the favourites tab the cell's favourite button is gone.
		assertEquals(View.GONE, favouriteButton(favourites, 0).getVisibility());
		assertTrue(Query.one(Combination.class, "select * from combination where name='Monday'").get().isFavorite());

		// outfitsTab only switches the pager back to tab 1; the same fragment's second cell is
		// tapped again to clear the favourite.
		outfitsTab();
		favouriteButton(outfits, 1).performClick();
		// With no favourite left, the favourites tab shows its empty view and the empty-favourites
		// title.
		until("no favourite", () -> favourites.getEmptyView() != null
				&& favourites.getEmptyView().getVisibility() == View.VISIBLE);
		assertEquals(main.getString(R.string.empty_favorites),
				((TextView) favourites.getEmptyView().findViewById(R.id.empty_title)).getText().toString());
	}

	@Test
	public void moveRenameAndDeleteAnOutfitFromItsOptions() {
		tryTheApp();
		saveOutfit("Monday", "Work", new Cloth[] {saveCloth("Tops")}, 10, 10, 1);
		CombinationGridFragment outfits = resumeMain();
		options(outfits, 0);
		choose(main, R.string.dialog_move_to);
		ChangeCollectionDialogFragment move = dialog(main, ChangeCollectionDialogFragment.class);
		ListView others = (ListView) move.getView().findViewById(R.id.list);
		until("the other collections", () -> others.getAdapter() != null);
		// The move dialog lists only the other collections. Of the defaults Evenings, Everyday and
		// Work, the outfit is in Work, which leaves two, with Evenings first.
		assertEquals(2, others.getAdapter().getCount());
		assertEquals("Evenings", others.getAdapter().getItem(0).toString());
		clickItem(others, 0);
		long evenings = collection("Evenings").getId();
		// The test waits for both the database row and the grid. No filter is set, so the tab
		// still shows the one outfit, now under Evenings.
		until("the outfit moved", () -> stored().getCollectionId() == evenings && shown(outfits) == 1
				&& outfit(outfits, 0).getCollection().getId() == evenings);
		assertEquals(main.getString(R.string.toast_move_to_collection, "Evenings"), ShadowToast.getTextOfLatestToast());

		options(outfits, 0);
		choose(main, R.string.dialog_rename);
		RenameCombinationDialogFragment rename = dialog(main, RenameCombinationDialogFragment.class);
		((EditText) rename.getView().findViewById(R.id.dialog_field)).setText("Tuesday");
		rename.getView().findViewById(R.id.dialog_material_right_button).performClick();
		until("the outfit renamed", () -> "Tuesday".equals(stored().getName()));
		// Renaming leaves the collection as the move set it.
		assertEquals(evenings, stored().getCollectionId());
		until("the tab reloaded", () -> "Tuesday".equals(outfit(outfits, 0).getName()));

		options(outfits, 0);
		choose(main, R.string.dialog_delete);
		DeleteCombinationConfirmationDialogFragment delete = dialog(main, DeleteCombinationConfirmationDialogFragment.class);
		// The delete confirmation uses the left button.
		delete.getView().findViewById(R.id.dialog_material_left_button).performClick();
		// The tab shows its empty view because its only outfit is now deleted.
		until("the outfit gone", () -> outfits.getEmptyView() != null
				&& outfits.getEmptyView().getVisibility() == View.VISIBLE);
		assertEquals(main.getString(R.string.toast_delete_confirmation, "Tuesday"), ShadowToast.getTextOfLatestToast());
		// A soft delete: the row and its clothes stay, marked for the sync.
		assertTrue(stored().isDeleted());
		// The single link row written by saveOutfit is still there.
		assertEquals(1, rows(CombinationCloth.class, "select * from combination_cloth").size());
	}

	@Test
	public void filterByCollection() {
		tryTheApp();
		Cloth[] top = {saveCloth("Tops")};
		saveOutfit("Party", "Evenings", top, 10, 10, 1);
		saveOutfit("Monday", "Work", top, 10, 10, 1);
		saveOutfit("Friday", "Work", top, 10, 10, 1);
		CombinationGridFragment outfits = resumeMain();
		outfits.getView().findViewById(R.id.footer_filter_by_collection_button).performClick();
		FilterByCollectionDialogFragment filter = dialog(main, FilterByCollectionDialogFragment.class);
		ListView list = (ListView) filter.getView().findViewById(R.id.filter_by_collection_list);
		// Once loaded, the list holds five entries. The first is all outfits with its count, and
		// position 3 is Work.
		until("the collections", () -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		assertEquals(main.getString(R.string.all_combinations) + " (3)", label(list, 0));
		assertEquals("Work (2)", label(list, 3));
		// Picking Work narrows the grid from 3 outfits to its 2.
		clickItem(list, 3);
		until("the outfits of Work", () -> shown(outfits) == 2);
		assertEquals("Work", outfit(outfits, 1).getCollection().getName());
		// The footer title takes the accent colour while the filter is set.
		assertEquals(main.getResources().getColor(R.color.accent_color), ((TextView) outfits.getView()
				.findViewById(R.id.footer_button_title)).getCurrentTextColor());
	}

	@Test
	public void longPressOpensTheOptionsAndNotTheDetailScreen() {
		tryTheApp();
		saveOutfit("Monday", "Work", new Cloth[] {saveCloth("Tops")}, 10, 10, 1);
		GridView grid = resumeMain().getGrid();
		View cell = grid.getChildAt(0);
		// The touch point lies inside the first cell, at its horizontal middle and a third of its
		// height down.
		float x = cell.getLeft() + cell.getWidth() / 2f;
		float y = cell.getTop() + cell.getHeight() / 3f;
		long down = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Moving the clock 200 ms past the long-press timeout before the up event lets the grid's
		// long press fire first.
		advance(ViewConfiguration.getLongPressTimeout() + 200);
		grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		advance(500);
		dialog(main, ChoiceDialogFragment.class);
		// The up event that ends the long press must not start the detail screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void tapAnOutfitAndPageThroughTheOutfits() {
		tryTheApp();
		Cloth[] top = {saveCloth("Tops")};
		saveOutfit("Party", "Evenings", top, 10, 10, 1);
		saveOutfit("Monday", "Work", top, 10, 10, 1);
		GridView grid = resumeMain().getGrid();
		// Tapping position 1, Monday, is meant to open the detail screen at that outfit.
		grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
		CombinationDetailActivity detail = fromMain(CombinationDetailActivity.class);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.view_pager);
		TextView title = (TextView) detail.findViewById(R.id.detail_title);
		TextView indicator = (TextView) detail.findViewById(R.id.page_indicator);
		// The pager holds both outfits and opens at the tapped one. The indicator reads position
		// plus one over the count, so 1 of 2 reads "2/2".
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Monday", title.getText().toString());
		assertEquals("2/2", indicator.getText().toString());
		// Paging back to 0 updates the title and the indicator to "1/2".
		pager.setCurrentItem(0);
		idle();
		assertEquals("Party", title.getText().toString());
		assertEquals("1/2", indicator.getText().toString());
	}

	@Test
	public void tabsKeepTheirStateWhenTheScreenIsRecreated() {
		tryTheApp();
		Cloth[] top = {saveCloth("Tops")};
		Combination party = saveOutfit("Party", "Evenings", top, 10, 10, 1);
		saveOutfit("Monday", "Work", top, 10, 10, 1);
		// Party, at position 0, becomes the favourite.
		favouriteButton(resumeMain(), 0).performClick();
		FavoriteCombinationGridFragment favourites = (FavoriteCombinationGridFragment) tab(2);
		until("the favourite", () -> shown(favourites) == 1);
		// The filter is set to Evenings.
		outfitsTab().getView().findViewById(R.id.footer_filter_by_collection_button).performClick();
		ListView list = (ListView) dialog(main, FilterByCollectionDialogFragment.class).getView()
				.findViewById(R.id.filter_by_collection_list);
		until("the collections", () -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		// Position 1 is Evenings: the all-outfits entry comes first, followed by the collections
		// in name order.
		clickItem(list, 1);
		until("the outfits of Evenings", () -> shown(outfitsTab()) == 1);

		// recreate destroys and rebuilds the activity. main must be reread, because tab and
		// outfitsTab look up fragments through it.
		controller.recreate();
		main = controller.get();
		// The filter survives recreation, so only Party shows.
		until("the outfits of Evenings again", () -> shown(outfitsTab()) == 1);
		assertEquals("Party", outfit(outfitsTab(), 0).getName());
		// The favourites tab still holds Party after recreation.
		assertEquals(party.getId(), outfit((FavoriteCombinationGridFragment) tab(2), 0).getId());
	}

	/**
	 * Query.one reads a single combination row; the tests that use this save only one outfit.
	 */
	private static Combination stored() {
		return Query.one(Combination.class, "select * from combination").get();
	}
}
