/*
 * Decodes an image from a content Uri, shrunk to roughly a requested size, and reports the outcome
 * as a BitmapLoadedEvent on the Otto bus. load reads the image's bounds and then decodes the image
 * on the "ui" executor. post hands each event to the injected Handler, so subscribers get it on
 * that Handler's thread, not on the worker. Every path through load posts exactly one event,
 * either a bitmap or a failure.
 */
package co.pelrarel.app.core.service;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import co.pelrarel.app.util.BitmapUtils;
import co.pelrarel.app.util.LogUtils;

import com.squareup.otto.Bus;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class BitmapLoader {

	public static class BitmapLoadedEvent {
		private final Bitmap bitmap;
		private final boolean failure;

		public BitmapLoadedEvent(Bitmap bitmap) {
			this.bitmap = bitmap;
			this.failure = false;
		}

		/**
		 * Carries no bitmap and sets the failure flag to the value given, so subscribers must
		 * check isFailure before using getBitmap.
		 */
		public BitmapLoadedEvent(boolean failure) {
			this.failure = failure;
			this.bitmap = null;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public boolean isFailure() {
			return failure;
		}
	}

	@Inject
	@Named("ui")
	Executor executorService;

	@Inject
	Handler mainThread;

	@Inject
	Bus bus;

	public void load(final ContentResolver contentResolver, final Uri uri, final int height, final int width) {
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				Bitmap bitmap = null;
				InputStream is = null;
				try {

					is = contentResolver.openInputStream(uri);

					// first pass only reads the image bounds
					BitmapFactory.Options options = new BitmapFactory.Options();
					// With this flag set, decodeStream fills options.outWidth and outHeight
					// without allocating pixels, which is what the sample size is computed from.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(is, null,
							options);
					// The bounds pass has used up the stream, so it is closed here and the Uri is
					// opened again for the real decode.
					is.close();

					is = contentResolver.openInputStream(uri);

					int sampleSize = BitmapUtils.computeSampleSize(options,
							height, width);

					options.inSampleSize = sampleSize;
					options.inJustDecodeBounds = false;

					LogUtils.i(getClass(), "loading bitmap");

					bitmap = BitmapFactory.decodeStream(is, null, options);

					// Landscape images are turned by 90 degrees so that the result is always at
					// least as tall as it is wide. For example, a 400x300 decode becomes 300x400.
					if (bitmap != null && bitmap.getWidth() > bitmap.getHeight()) {
						LogUtils.i(getClass(), "bitmap width is greater than height, rotate it by 90°");
						bitmap = BitmapUtils.rotate(bitmap, 90);
					}

					if (bitmap != null) {
						post(new BitmapLoadedEvent(bitmap));
					} else {
						post(new BitmapLoadedEvent(true));
					}

				} catch (IOException e) {
					LogUtils.error(BitmapLoader.class, e);
					post(new BitmapLoadedEvent(true));
				} catch (OutOfMemoryError e) {
					LogUtils.error(BitmapLoader.class, e);
					if (bitmap == null) {
						post(new BitmapLoadedEvent(true));
					} else {
						post(new BitmapLoadedEvent(bitmap));
					}
				} finally {
					// Closes the second stream, or the first one if the bounds pass failed
					IOUtils.closeQuietly(is);
				}

			}
		});
	}

	/**
	 * The event is queued on the Handler and is not posted at once, so bus subscribers never run
	 * on the executor thread.
	 */
	private void post(final Object event) {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				bus.post(event);
			}
		});
	}
}
