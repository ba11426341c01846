/*
 * A screen that hosts the outfit editor fragment and asks for confirmation before leaving once
 * editing has started. onCreate sets the container layout and registers the activity on the
 * injected Otto bus. It then reuses the editor fragment restored by the fragment manager, or
 * creates one from the "outfit" parcelable extra. On back, the activity finishes at once if
 * editing has not started; otherwise it shows the confirmation dialog. That dialog's OK button
 * posts ExitConfirmedEvent, which returns through the bus to onExitConfirmed and finishes the
 * activity. Activity results are passed on to the editor fragment.
 */
package co.pelrarel.app.ui.combination;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.ui.BaseActivity;
import co.pelrarel.app.ui.view.MaterialDialogFragment;
import co.pelrarel.app.util.AnimatorUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class AddCombinationActivity extends BaseActivity {

    @Inject
    Bus bus;

    private OutfitEditorFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment_container);
        ButterKnife.inject(this);
        // Registering here and unregistering in onDestroy keeps the subscription across pause and
        // stop, so a confirmation posted at any time before destruction still reaches
        // onExitConfirmed.
        bus.register(this);
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    private void afterViews() {
        // After recreation the fragment manager has restored the editor fragment, which is kept.
        fragment = (OutfitEditorFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            return;
        }
        Combination outfit = getIntent().getParcelableExtra("outfit");
        fragment = OutfitEditorFragment.create(outfit);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // fragment is assigned during onCreate in afterViews, so it is set before any back press
        // or activity result arrives.
        if (!fragment.hasStartedEditing()) {
            AnimatorUtils.finishSecondaryActivityTransition(this);
        } else {
            ExitConfirmationDialogFragment.show(this);
        }
    }

    @Subscribe
    public void onExitConfirmed(ExitConfirmedEvent e) {
        AnimatorUtils.finishSecondaryActivityTransition(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the editor fragment, whatever its request code.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An empty event posted by the dialog's OK button; its type alone triggers the finish.
     */
    public static class ExitConfirmedEvent {}

    /**
     * A confirmation dialog built on MaterialDialogFragment. Its bus field is filled by the Dagger
     * inject adapter, and label is bound by the ButterKnife view injector before onActivityCreated
     * runs.
     */
    public static class ExitConfirmationDialogFragment extends MaterialDialogFragment {

        @Inject
        Bus bus;

        @InjectView(R.id.dialog_label)
        TextView label;

        public static void show(FragmentActivity activity) {
            ExitConfirmationDialogFragment dialogFragment = new ExitConfirmationDialogFragment();

            Bundle args = MaterialDialogFragment.Arguments.create()
                    .setRightButtonTitle(activity.getString(android.R.string.ok))
                    .setLeftButtonTitle(activity.getString(android.R.string.cancel))
                    .setTitle(activity.getString(R.string.dialog_exit))
                    .setContentResId(R.layout.dialog_one_label)
                    .build();
            dialogFragment.setArguments(args);
            dialogFragment.show(activity.getSupportFragmentManager(), "");
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            String message = getString(R.string.dialog_title_exit_create_outfit);
            label.setText(message);
            setLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismissAllowingStateLoss closes the dialog even if the activity's state has
                    // already been saved, where a plain dismiss would throw.
                    dismissAllowingStateLoss();
                }
            });
            setRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK does not dismiss the dialog itself. Finishing the activity in response to
                    // this event tears the dialog down with it.
                    bus.post(new ExitConfirmedEvent());
                }
            });
        }
    }
}
