/*
 * Robolectric tests drive MainActivity and check its three tabs and empty views, the settings
 * menu, reloading after a pause, the footer hiding on scroll, the storage error dialog, the
 * what's-new dialog and the rate popup. Each test starts the screen through startMain, which
 * finishes the activity lifecycle and drains the main looper so that work posted at start has run
 * before anything is asserted. Fragments are found by class with fragment, rate clicks one of the
 * rate popup's choices, and scroll feeds a synthetic drag to the grid. Preferences and saved rows
 * are set up before startMain, so they are in place when the screen starts.
 */
package co.pelrarel.app.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.pelrarel.app.AppBus;
import co.pelrarel.app.AppTest;
import co.pelrarel.app.R;
import co.pelrarel.app.core.service.event.cloth.ClothesResult;
import co.pelrarel.app.core.service.event.combination.CombinationsResult;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.GridFragment;
import co.pelrarel.app.ui.cloth.gallery.ClothGridFragment;
import co.pelrarel.app.ui.combination.CombinationGridFragment;
import co.pelrarel.app.ui.combination.FavoriteCombinationGridFragment;
import co.pelrarel.app.ui.common.FeedbackManager;
import co.pelrarel.app.ui.settings.SettingsActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen and its popups.
 */
public class MainScreenTest extends AppTest {

	/**
	 * Checks the tab titles in order, that a click on the third tab selects pager page 2, that the
	 * empty clothes tab hides its grid and offers the download button, that the favorites empty
	 * view has its own title and no download button, and that the settings menu item leads to
	 * SettingsActivity.
	 */
	@Test
	public void threeTabsWithTheirEmptyViewsAndTheSettingsMenu() {
		MainActivity main = startMain();
		// The tabs view's first child is the strip that holds one view per tab, so its children
		// are indexed in the same order as the titles array.
		ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
		int[] titles = {R.string.tab_clothes, R.string.tab_outfits, R.string.tab_favorites};
		assertEquals(3, strip.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(app.getString(titles[i]), text(strip.getChildAt(i), R.id.tab_title));
		}
		strip.getChildAt(2).performClick();
		assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());

		final ClothGridFragment clothes = fragment(main, ClothGridFragment.class);
		final FavoriteCombinationGridFragment favorites = fragment(main, FavoriteCombinationGridFragment.class);
		// The empty views may not exist right after startup, so the test polls until both are
		// non-null before reading them.
		waitFor("the empty tabs", () -> clothes.getEmptyView() != null && favorites.getEmptyView() != null);
		assertEquals(View.VISIBLE, clothes.getEmptyView().getVisibility());
		// With no saved clothes, the empty view is shown and the grid is GONE rather than merely
		// empty.
		assertEquals(View.GONE, clothes.getGrid().getVisibility());
		assertEquals(View.VISIBLE, clothes.getEmptyView().findViewById(R.id.empty_download_button).getVisibility());
		assertEquals(app.getString(R.string.empty_favorites), text(favorites.getEmptyView(), R.id.empty_title));
		assertEquals(View.GONE, favorites.getEmptyView().findViewById(R.id.empty_download_button).getVisibility());

		((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.settings, 0);
		next(main, SettingsActivity.class);
	}

	/** The tabs' first loads land while the screen is away; back on it, the tabs load again. */
	@Test
	public void tabsWhoseFirstLoadLandedWhileAwayLoadAgainOnReturn() {
		// A one-element array, so the anonymous subscriber can increment a count that the waitFor
		// lambda also reads.
		final int[] landed = {0};
		Object results = new Object() {
			@Subscribe
			public void clothes(ClothesResult result) {
				landed[0]++;
			}

			@Subscribe
			public void outfits(CombinationsResult result) {
				landed[0]++;
			}
		};
		// Registered before the activity is built, so results posted while the screen is paused
		// are counted too.
		AppBus.of(app).register(results);
		// The user leaves before the screen is laid out, so the tabs start their loads while it is away.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start()
				.postCreate(null).resume().pause().visible();
		// Counts results of either type, so this waits for at least three of them in total.
		waitFor("the three first loads", () -> landed[0] >= 3);
		// Unregistered before resuming, so only the loads made while away are counted.
		AppBus.of(app).unregister(results);
		// The results have already been delivered while paused; each tab reaching its empty view
		// after this resume shows that the tabs loaded again.
		controller.resume();
		final GridFragment[] tabs = {fragment(controller.get(), ClothGridFragment.class),
				fragment(controller.get(), CombinationGridFragment.class),
				fragment(controller.get(), FavoriteCombinationGridFragment.class)};
		waitFor("the empty tabs", () -> tabs[0].getEmptyView() != null && tabs[1].getEmptyView() != null
				&& tabs[2].getEmptyView() != null);
	}

