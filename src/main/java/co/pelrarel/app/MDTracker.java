/*
 * Only static methods and no state. Every public method builds an event string, fixed or with its
 * argument appended, and passes it to logEvent, so the same text reaches both the debug log and
 * Flurry. The strings are the event names Flurry reports, so changing one splits that event's
 * counts under two names.
 */
package co.pelrarel.app;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;

import co.pelrarel.app.util.LogUtils;

import com.flurry.android.FlurryAgent;

/**
 * Analytics facade: every call becomes one named Flurry event. Sessions are opened and closed by
 * BaseActivity, so events sent while no activity is started are dropped by Flurry.
 */
public class MDTracker {

	/**
	 * Private so that no instance can be made; callers use the static methods only.
	 */
	private MDTracker() {
	}

	/**
	 * Flurry needs no set-up beyond the per-activity sessions, so nothing is kept here.
	 */
	public static void init(Application application) {
		// The Application is read only for its package name in this log line.
		LogUtils.d(MDTracker.class, "tracking events of " + application.getPackageName());
	}

	/**
	 * The single exit point for every event: it logs locally first, then sends the same string to
	 * Flurry.
	 */
	private static void logEvent(String event) {
		LogUtils.d(MDTracker.class, event);
		FlurryAgent.logEvent(event);
	}

	// ================================================================================
	// Screens
	// ================================================================================

	public static void trackScreen(Fragment fragment) {
		// Uses the fragment's simple class name, so ClothGridFragment gives "Screen
		// ClothGridFragment"; renaming the class renames the event.
		trackScreen(fragment.getClass().getSimpleName());
	}

	public static void trackScreen(String screenName) {
		logEvent("Screen " + screenName);
	}

	/**
	 * Generic event, e.g. ("BackupRestore", "Backup", "size", 2048) gives
	 * "BackupRestore - Backup - size: 2048".
	 */
	public static void trackEvent(String category, String action, String label, long value) {
		// A null category, action or label is written as the text "null", because string
		// concatenation converts it.
		logEvent(category + " - " + action + " - " + label + ": " + value);
	}

	// ================================================================================
	// Start and account
	// ================================================================================

	public static void startApp(Context context) {
		// The context is not used; every caller sends the same event.
		logEvent("Start app");
	}

	public static void firstLaunch() {
		logEvent("First launch");
	}

	public static void finish() {
		logEvent("Finish app");
	}

	public static void clickSignIn() {
		logEvent("Click sign in");
	}

	public static void clickSignUp() {
		logEvent("Click sign up");
	}

	public static void skipConnect() {
		logEvent("Skip connect");
	}

	public static void signedUp() {
		logEvent("Signed up");
	}

	public static void signedIn() {
		logEvent("Signed in");
	}

	// ================================================================================
	// Clothes and outfits
	// ================================================================================

	public static void clickOnDownload() {
		logEvent("Click download examples");
	}

	public static void clickTakePicture() {
		logEvent("Click take picture");
	}

	public static void clickFromGallery() {
		logEvent("Click import from gallery");
	}

	public static void onClothAdded() {
		logEvent("Cloth added");
	}

	public static void onOutfitCreated() {
		logEvent("Outfit created");
	}

	public static void clickOnFavorite() {
		logEvent("Click favorite");
	}

	/**
	 * level is a count range such as "50-100".
	 */
	public static void setClothLevel(String level) {
		logEvent("Cloth level " + level);
	}

	/**
	 * Same format as setClothLevel, e.g. "50-100" gives "Outfit level 50-100".
	 */
	public static void setOutfitLevel(String level) {
		logEvent("Outfit level " + level);
	}

	// ================================================================================
	// Purchases
	// ================================================================================

	public static void clickOnShowColors() {
		logEvent("Click show colors");
	}

	public static void clickOnBuyPalette(String sku) {
		// The sku is part of the name, so each palette counts as its own event; a null sku is sent
		// as "null".
		logEvent("Click buy palette " + sku);
	}

	public static void confirmPalettePurchase(String sku) {
		logEvent("Palette purchased " + sku);
	}

	public static void clickEnableSync() {
		logEvent("Click enable sync");
	}

	public static void purchasedSync() {
		logEvent("Sync purchased");
	}

	// ================================================================================
	// Backup and rating
	// ================================================================================

	public static void clickBackup() {
		logEvent("Click backup");
	}

	public static void doBackup() {
		logEvent("Backup started");
	}

	public static void rateYes() {
		logEvent("Rate yes");
	}

	public static void rateLater() {
		logEvent("Rate later");
	}

	public static void rateNo() {
		logEvent("Rate no");
	}

}
