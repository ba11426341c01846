package co.pelrarel.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.UnpaidBillingService;
import com.parse.ParseTestReset;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import se.emilsjolander.sprinkles.Sprinkles;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would: the manifest's Application is created before each test, and
 * screens are started from the intents the app itself sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected PelraRelApplication app;

	@Before
	public void bindStoreService() {
		app = (PelraRelApplication) RuntimeEnvironment.getApplication();
		// The host's part: the store's billing service, here a stand-in that owns nothing.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		bind.setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "InAppBillingService"), new UnpaidBillingService());
	}

	@After
	public void resetStatics() {
		ParseTestReset.reset();
		Sprinkles.dropInstances();
	}

	/**
	 * Runs the main looper until the condition holds; background work (executors, Parse) goes on
	 * in its own threads meanwhile.
	 */
	public static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting for " + what);
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Starts, as Android would, the activity that the given one asked for last.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started by " + from, intent);
		try {
			Class<? extends Activity> started =
					(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (!expected.isAssignableFrom(started)) {
				fail("started " + started.getName() + " instead of " + expected.getName());
			}
			return (T) Robolectric.buildActivity(started, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
