/*
 * Tests the example wardrobe download started by the empty clothes tab's button. imagesHost opens
 * a local server and installs a default ProxySelector that sends requests for assets.example to
 * it. directRoute restores the selector and closes the server after each test. The tests poll the
 * database through Sprinkles, the tabs' grid adapters, and the dialogs shown through ShadowDialog.
 */
package co.pelrarel.app.ui.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import co.pelrarel.app.AppTest;
import co.pelrarel.app.R;
import co.pelrarel.app.model.Brand;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.GridFragment;
import co.pelrarel.app.ui.cloth.gallery.ClothGridFragment;
import co.pelrarel.app.ui.combination.CombinationGridFragment;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import se.emilsjolander.sprinkles.Query;

import static co.pelrarel.app.ui.main.MainScreenTest.fragment;
import static co.pelrarel.app.ui.main.MainScreenTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The example wardrobe, loaded through the empty clothes tab's button, against the local images host (assets.example).
 */
public class ExamplesTest extends AppTest {

	/**
	 * The selector in force when the class loads. It is restored after each test and routes every
	 * host except assets.example.
	 */
	private static final ProxySelector DIRECT = ProxySelector.getDefault();

	/**
	 * The local server currently listening; imagesHost replaces it and directRoute closes it.
	 */
	private ServerSocket host;

	@After
	public void directRoute() throws IOException {
		ProxySelector.setDefault(DIRECT);
		if (host != null) {
			host.close();
		}
	}

	@Test
	public void downloadButtonOfTheEmptyTabLoadsTheExampleWardrobe() {
		// startMain and fragment are shared from MainScreenTest.
		MainActivity main = startMain();
		final ClothGridFragment clothes = download(main);
		final CombinationGridFragment outfits = fragment(main, CombinationGridFragment.class);
		// The full example set is 9 clothes and 5 outfits, and the progress dialog must also have
		// closed.
		waitFor("the examples in both tabs", () -> count(Cloth.class) == 9 && !progressShowing()
				&& shown(clothes) == 9 && shown(outfits) == 5);

		String name = app.getString(R.string.examples_name);
		List<Collection> collections = Query.many(Collection.class, "select * from collection").get().asList();
		// The download adds one collection, named after examples_name, holding all 5 outfits.
		assertEquals(1, collections.size());
		assertEquals(name, collections.get(0).getName());
		assertEquals(5, Query.many(Combination.class, "select * from combination where collection_id=?",
				collections.get(0).getId()).get().size());
		// The type named after the examples plus " 1" has as parent the type with the examples'
		// name, and all 9 clothes are of this subtype.
		Type type = Query.one(Type.class, "select * from type where name=?", name + " 1").get();
		assertEquals(name, Query.one(Type.class, "select * from type where id=?", type.getParentId()).get().getName());
		assertEquals(9, Query.many(Cloth.class, "select * from cloth where type=?", type.getId()).get().size());
		assertEquals(6, count(Brand.class));
	}

	/**
	 * Without a network, then with a transfer that breaks, the error dialog offers its retry; the
	 * last retry reaches a host that lacks one picture, which is skipped.
	 */
	@Test
	public void failuresShowTheErrorDialogWithItsRetryAndAMissingPictureIsSkipped() throws Exception {
		MainActivity main = startMain();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// The real network info is kept so it can be restored; a null active network leads to the
		// no-network error.
		shadowOf(cm).setActiveNetworkInfo(null);
		download(main);
		Button retry = errorDialog(R.string.dialog_error_no_network_error);
		// Nothing was saved before the failure.
		assertEquals(0, count(Collection.class));

		shadowOf(cm).setActiveNetworkInfo(network);
		// With no missing name, the host cuts every transfer after 10 bytes, so the retry leads to
		// the download error.
		imagesHost(null);
		retry.performClick();
		retry = errorDialog(R.string.dialog_error_download_error);

		// Now every path is served in full, except those containing top3.png, which get a 404.
		imagesHost("top3.png");
		retry.performClick();
		// 8 clothes are one fewer than the full 9: the cloth whose picture is missing is skipped,
		// and the rest still load.
		waitFor("the examples", () -> count(Cloth.class) == 8 && !progressShowing());
		assertEquals(5, count(Combination.class));
		assertEquals(1, count(Collection.class));
		assertEquals(2, count(Type.class));
	}

