package co.pelrarel.app.ui.combination;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava reads the API level through the JVM's system class loader, where the Android classes are
 * the inert compile-time jar (their Build cannot initialise off a device), so Schedulers fails to
 * load. On a device that read answers the device's level; here it answers the level Robolectric
 * emulates.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatform {

	@Implementation
	protected static int resolveAndroidApiVersion() {
		return Build.VERSION.SDK_INT;
	}
}
