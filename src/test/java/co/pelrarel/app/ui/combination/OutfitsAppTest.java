package co.pelrarel.app.ui.combination;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.graphics.PointF;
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
import co.pelrarel.app.core.service.event.cloth.SaveClothEvent;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.core.color.ColorPalette;
import co.pelrarel.app.ui.common.ChoiceDialogFragment;
import com.afollestad.materialdialogs.MaterialDialog;
import co.pelrarel.app.model.CombinationCloth;
import co.pelrarel.app.core.service.ClothBitmapHolder;
import co.pelrarel.app.ui.combination.dialog.AddCombinationDialogFragment;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.login.FirstUseActivity;
import co.pelrarel.app.ui.main.MainActivity;

import com.squareup.otto.Bus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.sprinkles.Model;
import se.emilsjolander.sprinkles.Query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the outfit tests share: the app reached through "try the app", clothes made through
 * ClothService's SaveClothEvent, and the screens and dialogs of the outfits tabs.
 */
@Config(shadows = ShadowRxPlatform.class, instrumentedPackages = "rx.internal.util")
public abstract class OutfitsAppTest extends AppTest {

	protected MainActivity main;
	protected Bus bus;

	/** The host's part: a device whose shared storage is mounted, as on most phones. */
	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowLog.stream = System.out;
	}

	protected MainActivity tryTheApp() {
		final FirstUseActivity first = Robolectric.buildActivity(FirstUseActivity.class).setup().get();
		first.findViewById(R.id.first_use_try_button).performClick();
		waitFor("the main screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return first.isFinishing();
			}
		});
		main = next(first, MainActivity.class);
		bus = ((CombinationGridFragment) tab(1)).bus;
		return main;
	}

	/** A cloth of the first subtype of the given default type, saved as the add screen saves it. */
	protected Cloth saveCloth(String parentName) {
		Type type = Query.one(Type.class, "select * from type where name=?", parentName + " 1").get();
		final Cloth cloth = new Cloth("#ffffff", type.getId(), 0, 10f, 2020, "M", "");
		cloth.setType(type);
		final int before = rows(Cloth.class, "select * from cloth").size();
		bus.post(new SaveClothEvent(cloth, Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888)));
		waitFor("the cloth saved", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(Cloth.class, "select * from cloth").size() > before;
			}
		});
		return cloth;
	}

	protected static <T extends Model> List<T> rows(Class<T> type, String sql, Object... args) {
		return Query.many(type, sql, args).get().asList();
	}

	protected Fragment tab(int position) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		pager.setCurrentItem(position);
		idle();
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
	}

	protected static void idle() {
		waitFor("idle", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return true;
			}
		});
	}

	protected static void until(String what, Callable<Boolean> condition) {
		waitFor(what, condition);
	}

	/** The dialog fragment shown under the given class, once it is there. */
	@SuppressWarnings("unchecked")
	protected static <T extends DialogFragment> T dialog(final FragmentActivity activity, final Class<T> type) {
		final Object[] found = new Object[1];
		waitFor(type.getSimpleName(), new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
					if (type.isInstance(f) && f.getView() != null || type.isInstance(f) && ((DialogFragment) f).getDialog() != null) {
						found[0] = f;
						return true;
					}
				}
				return false;
			}
		});
		return (T) found[0];
	}

	/** Clicks the visible button of the latest plain dialog whose text is the given string. */
	protected static void clickLatestDialogButton(int textId) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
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
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findByText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Hands the editor's result back to the main screen, as Android does when it finishes. */
	protected void returnToMain(Activity editor) {
		assertTrue(editor.isFinishing());
		shadowOf(main).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(),
				shadowOf(editor).getResultIntent());
		idle();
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
		final Spinner collections = (Spinner) named.getView().findViewById(R.id.collections_spinner);
		until("the collections", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return collections.getAdapter() != null;
			}
		});
		collections.setSelection(collection);
		idle();
		named.getView().findViewById(R.id.dialog_material_right_button).performClick();
		return (Collection) collections.getSelectedItem();
	}

	protected static Callable<Boolean> finishing(final Activity activity) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		};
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

	/**
	 * An outfit saved by the service as the editor saves it, its clothes at the given places
	 * (x, y, scale for each cloth in turn); the outfits tab reloads on the result.
	 */
	protected Combination saveOutfit(String name, String collection, Cloth[] clothes, float... places) {
		final CombinationGridFragment outfits = (CombinationGridFragment) tab(1);
		Combination combination = new Combination();
		combination.setName(name);
		combination.setCollectionId(Query.one(Collection.class, "select * from collection where name=?", collection).get().getId());
		combination.setColor(ColorPalette.PASTEL_COLOR.getColor());
		combination.setTextColor(ColorPalette.PASTEL_COLOR.getTextColor());
		List<ClothBitmapHolder> holders = new ArrayList<>();
		for (int i = 0; i < clothes.length; i++) {
			holders.add(new ClothBitmapHolder(clothes[i].getId(), Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888),
					new PointF(places[3 * i], places[3 * i + 1]), places[3 * i + 2]));
		}
		final int before = rows(Combination.class, "select * from combination").size();
		outfits.combinationService.saveCombination(combination, Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888), holders);
		until("the outfit in the tab", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return outfits.getGrid().getAdapter() != null && outfits.getGrid().getAdapter().getCount() > before;
			}
		});
		return combination;
	}

	/** Picks the option with the given text in the open choice dialog. */
	protected static void choose(FragmentActivity activity, int option) {
		ChoiceDialogFragment choice = dialog(activity, ChoiceDialogFragment.class);
		ListView list = ((MaterialDialog) choice.getDialog()).getListView();
		String text = activity.getString(option);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(list.getAdapter().getItem(i).toString())) {
				clickItem(list, i);
				return;
			}
		}
		throw new AssertionError("no option " + text);
	}

	/** Runs the main looper's clock on, for animations and delayed posts. */
	protected static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static void clickItem(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
		idle();
	}
}
