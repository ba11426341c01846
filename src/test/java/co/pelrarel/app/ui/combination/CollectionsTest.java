/*
 * Drives the outfits tab's collection filter dialog under Robolectric. Each test opens the filter,
 * then acts on it through the row after the collections or through a row's edit-button popup. It
 * then waits for the list to change and checks both the row labels and the rows stored in the
 * database. openFilter must run before rowOption, because rowOption clicks row views of the list
 * that openFilter returns.
 */
package co.pelrarel.app.ui.combination;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import co.pelrarel.app.R;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.ui.combination.dialog.AddCollectionDialogFragment;
import co.pelrarel.app.ui.combination.dialog.FilterByCollectionDialogFragment;
import co.pelrarel.app.ui.combination.dialog.RenameCollectionDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Collections are made, renamed and deleted from the outfits tab's collection filter.
 */
public class CollectionsTest extends OutfitsAppTest {

	@Test
	public void createAndRenameACollection() {
		tryTheApp();
		ListView list = openFilter(4);
		// With four collection rows the list has five children, so index 4 is the row after the
		// collections, and clicking it opens the add dialog.
		list.getChildAt(4).performClick();
		AddCollectionDialogFragment add = dialog(main, AddCollectionDialogFragment.class);
		EditText name = (EditText) add.getView().findViewById(R.id.add_collection_name);
		assertEquals(main.getString(R.string.default_collection_name), name.getText().toString());
		name.setText("Summer");
		add.getView().findViewById(R.id.dialog_material_right_button).performClick();
		// The count is one more than the five that openFilter(4) waited for.
		until("the new collection listed", () -> list.getAdapter().getCount() == 6);
		assertEquals("Summer (0)", label(list, 3));
		// The stored collection is flagged dirty as soon as it is made.
		assertTrue(collection("Summer").isDirty());

		rowOption(list, 3, R.string.dialog_rename);
		RenameCollectionDialogFragment rename = dialog(main, RenameCollectionDialogFragment.class);
		((EditText) rename.getView().findViewById(R.id.dialog_field)).setText("Holidays");
		rename.getView().findViewById(R.id.dialog_material_right_button).performClick();
		until("the collection renamed", () -> "Holidays (0)".equals(label(list, 3)));
		// Counting the table itself means a rename that inserted a row instead of updating one
		// would fail here.
		assertEquals(4, rows(Collection.class, "select * from collection").size());
	}

	@Test
	public void deleteACollectionWithItsOutfits() {
		tryTheApp();
		Cloth[] top = {saveCloth("Tops")};
		// Two of the three outfits go in Work, the collection at row 3 that is deleted below.
		saveOutfit("Party", "Evenings", top, 10, 10, 1);
		saveOutfit("Monday", "Work", top, 10, 10, 1);
		saveOutfit("Friday", "Work", top, 10, 10, 1);
		CombinationGridFragment outfits = resumeMain();
		ListView list = openFilter(4);
		rowOption(list, 3, R.string.dialog_delete);
		clickLatestDialogButton(android.R.string.ok);
		// Four collection rows, minus the deleted one, plus the extra row.
		until("the collection gone", () -> list.getAdapter().getCount() == 3 + 1);
		assertEquals(main.getString(R.string.toast_delete_confirmation, "Work"), ShadowToast.getTextOfLatestToast());
		// Row 0 counts every outfit, and it drops to 1 because both of Work's outfits go and only
		// Party is left.
		assertEquals(main.getString(R.string.all_combinations) + " (1)", label(list, 0));
		until("the outfits tab without them", () -> shown(outfits) == 1);
		assertEquals("Party", outfit(outfits, 0).getName());
		// The Work row and its outfits stay in the tables flagged deleted and dirty, so these
		// queries still find them.
		Collection work = rows(Collection.class, "select * from collection where name='Work'").get(0);
		assertTrue(work.isDeleted() && work.isDirty());
		for (Combination gone : rows(Combination.class, "select * from combination where collection_id=?", work.getId())) {
			assertTrue(gone.isDeleted() && gone.isDirty());
		}
	}

	/** The collection filter of the outfits tab, once it lists the given number of rows. */
	private ListView openFilter(int rows) {
		outfitsTab().getView().findViewById(R.id.footer_filter_by_collection_button).performClick();
		FilterByCollectionDialogFragment filter = dialog(main, FilterByCollectionDialogFragment.class);
		ListView list = (ListView) filter.getView().findViewById(R.id.filter_by_collection_list);
		// The test checks the child count as well as the adapter count, so that the rows have
		// views getChildAt can click. The +1 is the row after the collections.
		until("the collections", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 1
				&& list.getChildCount() == rows + 1);
		return list;
	}

	/** Picks an option in the popup of a collection row's edit button. */
	private static void rowOption(ListView list, int row, int option) {
		list.getChildAt(row).findViewById(R.id.collection_edit_button).performClick();
		// This takes the latest popup the app showed, so it has to follow the edit-button click
		// directly.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pick((ListView) popup.getContentView(), list.getContext().getString(option));
	}
}