	private ClothGridFragment download(MainActivity main) {
		final ClothGridFragment clothes = fragment(main, ClothGridFragment.class);
		// Waits until the tab has made its empty view, which holds the download button.
		waitFor("the empty tab", () -> clothes.getEmptyView() != null);
		clothes.getEmptyView().findViewById(R.id.empty_download_button).performClick();
		return clothes;
	}

	private static int count(Class<? extends se.emilsjolander.sprinkles.Model> model) {
		// The table name comes from the lower-cased simple class name, so Cloth maps to "cloth"
		// and Brand to "brand".
		String table = model.getSimpleName().toLowerCase();
		return Query.many(model, "select * from " + table).get().size();
	}

	private static int shown(GridFragment tab) {
		GridView grid = tab.getGrid();
		if (grid.getVisibility() != View.VISIBLE || grid.getAdapter() == null) {
			return 0;
		}
		// The grid's adapter is a StickyGridHeadersBaseAdapterWrapper, and the item count is taken
		// from the adapter it wraps.
		return ((StickyGridHeadersBaseAdapterWrapper) grid.getAdapter()).getWrappedAdapter().getCount();
	}

	private static boolean progressShowing() {
		// Reports true while any shown ProgressDialog is still showing.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog && d.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Waits for the error dialog with the given message and returns its "try again" button.
	 */
	private Button errorDialog(final int message) {
		final String text = app.getString(message);
		waitFor("the error dialog", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// No dialog may have been shown yet. The message is the first child of
			// dialog_container.
			View container = d == null ? null : d.findViewById(R.id.dialog_container);
			return container != null && d.isShowing()
					&& text.equals(((TextView) ((ViewGroup) container).getChildAt(0)).getText().toString());
		});
		// The retry is the dialog_cancel button, checked by its text.
		Button retry = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel);
		assertEquals(app.getString(R.string.try_again), retry.getText().toString());
		return retry;
	}

	/**
	 * The images host as the app reaches it: a proxy for assets.example that serves a picture of
	 * its own for every path except the missing one (404), or, without one, drops every transfer
	 * after its first bytes.
	 */
	private void imagesHost(final String missing) throws IOException {
		// Only one host listens at a time, so the previous one is closed first.
		if (host != null) {
			host.close();
		}
		// Port 0 picks a free port, bound to the loopback address with a backlog of 50.
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		host = server;
		// One blank 120 by 160 PNG is served for every path that is not missing.
		BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		final byte[] png = bytes.toByteArray();
		// Accepts until the server closes. Closing makes accept throw, which is caught, and the
		// isClosed check then ends the loop.
		new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket s = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(),
							StandardCharsets.ISO_8859_1));
					String request = in.readLine();
					// Reads and discards the request headers up to the blank line so that only the
					// request line is used.
					for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
					}
					// Through an HTTP proxy, the request line carries the full URL, so it contains
					// the picture's name.
					boolean lacks = missing != null && request.contains(missing);
					OutputStream out = s.getOutputStream();
					// Content-Length always announces the whole PNG. With no missing name only 10
					// bytes follow before the socket closes, so the client gets a cut-off body.
					out.write(((lacks ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Length: "
							+ (lacks ? 0 : png.length) + "\r\nConnection: close\r\n\r\n")
							.getBytes(StandardCharsets.ISO_8859_1));
					if (!lacks) {
						out.write(png, 0, missing == null ? 10 : png.length);
					}
					out.flush();
				} catch (IOException e) {
					// closed
				}
			}
		}).start();
		// An HTTP proxy that points at the local server, so a URL on assets.example is sent to it
		// as is.
		final Proxy proxy = new Proxy(Proxy.Type.HTTP, server.getLocalSocketAddress());
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Only assets.example goes to the local proxy; every other host uses the selector
				// saved at class load.
				return "assets.example".equals(uri.getHost()) ? Collections.singletonList(proxy) : DIRECT.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}
}
