/*
 * Downloads a fixed set of sample images over HTTP and stores them, with a progress dialog on
 * screen. Five outfit images become Combinations in a collection named by a string resource, and
 * nine clothing images become Clothes under a new Type with brands and prices. downloadExamples
 * stores the callback and hands download to the injected "service" executor. Every dialog action
 * is posted to the mainThread handler, so it runs in posting order on that thread. I/O failures
 * and a missing network open an error dialog whose retry button starts the background run again.
 * The progressDialog and callback fields carry over between runs.
 */
package co.pelrarel.app.core.service;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import co.pelrarel.app.MDTracker;
import co.pelrarel.app.R;
import co.pelrarel.app.UserInfos;
import co.pelrarel.app.core.color.ColorItem;
import co.pelrarel.app.core.color.ColorPalette;
import co.pelrarel.app.model.Brand;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.util.CustomDialogUtils;
import co.pelrarel.app.util.LogUtils;

import com.crashlytics.android.Crashlytics;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;

import se.emilsjolander.sprinkles.Query;

public class ExamplesDownloader {

	/**
	 * onEnd runs on the executor thread, and only after every item has been processed; error paths
	 * never call it.
	 */
	public interface ExamplesLoadedCallback {
		void onEnd();
	}

	private static final String TAG = ExamplesDownloader.class.getSimpleName();
	private static final String ROOT_OUTFITS_URL = "http://assets.example/images/outfits/";
	private static final String ROOT_CLOTH_URL = "http://assets.example/images/cloth/";
	@Inject Bus bus;
	@Inject @Named("service") Executor executorService;
	@Inject ClothService clothService;
	@Inject CombinationService combinationService;
	@Inject CollectionService collectionService;
	@Inject TypeService typeService;
	@Inject Handler mainThread;
	@Inject UserInfos userInfos;
	@Inject @Named("activity") Context activityContext;
	/**
	 * The dialog is created lazily inside posted runnables and then reused by later runs and
	 * retries.
	 */
	private ProgressDialog progressDialog;
	/**
	 * A retry through launchDownloadInBackground takes no callback, so it reuses the one stored
	 * here.
	 */
	private ExamplesLoadedCallback callback;

	public void skipExamplesDownload() {
	}

	public void downloadExamples(ExamplesLoadedCallback callback) {
		this.callback = callback;
		MDTracker.clickOnDownload();
		launchDownloadInBackground();
	}

	/**
	 * Network and database work stay off the main thread this way; the error dialog's retry button
	 * also comes back here.
	 */
	private void launchDownloadInBackground() {
		executorService.execute(new Runnable() {
			public void run() {
				download();
			}
		});
	}