	@Test
	public void footerHidesOnScrollDownAndComesBackOnScrollUp() {
		// A parent type, a child type that points to it, and one cloth of the child type give the
		// clothes grid a row, so the grid becomes visible instead of the empty view.
		Type parent = new Type("Tops");
		parent.save();
		Type type = new Type("Tops 1", parent.getId());
		type.save();
		Cloth cloth = new Cloth();
		cloth.setType(type);
		cloth.save();
		final ClothGridFragment clothes = fragment(startMain(), ClothGridFragment.class);
		waitFor("the grid", () -> clothes.getGrid().getVisibility() == View.VISIBLE);
		View typeButton = clothes.getView().findViewById(R.id.footer_filter_by_type_button);
		View cameraButton = clothes.getView().findViewById(R.id.take_picture_button);

		// The finger moves up from y 600 to 100, which scrolls the grid's content down; both
		// footer buttons must then stop being clickable.
		scroll(clothes.getGrid(), 600, 500, 300, 100);
		assertFalse(typeButton.isClickable());
		assertFalse(cameraButton.isClickable());
		// The reverse drag, from 100 down to 600, scrolls back up and must make both buttons
		// clickable again.
		scroll(clothes.getGrid(), 100, 300, 500, 600);
		assertTrue(typeButton.isClickable());
		assertTrue(cameraButton.isClickable());
	}

	/**
	 * The storage warning in place of the camera, through the clothes tab's camera button, and the
	 * error dialog's "contact us".
	 */
	@Test
	public void storageWarningInsteadOfTheCameraAndItsContactUsMail() {
		// Robolectric then reports external storage as shared, so the camera button shows the
		// error dialog instead of starting an activity.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_SHARED);
		MainActivity main = startMain();
		fragment(main, ClothGridFragment.class).getView().findViewById(R.id.take_picture_button).performClick();
		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());
		assertEquals(app.getString(R.string.file_error_shared),
				((TextView) ((ViewGroup) error.findViewById(R.id.dialog_container)).getChildAt(0)).getText().toString());
		assertNull(shadowOf(main).getNextStartedActivity());

		// The dialog's cancel button is the "contact us" action: it must start the mail intent and
		// close the dialog.
		error.findViewById(R.id.dialog_cancel).performClick();
		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("support@app.example", mail.getData().getSchemeSpecificPart());
		assertEquals("SDCard Unavailable", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertFalse(error.isShowing());
	}

	@Test
	public void whatsNewShowsUntilItsButtonIsPressed() {
		startMain();
		// On a fresh start the latest dialog is expected to be the what's-new dialog.
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.dialog_early_user_new_version_title), dialog.getTitleView().getText().toString());
		dialog.getActionButton(DialogAction.POSITIVE).performClick();
		// getShownDialogs keeps every dialog shown during the test, so a count of 1 after this
		// second start means no new dialog appeared once the button had been pressed.
		startMain();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	/**
	 * The popup comes once the counter is above 7; Yes opens the store, Later counts again from 0,
	 * and after Yes or Never it does not come back.
	 */
	@Test
	public void ratePopupAfterTheCounterPassesSevenAndItsThreeChoices() {
		app.getSharedPreferences("whats_new", 0).edit().putBoolean("2.3.4", true).commit();
		SharedPreferences feedback = app.getSharedPreferences("feedback", 0);
		feedback.edit().putInt("counter", 7).commit();
		// A counter of 7 is not above 7, so no popup comes.
		assertNull(ratePopup(startMain()));

		feedback.edit().putInt("counter", 8).commit();
		MainActivity main = startMain();
		// Choice 0 is Yes, which must start the store page for this package.
		rate(main, 0);
		assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
		assertNull(ratePopup(startMain()));

		// clear removes everything the previous choice stored, so each choice is tested from the
		// same state with the counter at 8.
		feedback.edit().clear().putInt("counter", 8).commit();
		// Choice 2 is Never; the next start shows no popup.
		rate(startMain(), 2);
		assertNull(ratePopup(startMain()));

		feedback.edit().clear().putInt("counter", 8).commit();
		// Choice 1 is Later: the counter goes back to 0 and the "rate" flag stays false.
		rate(startMain(), 1);
		assertEquals(0, feedback.getInt("counter", -1));
		assertFalse(feedback.getBoolean("rate", false));
	}

	/**
	 * setup runs create, start, postCreate, resume and visible; idling the main looper afterwards
	 * runs the tasks the screen posted while starting, such as showing its dialogs.
	 */
	static MainActivity startMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * Returns the first fragment of the given class among the activity's support fragment manager
	 * fragments, or null when there is none; fragments nested inside other fragments are not
	 * searched.
	 */
	static <T> T fragment(MainActivity main, Class<T> type) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	private static FeedbackManager.RateDialogFragment ratePopup(MainActivity main) {
		return fragment(main, FeedbackManager.RateDialogFragment.class);
	}

	/**
	 * choice is the item position in the popup's list, which is the last child of the dialog
	 * container; the position doubles as the item id, the looper is idled so the click's effects
	 * run, and the popup must then be gone.
	 */
	private static void rate(MainActivity main, int choice) {
		FeedbackManager.RateDialogFragment popup = ratePopup(main);
		assertNotNull(popup);
		ViewGroup container = (ViewGroup) popup.getDialog().findViewById(R.id.dialog_container);
		ListView choices = (ListView) container.getChildAt(container.getChildCount() - 1);
		choices.performItemClick(null, choice, choice);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ratePopup(main));
	}

	/**
	 * The view with this id must exist and be a TextView, or the call throws.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * A finger's drag over the grid through the given heights.
	 */
	private static void scroll(View grid, int... ys) {
		// Every event shares down time t: with four heights, the moves come at t+20, t+40 and t+60
		// and the up at t+100, all at x 100.
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		for (int i = 1; i < ys.length; i++) {
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		}
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
	}
}
