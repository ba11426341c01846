package co.pelrarel.app.ui.combination;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import co.pelrarel.app.AppTest;
import co.pelrarel.app.R;
import co.pelrarel.app.core.color.ColorPalette;
import co.pelrarel.app.core.service.ClothBitmapHolder;
import co.pelrarel.app.core.service.event.cloth.SaveClothEvent;
import co.pelrarel.app.core.service.event.combination.SaveCombinationResult;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.model.CombinationCloth;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.GridFragment;
import co.pelrarel.app.ui.combination.dialog.AddCombinationDialogFragment;
import co.pelrarel.app.ui.common.ChoiceDialogFragment;
import co.pelrarel.app.ui.login.FirstUseActivity;
import co.pelrarel.app.ui.main.MainActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import se.emilsjolander.sprinkles.Model;
import se.emilsjolander.sprinkles.Query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the outfit tests share: the main screen reached through "try the app", clothes and outfits
 * saved through the services as the add screens save them, and the outfit screens' dialogs.
 */
@Config(shadows = ShadowRxPlatform.class, instrumentedPackages = "rx.internal.util")
public abstract class OutfitsAppTest extends AppTest {

	protected ActivityController<MainActivity> controller;
	protected MainActivity main;
	protected Bus bus;

	/** The host's part: a device whose shared storage is mounted, as on most phones. */
	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	protected MainActivity tryTheApp() {
		FirstUseActivity first = Robolectric.buildActivity(FirstUseActivity.class).setup().get();
		first.findViewById(R.id.first_use_try_button).performClick();
		until("the main screen", finishing(first));
		Intent intent = shadowOf(first).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		main = controller.get();
		bus = outfitsTab().bus;
		return main;
	}