	/**
	 * Runs on the executor thread. The show request is posted before anything else, so any hide or
	 * error posts made later run after it on the handler.
	 */
	private void download() {
		LogUtils.i(getClass(), "downloading items...");

		mainThread.post(new Runnable() {
			public void run() {
				showProgressDialog();
			}
		});

		// With no connected active network, nothing is saved and the no-network message is shown.
		if (!canDownload()) {
			hideProgressDialog();
			showDownloadErrorDialog(R.string.dialog_error_no_network_error);
			return;
		}
		final String examplesName = activityContext.getString(R.string.examples_name);
		// The collection is saved before any outfit so its id can be set on each Combination. It
		// stays saved even if a later download fails, and a retry takes it up again.
		Collection saved = Query.one(Collection.class, "select * from collection where name=? and deleted=0",
				examplesName).get();
		// The name query only matches rows with deleted=0, so a soft-deleted collection of that
		// name leads to a new one.
		final Collection collection = saved != null ? saved : new Collection();
		collection.setName(examplesName);
		collectionService.saveCollection(collection);

		// The first argument of each call is a progress count: outfits count 1 to 5 out of 5,
		// clothes count 1 to 9 out of 9. An exception stops the sequence, and items saved before
		// it stay in the database.
		try {
			ColorItem color = ColorPalette.PASTEL.getColors().get(4);
			downloadOutfits(1, collection, "boheme.png", "Boheme", color);

			color = ColorPalette.OCEAN.getColors().get(1);
			downloadOutfits(2, collection, "bluejeans.png", "Blue Jeans", color);

			color = ColorPalette.OCEAN.getColors().get(3);
			downloadOutfits(3, collection, "bynight.png", "By Night", color);

			color = ColorPalette.OCEAN.getColors().get(1);
			downloadOutfits(4, collection, "casual.png", "Casual", color);

			color = ColorPalette.OCEAN.getColors().get(0);
			downloadOutfits(5, collection, "everyday.png", "Everyday", color);

			// The parent Type is saved directly, and its id is then used for a child whose name is
			// the examples name followed by " 1". All nine clothes get that child type.
			Type parent = new Type(examplesName);
			parent.save();
			long parentId = parent.getId();
			Type type = new Type(examplesName + " " + 1, parentId);
			typeService.saveType(type);

			// createBrand reuses an existing brand with the same name, and H&M and Mango are kept
			// in locals, so each brand is looked up once here.
			downloadClothingItem(1, "accessory1.png", type, 49.99f, createBrand("Passigatti").getId());
			downloadClothingItem(2, "accessory2.png", type, 12.99f, createBrand("Mim").getId());
			Brand hm = createBrand("H&M");
			downloadClothingItem(3, "accessory3.png", type, 10f, hm.getId());
			Brand mango = createBrand("Mango");
			downloadClothingItem(4, "skirt1.png", type, 34.99f, mango.getId());
			downloadClothingItem(5, "skirt2.png", type, 24.95f, hm.getId());
			downloadClothingItem(6, "skirt3.png", type, 34.95f, mango.getId());
			downloadClothingItem(7, "top1.png", type, 29.95f, createBrand("Phildar").getId());
			downloadClothingItem(8, "top2.png", type, 20f, hm.getId());
			downloadClothingItem(9, "top3.png", type, 19.95f, createBrand("Zara").getId());

			// The hide is only posted, so onEnd can run on this thread before the dialog is
			// actually dismissed.
			hideProgressDialog();
			if (callback != null) {
				callback.onEnd();
			}
		} catch (SocketTimeoutException e) {
			LogUtils.error(getClass(), e);
			hideProgressDialog();
			showDownloadErrorDialog(R.string.dialog_error_download_timedout);
		} catch (IOException e) {
			LogUtils.error(getClass(), e);
			hideProgressDialog();
			showDownloadErrorDialog(R.string.dialog_error_download_error);
		}
	}

	/**
	 * Exact-name lookup, with an insert when nothing matches. The returned brand has an id either
	 * way, and callers use that id right away.
	 */
	private Brand createBrand(String name) {
		Brand b = Query.one(Brand.class, "select * from brand where name=?", name).get();
		if (b == null) {
			b = new Brand();
			b.setName(name);
			b.save();
		}
		return b;
	}

