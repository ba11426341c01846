/*
 * Static helpers for the app's external-storage folder. checkSDCardWriteable maps the storage
 * state to a message resource or 0. getPelraRelExternalDir ensures the app folder exists, and
 * createTmpFile builds on it to hand out a cache file.
 */
package co.pelrarel.app.core.file;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import co.pelrarel.app.R;

import java.io.File;
import java.io.IOException;

public class FileManager {

	public static final Boolean IS_WEBP_COMPAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	public static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	/**
	 * On API 17 and up this is 80, otherwise 100.
	 */
	public static final Integer COMPRESS_QUALITY = IS_WEBP_COMPAT ? 80 : 100;

	/**
	 * Returns 0 only when storage is mounted read-write; every other state, including unknown
	 * ones, yields a string resource id to show the user.
	 */
	public static int checkSDCardWriteable() {
		int message;
		final String state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			message = R.string.sdLockedMsg;
		} else if (state.equals(Environment.MEDIA_SHARED)) {
			message = R.string.sdSharedMsg;
		} else if (state.equals(Environment.MEDIA_MOUNTED)) {
			message = 0;
		} else {
			message = R.string.sdResErrorMsg;
		}

		return message;
	}

	public static File getPelraRelExternalDir() throws IOException {
		final File sdCardDir = Environment.getExternalStorageDirectory();
		final String sdCard = sdCardDir.getAbsolutePath();
		final File pelraRelFile = new File(sdCard + File.separator + "PelraRel") ;
		// mkdir makes only this last level, so the storage root must already exist; the exists
		// check comes first because mkdir returns false for a folder already there.
		if(!pelraRelFile.exists() && !pelraRelFile.mkdir()){
			throw new IOException("cannot create PelraRel dir. ["+pelraRelFile.getAbsolutePath()+"]");
		}
		return pelraRelFile;
	}

	public static File createTmpFile(Bitmap.CompressFormat format) throws IOException {
		File pelrarelExterneDir = getPelraRelExternalDir();
		File cacheDir = new File(pelrarelExterneDir, "cache");
		if(!cacheDir.exists()) {
			// The mkdirs result is not checked; if the folder is still missing, createNewFile
			// below throws IOException.
			cacheDir.mkdirs();
		}
		// The name depends only on the format, e.g. PNG gives PelraRel.png, so every call
		// returns the same path and an existing file is kept.
		File tmpFile = new File(cacheDir, "PelraRel." + format.name().toLowerCase());
		tmpFile.createNewFile();
		return tmpFile;
	}
}
