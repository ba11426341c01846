/*
 * Robolectric tests that drive the first-use activity through its try, sign-up, log-in, Facebook
 * and forgot-password paths, then check the result on Parse's current user, the local Sprinkles
 * tables, toasts and dialogs. Each test clicks a view, then waits with the inherited waitFor for
 * the asynchronous outcome, since the server calls and saves finish later on other threads. The
 * helpers open, fill, mainScreen and assertDefaultData share the activity held in first, and
 * mainScreen is the common end of every path that leaves the first-use screen.
 */
package co.pelrarel.app.ui;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import co.pelrarel.app.AppTest;
import co.pelrarel.app.R;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.login.FirstUseActivity;
import co.pelrarel.app.ui.main.MainActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import se.emilsjolander.sprinkles.Query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in from the first-use screen and the password reset of the log-in dialog.
 */
public class AuthTest extends AppTest {

	/**
	 * Tags the dialog fragments are looked up by; they must match the tags the activity shows them
	 * under, or open gets a null fragment.
	 */
	private static final String LOG_IN = "LogInDialogFragment";
	private static final String SIGN_UP = "SignUpDialogFragment";

	/**
	 * JUnit makes a new instance for each test method, so each test starts on a freshly created
	 * and resumed first-use screen.
	 */
	private final FirstUseActivity first = Robolectric.buildActivity(FirstUseActivity.class).setup().get();

	@Test
	public void tryTheAppSavesDefaultDataAndOpensMainScreen() {
		first.findViewById(R.id.first_use_try_button).performClick();
		MainActivity main = mainScreen();
		assertDefaultData();
		ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		// The main screen's pager has three pages once the default data exists.
		assertEquals(3, pager.getAdapter().getCount());
		// The "try_app" flag in "user_infos" marks that the app is used without an account.
		assertTrue(main.getSharedPreferences("user_infos", 0).getBoolean("try_app", false));
		assertFalse(first.getProgressDialog().isShowing());
	}

	@Test
	public void signUpCreatesTheUserWithDefaultData() {
		// A random eight-character part gives each run an address that is not yet registered on
		// the server.
		String email = "s" + UUID.randomUUID().toString().substring(0, 8) + "@example.org";
		View dialog = open(R.id.first_use_sign_up_button, SIGN_UP);
		fill(dialog, R.id.sign_up_email, email);
		fill(dialog, R.id.sign_up_password, PASSWORD);
		dialog.findViewById(R.id.dialog_material_right_button).performClick();
		mainScreen();
		assertEquals(email, ParseUser.getCurrentUser().getEmail());
		assertDefaultData();
	}

	@Test
	public void logInShowsTheErrorOfAWrongPasswordThenOpensTheMainScreen() throws Exception {
		String email = signUpNewUser().getEmail();
		ParseUser.logOut();
		View dialog = open(R.id.first_use_log_in_button, LOG_IN);
		fill(dialog, R.id.log_in_email, email);
		fill(dialog, R.id.log_in_password, "wrong");
		dialog.findViewById(R.id.dialog_material_right_button).performClick();
		// The wrong password leaves the user on the dialog: the error toast shows, the dialog
		// stays open and the activity keeps running, so the same view can be refilled below.
		final String invalid = app.getString(R.string.auth_email_password_invalid);
		waitFor("the error toast", () -> invalid.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(((DialogFragment) first.getSupportFragmentManager().findFragmentByTag(LOG_IN))
				.getDialog().isShowing());
		assertFalse(first.isFinishing());

		fill(dialog, R.id.log_in_password, PASSWORD);
		dialog.findViewById(R.id.dialog_material_right_button).performClick();
		mainScreen();
		assertEquals(email, ParseUser.getCurrentUser().getUsername());
	}

	@Test
	public void facebookEndsCancelledAndClosesTheDialog() {
		// The Facebook log-in cannot complete in the test run, so it ends cancelled: the dialog is
		// removed and no user is signed in.
		open(R.id.first_use_log_in_button, LOG_IN).findViewById(R.id.log_in_facebook_button).performClick();
		waitFor("the dialog to close",
				() -> first.getSupportFragmentManager().findFragmentByTag(LOG_IN) == null);
		assertNull(ParseUser.getCurrentUser());
		assertFalse(first.isFinishing());
	}

	@Test
	public void forgotPasswordSendsTheResetMail() throws Exception {
		final String email = signUpNewUser().getEmail();
		ParseUser.logOut();
		open(R.id.first_use_log_in_button, LOG_IN).findViewById(R.id.log_in_forgot_password).performClick();
		// The reset dialog is shown directly rather than as a fragment, so it is taken from the
		// latest dialog Robolectric saw.
		MaterialDialog reset = (MaterialDialog) ShadowDialog.getLatestDialog();
		((EditText) reset.getCustomView().findViewById(R.id.reset_password_email)).setText(email);
		reset.getActionButton(DialogAction.POSITIVE).performClick();
		waitFor("the confirmation",
				() -> "We sent you an email for instructions.".equals(ShadowToast.getTextOfLatestToast()));
		// The mail stand-in writes into the hosts' run folder (stubs/hosts/run.sh).
		final File mailLog = new File(System.getenv().getOrDefault("RUN_DIR", "/tmp/pelrarel-hosts"), "mail.log");
		// The exists check comes first because readAllBytes throws while the log has not been
		// written yet.
		waitFor("the mail", () -> mailLog.exists()
				&& new String(Files.readAllBytes(mailLog.toPath()), StandardCharsets.UTF_8).contains(email));
	}

	/**
	 * Idling the main looper commits the pending transaction that adds the dialog fragment;
	 * without it findFragmentByTag returns null. Returns the fragment's content view.
	 */
	private View open(int button, String tag) {
		first.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ((DialogFragment) first.getSupportFragmentManager().findFragmentByTag(tag)).getView();
	}

	private static void fill(View dialog, int field, String text) {
		((EditText) dialog.findViewById(field)).setText(text);
	}

	/**
	 * The first-use screen finishing is the sign that it started the main screen, which next then
	 * builds.
	 */
	private MainActivity mainScreen() {
		waitFor("the main screen", first::isFinishing);
		return next(first, MainActivity.class);
	}

	/**
	 * The type table holds two rows per entry of the default types array (three entries give six
	 * rows) and the collection table one per default collection; deleted rows are counted too.
	 */
	private void assertDefaultData() {
		String[] types = app.getResources().getStringArray(R.array.default_clothing_types);
		assertEquals(types.length * 2, Query.many(Type.class, "select * from type").get().size());
		assertEquals(app.getResources().getStringArray(R.array.default_collections).length,
				Query.many(Collection.class, "select * from collection").get().size());
	}
}
