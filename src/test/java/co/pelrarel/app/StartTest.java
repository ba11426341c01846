package co.pelrarel.app;

import android.app.Activity;
import android.content.Intent;

import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.EntryActivity;
import co.pelrarel.app.ui.login.FirstUseActivity;
import co.pelrarel.app.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import se.emilsjolander.sprinkles.Query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start: the manifest's launcher activity, as Android starts it (README, "Starting the app").
 */
public class StartTest extends AppTest {

	@Test
	@SuppressWarnings("unchecked")
	public void firstStartLandsOnFirstUse() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(EntryActivity.class.getName(), launch.getComponent().getClassName());

		Activity entry = Robolectric.buildActivity(
				(Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
		assertTrue(entry.isFinishing());
		Activity reached = next(entry, FirstUseActivity.class);
		System.out.println("Started " + entry.getClass().getSimpleName() + ", reached "
				+ reached.getClass().getSimpleName() + " (" + reached.getTitle() + ")");
	}

	/**
	 * A user of the older release (prefs tutorial/clothes) is marked early; trying the app
	 * then skips the default data, and the next start goes straight to the main screen.
	 */
	@Test
	public void earlyUserIsMarkedAndTriesTheAppWithoutDefaultData() {
		app.getSharedPreferences("tutorial", 0).edit().putBoolean("clothes", true).commit();
		FirstUseActivity first = next(Robolectric.buildActivity(EntryActivity.class).setup().get(),
				FirstUseActivity.class);
		assertTrue(app.getSharedPreferences("user_infos", 0).getBoolean("early_user", false));

		first.findViewById(R.id.first_use_try_button).performClick();
		next(first, MainActivity.class);
		assertFalse(first.getProgressDialog().isShowing());
		assertEquals(0, Query.many(Type.class, "select * from type").get().size());

		next(Robolectric.buildActivity(EntryActivity.class).setup().get(), MainActivity.class);
	}
}
