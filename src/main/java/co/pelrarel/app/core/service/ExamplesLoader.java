/*
 * Seeds the app with sample data. On a worker thread it creates an example collection, downloads
 * five outfit images and nine clothing images over HTTP, and stores each one through the injected
 * services. Every UI effect is posted as a task to the main-thread Handler so that background code
 * never touches views directly. This covers showing, updating and hiding the progress dialog and
 * showing errors. After a complete run it clears the tutorial flag and calls the listener. The
 * listener and the lazily created progressDialog are state shared between the worker thread and
 * those posted tasks.
 */
package co.pelrarel.app.core.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import co.pelrarel.app.R;
import co.pelrarel.app.core.color.ColorPalette;
import co.pelrarel.app.core.color.PaletteColor;
import co.pelrarel.app.model.Brand;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.util.Logger;

import com.squareup.otto.Bus;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

import se.emilsjolander.sprinkles.Query;

public class ExamplesLoader {

    static final String LOG_TAG = ExamplesLoader.class.getSimpleName();

    @Inject
    @Named("service")
    ExecutorService executorService;

    @Inject
    ClothService clothService;

    @Inject
    CombinationService combinationService;

    @Inject
    CollectionService collectionService;

    @Inject
    TypeService typeService;

    @Inject
    Handler mainThread;

    @Inject
    Bus bus;

    @Inject
    @Named("activity")
    Context activityContext;

    /**
     * May stay null. loadExamples checks it before calling back, so loading without a listener
     * still finishes.
     */
    ExamplesListener listener;
    /**
     * Created on the first showProgressDialog call and reused by later calls instead of being
     * rebuilt.
     */
    ProgressDialog progressDialog;

