package co.pelrarel.app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import co.pelrarel.app.AppTest;
import co.pelrarel.app.R;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.login.FirstUseActivity;
import co.pelrarel.app.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import se.emilsjolander.sprinkles.Query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AuthTest extends AppTest {

	@Test
	public void tryTheAppSavesDefaultDataAndOpensMainScreen() {
		final FirstUseActivity first = Robolectric.buildActivity(FirstUseActivity.class).setup().get();
		first.findViewById(R.id.first_use_try_button).performClick();
		waitFor("the main screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return first.isFinishing();
			}
		});
		MainActivity main = next(first, MainActivity.class);
		String[] types = app.getResources().getStringArray(R.array.default_clothing_types);
		assertEquals(types.length * 2, Query.many(Type.class, "select * from type").get().size());
		assertEquals(app.getResources().getStringArray(R.array.default_collections).length,
				Query.many(Collection.class, "select * from collection").get().size());
		ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(main.getSharedPreferences("user_infos", 0).getBoolean("try_app", false));
	}
}
