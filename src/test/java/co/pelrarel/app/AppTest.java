package co.pelrarel.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import co.pelrarel.app.billing.Billing;

import com.android.vending.billing.UnpaidBillingService;
import com.parse.ParseException;
import com.parse.ParseTestReset;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import se.emilsjolander.sprinkles.Sprinkles;

import static org.junit.Assert.assertEquals;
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
		// Here a stand-in that owns nothing.
		store(new UnpaidBillingService());
	}

	/** The host's part: the store's billing service. */
	protected void store(UnpaidBillingService service) {
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		bind.setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "InAppBillingService"), service);
	}

	@After
	public void resetStatics() throws Exception {
		ParseTestReset.reset();
		Sprinkles.dropInstances();
		// A new process starts knowing of no purchase.
		Field owned = Billing.class.getDeclaredField("OWNED_SKUS_CACHE");
		owned.setAccessible(true);
		owned.set(null, Collections.emptyList());
	}

	/** A field the app keeps to itself, such as the injected services' holder. */
	protected static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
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

	/**
	 * Signs a new user up on the local Parse Server (stubs/hosts) and leaves it logged in.
	 */
	public static ParseUser signUpNewUser() throws ParseException {
		String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.org";
		ParseUser user = new ParseUser();
		user.setUsername(email);
		user.setEmail(email);
		user.setPassword(PASSWORD);
		user.signUp();
		return user;
	}

	public static final String PASSWORD = "s3cret";

	/**
	 * The server operator's part: grants free sync to the user with the master key, then the app's
	 * copy of the user is refreshed.
	 */
	public static void grantFreeSync(ParseUser user) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/users/"
				+ user.getObjectId()).openConnection();
		c.setRequestMethod("PUT");
		c.setDoOutput(true);
		c.setRequestProperty("X-Parse-Application-Id", "pelrarel-local");
		c.setRequestProperty("X-Parse-Master-Key", "local-master-key");
		c.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = c.getOutputStream()) {
			out.write("{\"hasFreeSync\":true}".getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		user.fetch();
	}

	/**
	 * A picture file as a camera or gallery app would hand it back: a real PNG of one colour.
	 */
	public Uri pictureFile(String name, int rgb, int width, int height) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		File file = new File(app.getCacheDir(), name + ".png");
		ImageIO.write(image, "png", file);
		return Uri.fromFile(file);
	}
}