    // Creates the example collection, downloads its outfits and clothes, then notifies the listener.
    static void loadExamples(ExamplesLoader loader) {
        Logger.debug(loader.getClass(), "downloading items...");
        // The progress dialog is requested before the network check, so the no-network branch must
        // hide it again before it reports the error.
        loader.mainThread.post(new ShowProgressTask(loader));

        NetworkInfo networkInfo = ((ConnectivityManager) loader.activityContext
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, and that case counts
        // as not connected.
        boolean connected = networkInfo != null && networkInfo.isConnected();

        if (!connected) {
            loader.hideProgress();
            loader.showError(R.string.dialog_error_no_network_error);
        } else {
            String examplesName = loader.activityContext.getString(R.string.examples_name);
            Collection collection = new Collection();
            collection.setName(examplesName);
            // The collection is saved before any outfit is downloaded, because downloadOutfit
            // reads collection.getId() to attach each combination to it.
            loader.collectionService.save(collection);

            try {
                // The first argument is the step shown in the progress dialog, out of a total of
                // 5, so these calls run as steps 1 to 5. Each outfit takes one color from a
                // palette by index.
                loader.downloadOutfit(1, collection, "boheme.png", "Boheme",
                        (PaletteColor) ColorPalette.PASTEL.getColors().get(4));
                loader.downloadOutfit(2, collection, "bluejeans.png", "Blue Jeans",
                        (PaletteColor) ColorPalette.OCEAN.getColors().get(1));
                loader.downloadOutfit(3, collection, "bynight.png", "By Night",
                        (PaletteColor) ColorPalette.OCEAN.getColors().get(3));
                loader.downloadOutfit(4, collection, "casual.png", "Casual",
                        (PaletteColor) ColorPalette.OCEAN.getColors().get(1));
                loader.downloadOutfit(5, collection, "everyday.png", "Everyday",
                        (PaletteColor) ColorPalette.OCEAN.getColors().get(0));

                // The parent id is read only after parentType.save(), and the child type is created
                // with that id as its parent.
                Type parentType = new Type(examplesName, (byte) 0);
                parentType.save();
                long parentId = parentType.getId();
                Type clothType = new Type(examplesName + " 1", parentId, (byte) 0);
                loader.typeService.save(clothType);

                // These are progress steps 1 to 9 out of 9. H&M and Mango are looked up once and
                // kept in locals because several clothes share them. Each brand therefore maps to
                // one row rather than one query per cloth.
                loader.downloadCloth(1, "accessory1.png", clothType, 49.99F, findOrCreateBrand("Passigatti").getId());
                loader.downloadCloth(2, "accessory2.png", clothType, 12.99F, findOrCreateBrand("Mim").getId());
                Brand hm = findOrCreateBrand("H&M");
                loader.downloadCloth(3, "accessory3.png", clothType, 10.0F, hm.getId());
                Brand mango = findOrCreateBrand("Mango");
                loader.downloadCloth(4, "skirt1.png", clothType, 34.99F, mango.getId());
                loader.downloadCloth(5, "skirt2.png", clothType, 24.95F, hm.getId());
                loader.downloadCloth(6, "skirt3.png", clothType, 34.95F, mango.getId());
                loader.downloadCloth(7, "top1.png", clothType, 29.95F, findOrCreateBrand("Phildar").getId());
                loader.downloadCloth(8, "top2.png", clothType, 20.0F, hm.getId());
                loader.downloadCloth(9, "top3.png", clothType, 19.95F, findOrCreateBrand("Zara").getId());

                // The flag is written only after every download succeeds. After a failure
                // "first_use" stays true, so SplashScreenActivity sends the user to the tutorial
                // again on the next launch.
                loader.markTutorialSeen();
                loader.hideProgress();
                if (loader.listener != null) {
                    loader.listener.onExamplesLoaded();
                }
            } catch (SocketTimeoutException e) {
                Logger.error(loader.getClass(), e);
                loader.hideProgress();
                loader.showError(R.string.dialog_error_download_timedout);
            } catch (IOException e) {
                Logger.error(loader.getClass(), e);
                loader.hideProgress();
                loader.showError(R.string.dialog_error_download_error);
            }
        }
    }

    static void showProgressDialog(ExamplesLoader loader) {
        // Nothing is shown when the activity is finishing, because a dialog cannot be attached to
        // a window that is going away.
        if (!loader.isActivityFinishing()) {
            if (loader.progressDialog == null) {
                loader.progressDialog = new ProgressDialog(loader.activityContext);
                loader.progressDialog.setIndeterminate(true);
                loader.progressDialog.setCancelable(false);
                String message = loader.activityContext.getString(R.string.loading);
                loader.progressDialog.setMessage(message);
            }
            loader.progressDialog.show();
        }
    }

    public final void startLoading() {
        executorService.execute(new StartLoadTask(this));
    }

    public final void setListener(ExamplesListener listener) {
        this.listener = listener;
        // Setting a listener also queues a new download. Calling this twice queues two
        // DownloadTasks on the executor.
        downloadExamples();
    }

    final void downloadExamples() {
        executorService.execute(new DownloadTask(this));
    }

    /**
     * Looks up a brand by exact name and returns it. If no row matches, it creates and saves a new
     * Brand, so repeated calls with the same name reuse the stored row.
     */
    private static Brand findOrCreateBrand(String name) {
        Brand brand = Query.one(Brand.class,
                "select * from brand where name=?", name
        ).get();

        if (brand == null) {
            brand = new Brand();
            brand.setName(name);
            brand.save();
        }

        return brand;
    }

    private void downloadOutfit(int position,
                                Collection collection,
                                String image,
                                String title,
                                PaletteColor paletteColor) throws IOException {

        // The step count here is out of 5, for example position 3 shows step 3 of 5 for "By
        // Night".
        updateProgress(position, activityContext.getString(R.string.downloading_outfits), 5);

        Bitmap bitmap = downloadBitmap(image, "http://wardrobe.example/images/outfits/");

        // A null bitmap means the body could not be decoded. That outfit is skipped with no error,
        // and the remaining outfits still download.
        if (bitmap != null) {
            Combination combination = new Combination();
            combination.setName(title);
            combination.setCollectionId(collection.getId());
            combination.setPrimaryColor(paletteColor.getPrimary());
            combination.setSecondaryColor(paletteColor.getSecondary());

            combinationService.save(combination, bitmap);
        }
    }

    private void updateProgress(int progress, String message, int total) {
        // Progress is only posted here, so the dialog update happens on the main thread while the
        // download keeps running on the worker.
        mainThread.post(new UpdateProgressTask(this, message, progress, total));
    }

    final void hideProgress() {
        mainThread.post(new HideProgressTask(this));
    }

    final boolean isActivityFinishing() {
        // Assumes the injected context is an Activity. Any other Context would throw
        // ClassCastException here.
        return ((Activity) activityContext).isFinishing();
    }

    private void showError(int messageResId) {
        mainThread.post(new ShowErrorTask(this, messageResId));
    }

    private void downloadCloth(int position, String image, Type clothType, float price, long brandId) throws IOException{
        // The total is 9, matching the nine downloadCloth calls in loadExamples.
        updateProgress(position, activityContext.getString(R.string.downloading_clothes), 9);

        Bitmap bitmap = downloadBitmap(image, "http://wardrobe.example/images/cloth/");

        if (bitmap != null) {
            Cloth cloth = new Cloth();
            cloth.setPrice(price);
            cloth.setType(clothType);
            cloth.setBrandId(brandId);

            clothService.save(bitmap, cloth);
        }
    }

    /**
     * Returns null when the response body is not a decodable image. The stream is closed and the
     * connection disconnected in finally, even when the request or decoding throws.
     */
    private Bitmap downloadBitmap(String image, String baseUrl) throws IOException {
        Bitmap result = null;
        HttpURLConnection connection = new com.e.a.q()
                .a(new URL(baseUrl + image));

        InputStream inputStream = null;
        try {
            inputStream = connection.getInputStream();
            result = BitmapFactory.decodeStream(inputStream);
        } catch (UnsupportedEncodingException ex) {
            Logger.error(getClass(), ex);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            connection.disconnect();
        }

        return result;
    }

    /**
     * commit writes synchronously. "first_use" set to false is the value
     * SplashScreenActivity.onCreate reads to skip the tutorial.
     */
    final void markTutorialSeen() {
        activityContext.getSharedPreferences("tutorial", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("first_use", false)
                .commit();
    }
}
