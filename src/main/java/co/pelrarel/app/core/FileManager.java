/*
 * Static helpers for image files on external storage. They map the storage state to an error
 * string resource and locate or create a temp directory under the app's external files dir. They
 * also make millisecond-based names and a fixed-name temp image file. `migrateImages` runs once
 * per install on a background thread. It re-encodes every PNG in the app's data directories with
 * `COMPRESS_FORMAT` and `COMPRESS_QUALITY`, replacing each file in place. Only after every
 * directory is processed without an exception does it record completion through `UserInfos`.
 */
package co.pelrarel.app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import co.pelrarel.app.R;
import co.pelrarel.app.UserInfos;
import co.pelrarel.app.util.FileUtils;
import co.pelrarel.app.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileManager {

	/**
	 * True on API 17 (Jelly Bean MR1) and later.
	 */
	public static final Boolean IS_WEBP_COMPAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	public static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	/**
	 * 80 when `IS_WEBP_COMPAT` is true, else 100. PNG is lossless, so `Bitmap.compress` ignores
	 * this value while `COMPRESS_FORMAT` stays PNG.
	 */
	public static final Integer COMPRESS_QUALITY = IS_WEBP_COMPAT ? 80 : 100;

	/**
	 * Returns 0 when storage is mounted read-write, otherwise an error string id. For example,
	 * `MEDIA_SHARED` gives `file_error_shared`, and `MEDIA_UNMOUNTED` falls to
	 * `file_error_not_available`.
	 */
	public static int checkSDCardWriteable() {
		String state = Environment.getExternalStorageState();
		int message = 0;
		if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
			message = R.string.file_error_readonly;
		else if (state.equals(Environment.MEDIA_SHARED))
			message = R.string.file_error_shared;
		else if (!state.equals(Environment.MEDIA_MOUNTED))
			message = R.string.file_error_not_available;
		return message;
	}
	
	public static File getTmpDir(Context context) throws IOException {
        File externalFile = context.getExternalFilesDir(null);
        // `getExternalFilesDir` returns null when external storage is unavailable; that case
        // becomes an `IOException` here.
        if (externalFile == null) {
            throw new IOException("external storage is not available");
        }
        String externalPath = externalFile.getAbsolutePath();
        File tmpDir = new File(externalPath + File.separator + "tmp_files");
		if (!tmpDir.exists()) {
			// `mkdir` creates only the last level, which works because `getExternalFilesDir`
			// returns an existing directory.
			if (!tmpDir.mkdir()) {
				throw new IOException("cannot create tmp_files dir. [" + tmpDir.getAbsolutePath() + "]");
			}
		}
		return tmpDir;
	}
	
	public static String newFileName() {
		Date today = new Date();
		long millis = today.getTime();
		// Two calls in the same millisecond return the same name.
		return String.valueOf(millis);
	}

    public static File createTmpFile(Context context, Bitmap.CompressFormat format) throws IOException {
        File tmpDir = getTmpDir(context);
        File imgDir = new File(tmpDir, "cache");
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
              
        // The name depends only on the format, e.g. PNG gives "PelraRel.png" in tmp_files/cache,
        // so every call returns the same file. `createNewFile` leaves an existing file and its
        // contents untouched.
        final File img = new File(imgDir, "PelraRel." + format.name().toLowerCase());
        img.createNewFile();
        return img;
    }

    public static void migrateImages(final Context ctx, final UserInfos userInfos) {
        if (!userInfos.hasMigratedImages()) {
            // A new single-thread executor is made per call, and `shutdown` still lets the queued
            // task run to completion.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each value of the returned map is one data directory whose files are
                        // scanned.
                        Collection<File> dirs = FileUtils.getPelraRelDataDirectories(ctx).values();
                        for (File dir : dirs) {
                            LogUtils.v(FileManager.class, "Converting images in '" + dir.getName() + "'");
                            List<File> files = FileUtils.getAllFilesIn(dir);
                            for (File file : files) {
                                // Only PNG files are converted
                                if (FileUtils.isPNG(file)) {
                                    LogUtils.d(FileManager.class, "Converting... " + file.getAbsolutePath());
                                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                    // A file that does not decode is left as it is
                                    if (bitmap == null) {
                                        continue;
                                    }
                                    bitmap.setHasAlpha(true);
                                    // Written beside the original, which it replaces only once complete
                                    File converted = new File(file.getPath() + ".tmp");
                                    FileOutputStream out = null;
                                    try {
                                        out = new FileOutputStream(converted);
                                        // The rename happens only after a successful compress, so
                                        // a failed encode leaves the original PNG in place.
                                        if(bitmap.compress(COMPRESS_FORMAT, COMPRESS_QUALITY, out) && converted.renameTo(file)) {
                                            LogUtils.v(FileManager.class, "... OK " + file.getAbsolutePath());
                                        }
                                    } finally {
                                        if (out != null) {
                                            out.close();
                                        }
                                        // After a successful rename the .tmp path no longer
                                        // exists, so this removes only a leftover partial file.
                                        converted.delete();
                                    }
                                }
                            }
                        }
                        LogUtils.v(FileManager.class, "OK, all images are converted.");
                        // Reached only when every file was handled without an exception. Any
                        // exception, including from `close`, skips this, so the next call runs the
                        // whole conversion again, including files already converted.
                        userInfos.setHasMigratedImages();
                    } catch (Exception ex) {
                        LogUtils.error(FileManager.class, "Error converting files", ex);
                    }
                }
            });
            executor.shutdown();

        }
    }
}
