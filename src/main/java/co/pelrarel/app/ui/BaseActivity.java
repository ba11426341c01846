/*
 * Base for the app's activities. It gives each activity its own Dagger object graph, extended from
 * the application graph with an ActivityModule for that activity. It injects the activity before
 * the framework's onCreate runs. Each lifecycle callback is logged, and a Flurry session is opened
 * in onStart and closed in onStop.
 */
package co.pelrarel.app.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import co.pelrarel.app.ActivityModule;
import co.pelrarel.app.PelraRelApplication;
import co.pelrarel.app.util.LogUtils;

import com.flurry.android.FlurryAgent;

import dagger.ObjectGraph;

public class BaseActivity extends AppCompatActivity {

    private ObjectGraph objectGraph;

    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    /**
     * The view's context must be a BaseActivity whose onCreate has already run, or the cast or the
     * graph lookup fails.
     */
    public static void inject(View view) {
        ((BaseActivity) view.getContext()).getObjectGraph().inject(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(getClass(), "activity created");
        objectGraph = ((PelraRelApplication) getApplication()).getObjectGraph();
        // plus returns a child graph, so activity-level bindings sit on top of the application
        // ones without changing them.
        objectGraph = objectGraph.plus(new ActivityModule(this));
        // Injection happens before super.onCreate, so subclasses' @Inject fields are set by the
        // time their own onCreate code runs after calling super.
        objectGraph.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        LogUtils.v(getClass(), "activity started");
        // Paired with onEndSession in onStop, so each visible period counts as one session.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        super.onStart();
    }
    @Override
    protected void onResume() {
        LogUtils.v(getClass(), "activity resumed");
        super.onResume();
    }
    @Override
    protected void onPause() {
        LogUtils.v(getClass(), "activity paused");
        super.onPause();
    }
    @Override
    protected void onStop() {
        LogUtils.v(getClass(), "activity stopped");
        FlurryAgent.onEndSession(this);
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        LogUtils.v(getClass(), "activity destroyed");
        super.onDestroy();
    }
    @Override
    protected void onRestart() {
        LogUtils.v(getClass(), "activity restarted");
        super.onRestart();
    }

}