	/**
	 * Runs on the main thread. The dialog cannot be cancelled, so it stays up until
	 * hideProgressDialog dismisses it.
	 */
	private void showProgressDialog() {
		if (!isActivityFinishing()) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(activityContext);
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				String msg = activityContext.getString(R.string.loading);
				progressDialog.setMessage(msg);
			}
			progressDialog.show();
		}
	}

	/**
	 * The message is posted before the blocking download. A null image skips the save without
	 * error, and the count still moves on.
	 */
	private void downloadOutfits(int progress, Collection collection, String filename, String name, ColorItem color)
			throws IOException {
		String messageFormat = activityContext.getString(R.string.downloading_outfits);
		updateOutfitsProgressDialog(progress, messageFormat);
		Bitmap image = downloadOutfit(filename);
		if (image != null) {
			Combination c = new Combination();
			c.setName(name);
			c.setCollectionId(collection.getId());
			c.setColor(color.getColor());
			c.setTextColor(color.getTextColor());
			combinationService.saveCombinationWithoutCombinationClothes(c, image);
		}
	}

	private void updateOutfitsProgressDialog(final int progress, final String messageFormat) {
		updateProgressDialog(progress, messageFormat, 5);
	}

	private void updateClothesProgressDialog(final int progress, final String messageFormat) {
		updateProgressDialog(progress, messageFormat, 9);
	}

	/**
	 * The format gets progress and then length; for the third outfit the arguments are 3 and 5.
	 * The checks sit inside the runnable because it runs later, after the activity may have
	 * started finishing.
	 */
	private void updateProgressDialog(final int progress, final String messageFormat, final int length) {
		mainThread.post(new Runnable() {
			public void run() {
				if (progressDialog != null && !isActivityFinishing()) {
					progressDialog.setMessage(String.format(messageFormat, progress, length));
				}
			}
		});
	}

	/**
	 * dismiss detaches the dialog's window from the activity; the instance is kept for the next
	 * showProgressDialog.
	 */
	private void hideProgressDialog() {
		mainThread.post(new Runnable() {
			public void run() {
				// isShowing turns a hide into a no-op when no show happened, for example because
				// the activity was finishing at the time.
				if (!isActivityFinishing() && progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	private boolean isActivityFinishing() {
		// The cast requires activityContext to be an Activity; any other Context throws
		// ClassCastException.
		Activity activity = (Activity) activityContext;
		return activity.isFinishing();
	}

	/**
	 * messageId selects the no-network, timeout or general error text. One button only dismisses
	 * the dialog, and the other restarts the background download and then dismisses.
	 */
	private void showDownloadErrorDialog(final int messageId) {
		mainThread.post(new Runnable() {
			public void run() {
				final Dialog dialog = CustomDialogUtils.createDialog(activityContext, R.string.dialog_error_title);
				Crashlytics.log(Log.ERROR, TAG, "No network");
				CustomDialogUtils.addText(dialog, messageId);

				CustomDialogUtils.addOkAndCustomButtons(dialog, R.string.try_again, new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				}, new View.OnClickListener() {
					public void onClick(View v) {
						launchDownloadInBackground();
						dialog.dismiss();
					}
				});
				// The dialog is built either way, but it is shown only while the activity is not
				// finishing.
				if (!((Activity) activityContext).isFinishing()) {
					dialog.show();
				}
			}
		});
	}

	/**
	 * This only checks whether the device reports a connected active network, not whether the
	 * server can be reached.
	 */
	private boolean canDownload() {
		ConnectivityManager cm = (ConnectivityManager) activityContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return (ni != null && ni.isConnected());
	}

	private Bitmap downloadOutfit(String filename) throws IOException {
		return downloadItem(filename, ROOT_OUTFITS_URL);
	}

	/**
	 * Follows the same pattern as downloadOutfits: post progress, fetch the image, and save a
	 * Cloth only when an image came back.
	 */
	private void downloadClothingItem(int progress, String filename, Type type, float price, long brandId) throws IOException {
		String messageFormat = activityContext.getString(R.string.downloading_clothes);
		updateClothesProgressDialog(progress, messageFormat);
		Bitmap image = downloadItem(filename, ROOT_CLOTH_URL);
		if (image != null) {
			Cloth cloth = new Cloth();
			cloth.setPrice(price);
			cloth.setType(type);
			cloth.setBrandId(brandId);
			clothService.save(image, cloth);
		}
	}

	/**
	 * execute is synchronous, so this blocks the executor thread until the response arrives. It
	 * returns null for a non-success status after logging the code and body, and also when
	 * BitmapFactory cannot decode the bytes.
	 */
	private Bitmap downloadItem(String filename, String rootUrl) throws IOException {
		String url = rootUrl + filename;
		Request request = new Request.Builder().url(url).build();
		Response response = new OkHttpClient().newCall(request).execute();
		Bitmap image;

		if (response.isSuccessful()) {

			byte[] data = response.body().bytes();

			image = BitmapFactory.decodeByteArray(data, 0, data.length);

		} else {
			LogUtils.w(getClass(), "can't download item '" + filename + "' : " + response.code() + "/"
					+ response.body().string());
			image = null;
		}
		return image;
	}
}
