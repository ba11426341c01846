/*
 * Returns a file URI for the single shared temporary cache file that is named for FileManager's
 * compress format.
 */
package co.pelrarel.app.core.file;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

public final class ClothesFileManager {

	public static Uri createTempClothFile() throws IOException {
		File f = FileManager.createTmpFile(FileManager.COMPRESS_FORMAT);
		return Uri.fromFile(f);
	}
}
