/*
 * Base fragment that logs each lifecycle callback and records a screen view in onCreate. It
 * injects itself from the host activity's object graph in onActivityCreated. The static inject
 * helpers do the same for support and framework fragments, and they require the host to be a
 * BaseActivity whose graph is already built.
 */
package co.pelrarel.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import co.pelrarel.app.MDTracker;
import co.pelrarel.app.util.LogUtils;

import dagger.ObjectGraph;

@SuppressWarnings("all")
public class BaseFragment extends Fragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.v(getClass(), "onAttach");
    }

    /**
     * Protected so subclasses can override how or whether the screen is tracked. It is called from
     * every onCreate.
     */
    protected void trackScreen() {
        MDTracker.trackScreen(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.v(getClass(), "onCreate");
        trackScreen();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.v(getClass(), "onActivityCreated");
        // Injection waits until the host activity exists, so @Inject fields are still null in
        // onCreate and onCreateView.
        inject(this);
    }

    public static void inject(android.support.v4.app.Fragment fragment) {
        // The fragment must be attached to a BaseActivity; a detached fragment or another host
        // type makes this throw.
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        ObjectGraph objectGraph = activity.getObjectGraph();
        objectGraph.inject(fragment);
    }

    public static void inject(android.app.Fragment fragment) {
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        ObjectGraph objectGraph = activity.getObjectGraph();
        objectGraph.inject(fragment);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.v(getClass(), "onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.v(getClass(), "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.v(getClass(), "onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.v(getClass(), "onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.v(getClass(), "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.v(getClass(), "onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.v(getClass(), "onResumew");
    }

}
