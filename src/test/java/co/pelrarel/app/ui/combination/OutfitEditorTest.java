/*
 * Exercises the outfit editor activity opened from the outfits tab: placing clothes on the canvas,
 * naming and saving, canvas gestures, the background colour and the ways out. Each test starts the
 * app with tryTheApp and stores clothes before opening the editor. With no clothes, the editor
 * only shows a warning and finishes. Gestures are built by hand as MotionEvents. touch, pinch and
 * event give each event the down time of its gesture and move the clock on between events, because
 * taps, double taps and the panel slide depend on elapsed time. After saving, tests read the
 * combination and combination_cloth tables back.
 */
package co.pelrarel.app.ui.combination;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import co.pelrarel.app.R;
import co.pelrarel.app.core.color.ChooseColorDialogFragment;
import co.pelrarel.app.core.service.ClothBitmapHolder;
import co.pelrarel.app.core.sync.cache.CacheUtils;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.model.CombinationCloth;
import co.pelrarel.app.ui.combination.dialog.AddCollectionDialogFragment;
import co.pelrarel.app.ui.combination.dialog.AddCombinationDialogFragment;
import co.pelrarel.app.ui.combination.dialog.AddOutfitTutorialDialogFragment;
import co.pelrarel.app.ui.combination.view.OutfitEditorView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.sprinkles.Query;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OutfitEditorTest extends OutfitsAppTest {

	@Test
	public void createAnOutfitFromTwoClothes() {
		tryTheApp();
		saveCloth("Tops");
		saveCloth("Bottoms");
		CombinationGridFragment outfits = outfitsTab();
		outfits.getView().findViewById(R.id.add_combi_button).performClick();
		AddCombinationActivity editor = fromMain(AddCombinationActivity.class);
		idle();
		// First use: the tutorial, which Back leaves showing and whose OK is remembered.
		AddOutfitTutorialDialogFragment tutorial = dialog(editor, AddOutfitTutorialDialogFragment.class);
		// Back is pressed on the dialog itself, not the activity, and the dialog must stay up.
		// Only OK dismisses it and records add_outfit in the tutorial preferences.
		tutorial.getDialog().onBackPressed();
		idle();
		assertTrue(tutorial.getDialog().isShowing());
		clickLatestDialogButton(android.R.string.ok);
		assertTrue(editor.getSharedPreferences("tutorial", 0).getBoolean("add_outfit", false));

		// The spinner starts on the first subtype with clothes; a cloth is put on the canvas, then
		// one of another type.
		final ListView clothes = (ListView) editor.findViewById(R.id.clothes_list);
		until("the clothes of the first type", () -> clothes.getAdapter().getCount() > 0);
		final Cloth first = (Cloth) clothes.getAdapter().getItem(0);
		// Only one Tops cloth was saved, so the first type lists exactly one.
		assertEquals(1, clothes.getAdapter().getCount());
		clickItem(clothes, 0);
		((Spinner) editor.findViewById(R.id.spinner)).setSelection(3);
		// The wait is on the id, not the count, because the other type may list a single cloth
		// too.
		until("the clothes of the other type", () -> ((Cloth) clothes.getAdapter().getItem(0)).getId() != first.getId());
		clickItem(clothes, 0);
		OutfitEditorFragment fragment = editorFragment(editor);
		// The list is copied so the check below sees the placement at this moment, whatever the
		// editor later does to its own list.
		List<ClothBitmapHolder> placed = new ArrayList<>(fragment.outfitEditorView.getCurrentCombination());
		assertEquals(2, placed.size());

		// Named, in a collection made from the naming dialog.
		editor.findViewById(R.id.add_combi_validate_button).performClick();
		AddCombinationDialogFragment named = dialog(editor, AddCombinationDialogFragment.class);
		((EditText) named.getView().findViewById(R.id.add_combi_combination_name)).setText("Monday");
		named.getView().findViewById(R.id.add_collection).performClick();
		AddCollectionDialogFragment add = dialog(editor, AddCollectionDialogFragment.class);
		((EditText) add.getView().findViewById(R.id.add_collection_name)).setText("Weekend");
		add.getView().findViewById(R.id.dialog_material_right_button).performClick();
		Spinner collections = (Spinner) named.getView().findViewById(R.id.collections_spinner);
		// Making the collection in the nested dialog must select it in the naming dialog's
		// spinner.
		until("the new collection chosen", () -> collections.getSelectedItem() != null
				&& "Weekend".equals(collections.getSelectedItem().toString()));
		Collection weekend = (Collection) collections.getSelectedItem();
		named.getView().findViewById(R.id.dialog_material_right_button).performClick();
		until("the outfit saved", finishing(editor));
		returnToMain(editor);

		// Only one outfit exists, so the first row is the one just saved.
		Combination saved = rows(Combination.class, "select * from combination").get(0);
		assertEquals("Monday", saved.getName());
		assertEquals(weekend.getId(), saved.getCollectionId());
		// The saved outfit's image is cached under its cache key.
		assertNotNull(fragment.bitmapCache.getAsBytes(CacheUtils.getCacheKey(saved)));
		List<CombinationCloth> links = rows(CombinationCloth.class,
				"select * from combination_cloth where combination_id=?", saved.getId());
		assertEquals(2, links.size());
		assertPlaces(placed, links);
		// The tab now shows the outfit's collection only, and the rate counter went up.
		until("the outfit in the tab", () -> shown(outfits) == 1);
		Combination shown = outfit(outfits, 0);
		assertEquals("Monday", shown.getName());
		assertEquals("Weekend", shown.getCollection().getName());
		// The filter button's title turns the accent colour because the tab is now filtered to
		// Weekend.
		assertEquals(main.getResources().getColor(R.color.accent_color), ((TextView) outfits.getView()
				.findViewById(R.id.footer_button_title)).getCurrentTextColor());
		// Saving one outfit raises the feedback counter from 0 to 1.
		assertEquals(1, main.getSharedPreferences("feedback", 0).getInt("counter", 0));
	}

	@Test
	public void arrangeTheClothesOnTheCanvas() {
		tryTheApp();
		saveCloth("Tops");
		saveCloth("Tops");
		AddCombinationActivity editor = openEditor();
		ListView clothes = (ListView) editor.findViewById(R.id.clothes_list);
		clickItem(clothes, 0);
		clickItem(clothes, 1);
		OutfitEditorView canvas = editorFragment(editor).outfitEditorView;
		List<ClothBitmapHolder> placed = canvas.getCurrentCombination();
		// Clothes are placed in click order, so b is on top at index 1. The drag starts at b's
		// centre so that it hits b.
		ClothBitmapHolder a = placed.get(0);
		ClothBitmapHolder b = placed.get(1);
		float x = b.getCenterX();
		float y = b.getCenterY();
		// A drag moves the item on top.
		long t = touch(canvas, MotionEvent.ACTION_DOWN, 0, x, y);
		touch(canvas, MotionEvent.ACTION_MOVE, t, x + 15, y + 10);
		touch(canvas, MotionEvent.ACTION_MOVE, t, x + 30, y + 20);
		touch(canvas, MotionEvent.ACTION_UP, t, x + 30, y + 20);
		// b ends up 30 and 20 from a, which holds only because both were placed at the same spot
		// before the drag.
		assertEquals(a.getX() + 30, b.getX(), 0.01);
		assertEquals(a.getY() + 20, b.getY(), 0.01);
		// A pinch scales it, within (0.3, 2).
		pinch(canvas, b.getCenterX(), b.getCenterY(), 200, 1000);
		// Going from span 200 to 1000 spreads the fingers fivefold, yet the scale stays below 2.
		// The second pinch, from 1000 to 100, leaves it above 0.3.
		assertTrue(b.getScale() > 1.5 && b.getScale() < 2);
		pinch(canvas, b.getCenterX(), b.getCenterY(), 1000, 100);
		assertTrue(b.getScale() > 0.3 && b.getScale() < 1);
		// A tap on it sends it below the other, a double tap on the other removes that.
		t = touch(canvas, MotionEvent.ACTION_DOWN, 0, b.getCenterX(), b.getCenterY());
		touch(canvas, MotionEvent.ACTION_UP, t, b.getCenterX(), b.getCenterY());
		// Waiting past the double-tap timeout lets the tap count as a single tap before the order
		// is checked.
		advance(ViewConfiguration.getDoubleTapTimeout() + 100);
		assertEquals(b, placed.get(0));
		// The tap is aimed 3 pixels inside a's top-left corner so that the double tap lands on a.
		t = touch(canvas, MotionEvent.ACTION_DOWN, 0, a.getX() + 3, a.getY() + 3);
		touch(canvas, MotionEvent.ACTION_UP, t, a.getX() + 3, a.getY() + 3);
		// A 60 ms gap keeps the two taps within the double-tap timeout. The 1000 ms wait
		// afterwards lets the removal take effect before the checks.
		advance(60);
		t = touch(canvas, MotionEvent.ACTION_DOWN, 0, a.getX() + 3, a.getY() + 3);
		touch(canvas, MotionEvent.ACTION_UP, t, a.getX() + 3, a.getY() + 3);
		advance(1000);
		assertEquals(1, placed.size());
		assertEquals(b, placed.get(0));

		// The clothes panel slides away by the list's width and back.
		View panel = editor.findViewById(R.id.side_panel);
		TextView hide = (TextView) editor.findViewById(R.id.clothes_hide);
		hide.performClick();
		advance(500);
		// When hidden, the panel sits at minus the list's width.
		assertEquals(-clothes.getWidth(), panel.getTranslationX(), 0.01);
		hide.performClick();
		advance(500);
		assertEquals(0, panel.getTranslationX(), 0.01);
		// The tutorial comes back through the help button.
		editor.findViewById(R.id.help_button).performClick();
		dialog(editor, AddOutfitTutorialDialogFragment.class);
	}

	@Test
	public void chooseTheBackgroundColour() {
		tryTheApp();
		saveCloth("Tops");
		AddCombinationActivity editor = openEditor();
		clickItem((ListView) editor.findViewById(R.id.clothes_list), 0);
		editor.findViewById(R.id.show_colors_button).performClick();
		ChooseColorDialogFragment colours = dialog(editor, ChooseColorDialogFragment.class);
		ListView palettes = (ListView) colours.getView().findViewById(R.id.grid);
		until("the palettes", () -> palettes.getAdapter() != null && palettes.getAdapter().getCount() > 0);
		ViewGroup pastel = (ViewGroup) palettes.getAdapter().getView(0, null, palettes).findViewById(R.id.palette_colors_layout);
		pastel.getChildAt(1).performClick();
		idle();
		ColorDrawable background = (ColorDrawable) editor.findViewById(R.id.combination_background).getBackground();
		// This is the second swatch of the first palette, and the same colour string is stored on
		// the saved outfit.
		assertEquals(Color.parseColor("#C9E2C9"), background.getColor());
		name(editor, "Garden", 0);
		until("the outfit saved", finishing(editor));
		assertEquals("#C9E2C9", Query.one(Combination.class, "select * from combination").get().getColor());
	}

	@Test
	public void leavingAnEmptyCanvasOrAfterConfirming() {
		tryTheApp();
		saveCloth("Tops");
		AddCombinationActivity editor = openEditor();
		editor.findViewById(R.id.add_combi_validate_button).performClick();
		// With nothing placed, validating only shows a toast, and Back finishes the activity at
		// once.
		assertEquals(editor.getString(R.string.toast_empty_outfit), ShadowToast.getTextOfLatestToast());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		returnToMain(editor);

		AddCombinationActivity second = openEditor();
		clickItem((ListView) second.findViewById(R.id.clothes_list), 0);
		second.onBackPressed();
		AddCombinationActivity.ExitConfirmationDialogFragment exit =
				dialog(second, AddCombinationActivity.ExitConfirmationDialogFragment.class);
		// With a cloth placed, Back asks first, and the activity keeps running until the right
		// button confirms. No outfit is saved either way.
		assertTrue(!second.isFinishing());
		exit.getView().findViewById(R.id.dialog_material_right_button).performClick();
		idle();
		assertTrue(second.isFinishing());
		assertEquals(0, rows(Combination.class, "select * from combination").size());
	}

	@Test
	public void noClothesNoEditor() {
		tryTheApp();
		outfitsTab().getView().findViewById(R.id.add_combi_button).performClick();
		AddCombinationActivity editor = fromMain(AddCombinationActivity.class);
		idle();
		// No clothes were saved, so the editor opens straight to an alert.
		until("the warning", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(editor.getString(R.string.dialog_error_no_clothes_message),
				shadowOf(warning).getMessage().toString());
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(editor.isFinishing());
	}

	/** Opens the editor from the outfits tab's add button, its first clothes listed. */
	private AddCombinationActivity openEditor() {
		outfitsTab().getView().findViewById(R.id.add_combi_button).performClick();
		AddCombinationActivity editor = fromMain(AddCombinationActivity.class);
		ListView clothes = (ListView) editor.findViewById(R.id.clothes_list);
		// Waits for the first list to fill so that callers can click item 0 at once.
		until("the clothes", () -> clothes.getAdapter().getCount() > 0);
		return editor;
	}

	private static long touch(View view, int action, long down, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A zero down time starts a new gesture at the current time. The returned value is passed
		// back for the gesture's later events so they all share one down time. Example: a DOWN at
		// 1000 returns 1000, and a MOVE sent 10 ms later carries down time 1000 and event time
		// 1010.
		down = down == 0 ? now : down;
		// The final 0 is the meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(down, now, action, x, y, 0));
		// Each event moves the clock on by 10 ms, so successive events get later times.
		advance(10);
		return down;
	}

	/** Two fingers, the first on (x, y), the second moved from span to span2 away to the right. */
	private static void pinch(View view, float x, float y, float span, float span2) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x, y));
		// Pointer index 1 is packed into the action's index bits, marking the second finger as the
		// one going down.
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + span, y));
		for (int i = 1; i <= 5; i++) {
			advance(10);
			// The second finger moves from span to span2 in five equal steps. For 200 to 1000 it
			// sits 360, 520, 680, 840 and then 1000 to the right of the first.
			view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, x, y, x + span + (span2 - span) * i / 5, y));
		}
		// The second finger lifts at span2 before the first finger's UP.
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + span2, y));
		view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x, y));
		advance(10);
	}

	private static MotionEvent event(long down, int action, float... xy) {
		// xy holds one x, y pair per finger, and the integer division drops an odd trailing value.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids follow the order of the pairs, with 0 for the first finger.
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// After the coordinates come meta state, button state, x and y precision, device id, edge
		// flags, source and flags. The touchscreen source marks the event as a finger touch.
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, properties, coords,
				0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}
}
