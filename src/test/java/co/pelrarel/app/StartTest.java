package co.pelrarel.app;

import android.app.Activity;
import android.content.Intent;

import co.pelrarel.app.ui.EntryActivity;
import co.pelrarel.app.ui.login.FirstUseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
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
}
