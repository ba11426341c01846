/*
 * Shows a non-cancelable dialog that asks whether to start a backup or a restore, then shows its
 * progress and finally its result. The three pages sit in a ViewFlipper: index 0 is the prompt, 1
 * is progress and 2 is finished. The static show methods store the mode under the isBackup
 * argument. showDefault, showProgress and showFinished each move the flipper to their page and
 * reinstall the dialog buttons' titles and listeners for it. Progress, success and error events
 * arrive over the Bus while the fragment is resumed and are applied on the UI thread.
 */
package co.pelrarel.app.ui.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.sync.backup.BackupEvents;
import co.pelrarel.app.core.sync.backup.BackupIntentService;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class BackupRestoreDialogFragment extends MaterialDialogFragment {

  @Inject
  Bus bus;
  @InjectView(R.id.backuprestore_viewflipper)
  ViewFlipper viewFlipper;
  @InjectView(R.id.backuprestore_default_text)
  TextView defaultText;
  @InjectView(R.id.backuprestore_progress_text)
  TextView progressText;
  @InjectView(R.id.backuprestore_progress_bar)
  ProgressBar progressBar;
  @InjectView(R.id.backuprestore_finished_text)
  TextView finishedText;

  public static void showBackup(FragmentActivity act) {
    show(act, true);
  }

  public static void showRestore(FragmentActivity act) {
    show(act, false);
  }

  /**
   * Picks the button titles and the dialog title from the mode and sets the content layout. It
   * stores isBackup as an argument, which showDefault and showProgress read back later. The dialog
   * is shown with an empty tag.
   */
  private static void show(FragmentActivity act, boolean isBackup) {
    BackupRestoreDialogFragment dialog = new BackupRestoreDialogFragment();
    Bundle arguments = Arguments.create()
        .setRightButtonTitle(
            act.getString(isBackup ? R.string.dialog_backup_button
                : R.string.dialog_restore_button))
        .setLeftButtonTitle(act.getString(android.R.string.cancel))
        .setTitle(act.getString(isBackup ? R.string.dialog_backup_title
            : R.string.dialog_restore_title)).setContentResId(R.layout.dialog_backup_restore)
        .build();
    arguments.putBoolean("isBackup", isBackup);
    dialog.setArguments(arguments);
    dialog.show(act.getSupportFragmentManager(), "");
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // A new dialog opens on the prompt. A recreated one sets the pages' texts on the prompt too,
    // then returns to the page saved in onSaveInstanceState, which also reinstalls that page's
    // button listeners, and to the result text shown there.
    int flipIndex = 0;
    if (savedInstanceState != null && savedInstanceState.containsKey("flipIndex")) {
      flipIndex = savedInstanceState.getInt("flipIndex", 0);
    }

    showDefault();
    switch (flipIndex) {
      case 1:
        showProgress();
        break;
      case 2:
        showFinished();
        // savedInstanceState cannot be null here, since a flipIndex of 2 can only come from a
        // saved bundle.
        finishedText.setText(savedInstanceState.getCharSequence("finishedText"));
        break;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The displayed page index and the result text are kept; listeners are rebuilt from them.
    outState.putInt("flipIndex", viewFlipper.getDisplayedChild());
    outState.putCharSequence("finishedText", finishedText.getText());
    super.onSaveInstanceState(outState);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);

    // setCancelable(false) blocks dismissal by the back key and the next line blocks touches
    // outside the dialog, so it closes only through its own button listeners.
    setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);

    return dialog;
  }

  private void showDefault() {
    // Steps back one child at a time until the prompt at index 0 shows; from page 2 this takes two
    // showPrevious calls.
    while (viewFlipper.getDisplayedChild() > 0) {
      viewFlipper.showPrevious();
    }

    // A missing argument falls back to backup mode.
    final boolean isBackup = getArguments().getBoolean("isBackup", true);
    // The texts of all three pages are set here, so the progress and finished pages show the
    // mode's messages even when reached directly. An error event later replaces finishedText.
    if (isBackup) {
      defaultText.setText(getString(R.string.dialog_backup_default_message));
      progressText.setText(getString(R.string.dialog_backup_progress_message));
      finishedText.setText(getString(R.string.dialog_backup_finished_message));
    } else {
      defaultText.setText(getString(R.string.dialog_restore_default_message));
      progressText.setText(getString(R.string.dialog_restore_progress_message));
      finishedText.setText(getString(R.string.dialog_restore_finished_message));
    }

    // Cancel posts OnCancel on the Bus before dismissing. dismissAllowingStateLoss lets the dialog
    // close even after its state has been saved.
    setLeftButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bus.post(new BackupEvents.OnCancel());
        dismissAllowingStateLoss();
      }
    });
    setRightButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Starts the service for the chosen mode and switches to the progress page at once, before
        // any progress event arrives.
        if (isBackup) {
          BackupIntentService.startBackup(getActivity());
        } else {
          BackupIntentService.startRestore(getActivity());
        }

        showProgress();
      }
    });
  }

  private void showProgress() {
    // The two loops reach index 1 from either side: from 0 with one showNext, from 2 with one
    // showPrevious.
    while (viewFlipper.getDisplayedChild() < 1) {
      viewFlipper.showNext();
    }
    while (viewFlipper.getDisplayedChild() > 1) {
      viewFlipper.showPrevious();
    }

    setLeftButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bus.post(new BackupEvents.OnCancel());
        dismissAllowingStateLoss();
      }
    });

    final boolean isBackup = getArguments().getBoolean("isBackup", true);
    // During a restore the right button has an empty title and its click does nothing, so a
    // restore can only be cancelled. During a backup the Hide button dismisses the dialog without
    // posting OnCancel.
    setRightButtonTitle(isBackup ? getString(R.string.hide) : "");
    setRightButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isBackup) {
          dismissAllowingStateLoss();
        }
      }
    });
  }

  private void showFinished() {
    while (viewFlipper.getDisplayedChild() < 2) {
      viewFlipper.showNext();
    }

    // The cancel title is cleared and only OK remains, and OK dismisses the dialog.
    setLeftButtonTitle("");
    setRightButtonTitle(getString(android.R.string.ok));
    setRightButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissAllowingStateLoss();
      }
    });
  }

  /**
   * Otto delivers an event on the thread that posted it, so each handler moves its view changes
   * onto the UI thread.
   */
  @Subscribe
  public void onEvent(final BackupEvents.OnProgress event) {
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // A progress event that arrives while the prompt is showing switches to the progress page.
        // On the finished page the page stays as it is and only the bar changes.
        if (viewFlipper.getDisplayedChild() == 0) {
          showProgress();
        }

        progressBar.setProgress(event.getPercentDone());
      }
    });
  }

  @Subscribe
  public void onEvent(final BackupEvents.OnSuccess event) {
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        showFinished();
      }
    });
  }

  @Subscribe
  public void onError(final BackupEvents.OnError event) {
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        showFinished();
        // The error's localized message replaces the mode's finished text that showDefault set.
        finishedText.setText(event.getLocalizedMessage(getActivity().getApplicationContext()));
      }
    });
  }

  @Override
  public void onPause() {
    super.onPause();
    // The fragment is subscribed only between onResume and onPause, so events posted while it is
    // paused do not reach it.
    bus.unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    bus.register(this);
  }
}
