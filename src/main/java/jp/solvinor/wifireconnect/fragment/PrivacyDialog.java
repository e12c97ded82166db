/*
 * Shows a privacy message with the app name inserted and a close button. Pressing close first
 * stores in AppPreferences that the dialog was closed. It then gets the SelectionViewModel held by
 * the host activity and reads the request code from the navigation arguments. Finally it launches
 * ClosePrivacyDialogCoroutine in GlobalScope with both values.
 */
package jp.solvinor.wifireconnect.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.logging.Logger;
import app.data.log.AppPreferences;
import app.common.main.ui.ClosePrivacyDialogCoroutine;
import app.ui.log.SelectionViewModel;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import jp.solvinor.wifireconnect.R;

/**
 * Dialog to show user privacy information.
 * Get request code from navigation argument.
 *
 */
public final class PrivacyDialog extends DialogFragment {

    /**
     * The bundle is read on the first getValue(), at click time, so missing arguments throw
     * IllegalStateException then, not when the dialog is created.
     */
    public final NavArgsLazy args = new NavArgsLazy<>(
            Reflection.getOrCreateKotlinClass(app.ui.log.PrivacyDialogArgs.class),
            new PrivacyDialogArgs(PrivacyDialog.this)
    );

    public PrivacyDialog() {
        Logger.forClass(PrivacyDialog.class);
    }

    /**
     * Create show privacy information dialog.
     * After close, it is saved in the preferences that the dialog has been shown.
     *
     * @param savedInstanceState Saved instance state.
     * @return Show privacy information dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        // A detached fragment has no context; the base dialog is returned with no message or
        // button.
        if (context == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        // The app_name string is passed as a format argument to privacy_dialog_message, so the
        // message text must have a placeholder for it.
        return (new AlertDialog.Builder(context))
                .setMessage(
                        getString(
                                R.string.privacy_dialog_message,
                                getString(R.string.app_name)
                        )
                )
                .setPositiveButton(
                        R.string.dialog_close_button_label,
                        new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // The preference is written before the view model and argument
                            // lookups, so it is saved even if either of those later throws.
                            AppPreferences.create(context).setPrivacyDialogClosed(true);

                            // The store and the factory both come from requireActivity(), so this
                            // returns the activity-scoped instance shared with other fragments of
                            // the same activity. It throws if the fragment is no longer attached.
                            SelectionViewModel selectionViewModel = (SelectionViewModel) ((ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(
                                    PrivacyDialog.this,
                                    Reflection.getOrCreateKotlinClass(SelectionViewModel.class),
                                    new ActivityViewModelStore(PrivacyDialog.this),
                                    new ActivityViewModelFactory(PrivacyDialog.this)
                            )).getValue();

                            // Read at click time because the arguments are only needed once the
                            // user closes the dialog.
                            int requestCode = ((app.ui.log.PrivacyDialogArgs) args.getValue()).requestCode;

                            if (selectionViewModel == null) {
                                throw null;
                            }

                            // CoroutineStart.DEFAULT schedules the coroutine at once. GlobalScope
                            // keeps it alive after the dialog is dismissed.
                            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    new ClosePrivacyDialogCoroutine(selectionViewModel, requestCode, null)
                            );
                        }
                }).create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