	/** A cloth of the first subtype of the given default type, saved as the add screen saves it. */
	protected Cloth saveCloth(String parentName) {
		Type type = Query.one(Type.class, "select * from type where name=?", parentName + " 1").get();
		Cloth cloth = new Cloth("#ffffff", type.getId(), 0, 10f, 2020, "M", "");
		cloth.setType(type);
		int before = rows(Cloth.class, "select * from cloth").size();
		bus.post(new SaveClothEvent(cloth, Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888)));
		until("the cloth saved", () -> rows(Cloth.class, "select * from cloth").size() > before);
		return cloth;
	}

	/**
	 * An outfit saved by the service as the editor saves it, its clothes at the given places (x, y
	 * and scale for each cloth in turn). The main screen is left meanwhile, so that its tabs show
	 * every outfit when it comes back (resumeMain).
	 */
	protected Combination saveOutfit(String name, String collection, Cloth[] clothes, float... places) {
		CombinationGridFragment outfits = outfitsTab();
		leaveMain();
		Combination combination = new Combination();
		combination.setName(name);
		combination.setCollectionId(collection(collection).getId());
		combination.setColor(ColorPalette.PASTEL_COLOR.getColor());
		combination.setTextColor(ColorPalette.PASTEL_COLOR.getTextColor());
		List<ClothBitmapHolder> holders = new ArrayList<>();
		for (int i = 0; i < clothes.length; i++) {
			holders.add(new ClothBitmapHolder(clothes[i].getId(), Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888),
					new PointF(places[3 * i], places[3 * i + 1]), places[3 * i + 2]));
		}
		Object[] saved = new Object[1];
		Object listener = new Object() {
			@Subscribe
			public void saved(SaveCombinationResult result) {
				saved[0] = result;
			}
		};
		bus.register(listener);
		outfits.combinationService.saveCombination(combination, Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888), holders);
		until("the outfit saved", () -> saved[0] != null);
		bus.unregister(listener);
		return combination;
	}

	private boolean paused;

	/** The main screen goes to the background, as when another screen comes on top of it. */
	protected void leaveMain() {
		if (!paused) {
			controller.pause();
			paused = true;
		}
	}

	/** Starts, as Android does, the screen the main screen asked for, over the main screen. */
	protected <T extends Activity> T fromMain(Class<T> type) {
		leaveMain();
		return next(main, type);
	}

	/** Back on the main screen after saveOutfit: the outfits tab shows all the outfits. */
	protected CombinationGridFragment resumeMain() {
		controller.resume();
		paused = false;
		CombinationGridFragment outfits = outfitsTab();
		int all = rows(Combination.class, "select * from combination where deleted=0").size();
		until("the outfits in the tab", () -> shown(outfits) == all && outfits.getGrid().getChildCount() == all);
		return outfits;
	}

	protected static Collection collection(String name) {
		return Query.one(Collection.class, "select * from collection where name=?", name).get();
	}

	protected CombinationGridFragment outfitsTab() {
		return (CombinationGridFragment) tab(1);
	}

	protected Fragment tab(int position) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		pager.setCurrentItem(position);
		idle();
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
	}

	protected static <T extends Model> List<T> rows(Class<T> type, String sql, Object... args) {
		return Query.many(type, sql, args).get().asList();
	}

	protected static void idle() {
		until("idle", () -> true);
	}

	protected static void until(String what, Callable<Boolean> condition) {
		waitFor(what, condition);
	}

	protected static Callable<Boolean> finishing(Activity activity) {
		return () -> activity.isFinishing();
	}

	/** Runs the main looper's clock on, for animations and delayed posts. */
	protected static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The dialog fragment of the given class, once it is shown. */
	@SuppressWarnings("unchecked")
	protected static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
		Object[] found = new Object[1];
		until(type.getSimpleName(), () -> {
			for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
				if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) {
					found[0] = f;
				}
			}
			return found[0] != null;
		});
		return (T) found[0];
	}

	/** Clicks the button with the given text in the latest plain dialog. */
	protected static void clickLatestDialogButton(int textId) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		String text = dialog.getContext().getString(textId);
		View button = findByText(dialog.getWindow().getDecorView(), text);
		assertNotNull("no button " + text, button);
		button.performClick();
		idle();
	}

	protected static View findByText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findByText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Picks the option with the given text in the open choice dialog. */
	protected static void choose(FragmentActivity activity, int option) {
		pick(((MaterialDialog) dialog(activity, ChoiceDialogFragment.class).getDialog()).getListView(),
				activity.getString(option));
	}

	/** Clicks the entry of the list whose item reads the given text. */
	protected static void pick(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(list.getAdapter().getItem(i).toString())) {
				clickItem(list, i);
				return;
			}
		}
		throw new AssertionError("no option " + text);
	}

	protected static void clickItem(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
		idle();
	}

	protected static int shown(GridFragment grid) {
		return grid.getGrid().getVisibility() == View.VISIBLE && grid.getGrid().getAdapter() != null
				? grid.getGrid().getAdapter().getCount() : 0;
	}

	protected static Combination outfit(GridFragment grid, int position) {
		return (Combination) grid.getGrid().getAdapter().getItem(position);
	}

	protected static View favouriteButton(GridFragment grid, int position) {
		return grid.getGrid().getChildAt(position).findViewById(R.id.combination_favorite_button);
	}

	protected static void options(GridFragment grid, int position) {
		grid.getGrid().getChildAt(position).findViewById(R.id.combination_options_button).performClick();
		idle();
	}

	protected static String label(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.add_combi_combination_name)).getText().toString();
	}

	protected static OutfitEditorFragment editorFragment(AddCombinationActivity editor) {
		return (OutfitEditorFragment) editor.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/**
	 * Validates the canvas and names the new outfit in the dialog, with the collection at the given
	 * spinner position (the defaults are in name order: Evenings, Everyday, Work).
	 */
	protected static Collection name(AddCombinationActivity editor, String name, int collection) {
		editor.findViewById(R.id.add_combi_validate_button).performClick();
		idle();
		AddCombinationDialogFragment named = dialog(editor, AddCombinationDialogFragment.class);
		((EditText) named.getView().findViewById(R.id.add_combi_combination_name)).setText(name);
		Spinner collections = (Spinner) named.getView().findViewById(R.id.collections_spinner);
		until("the collections", () -> collections.getAdapter() != null);
		collections.setSelection(collection);
		idle();
		named.getView().findViewById(R.id.dialog_material_right_button).performClick();
		return (Collection) collections.getSelectedItem();
	}

	/** Hands the editor's result back to the main screen, as Android does when it finishes. */
	protected void returnToMain(Activity editor) {
		assertTrue(editor.isFinishing());
		shadowOf(main).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(),
				shadowOf(editor).getResultIntent());
		controller.resume();
		paused = false;
		idle();
	}

	/** Each link row holds the place and scale its cloth had on the canvas. */
	protected static void assertPlaces(List<ClothBitmapHolder> placed, List<CombinationCloth> links) {
		assertEquals(placed.size(), links.size());
		for (ClothBitmapHolder holder : placed) {
			CombinationCloth link = null;
			for (CombinationCloth l : links) {
				link = l.getIdCloth() == holder.getDbId() ? l : link;
			}
			assertNotNull("no row for cloth " + holder.getDbId(), link);
			assertEquals(holder.getX(), link.getX(), 0.01);
			assertEquals(holder.getY(), link.getY(), 0.01);
			assertEquals(holder.getScale(), link.getScale(), 0.01);
		}
	}
}
