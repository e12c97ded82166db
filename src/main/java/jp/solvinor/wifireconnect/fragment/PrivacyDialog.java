package jp.solvinor.wifireconnect.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.logging.Logger;
import app.data.log.AppPreferences;
import app.common.main.ui.ClosePrivacyDialogCoroutine;
import app.common.main.ui.PrivacyDialogNavArgs;
import app.ui.log.SelectionViewModel;

import c.a.a1;

import e.o.g0;
import e.r.f_2;

import j.i.i.d_2;
import j.k.b.n;

import jp.solvinor.wifireconnect.R;

/**
 * Dialog to show user privacy information.
 * Get request code from navigation argument.
 *
 */
public final class PrivacyDialog extends e.l.d.c_2 {

    public final f_2 viewModel = new f_2<>(
            n.a(PrivacyDialogNavArgs.class),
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
    public Dialog F0(Bundle savedInstanceState) {
        Context context = n();
        // Without a context there is nothing to build the dialog with, so the dialog from the
        // superclass is returned instead.
        if (context == null) {
            return super.F0(savedInstanceState);
        }

        return (new AlertDialog.Builder(context))
                .setMessage(
                        z(
                                R.string.privacy_dialog_message,
                                y(R.string.app_name)
                        )
                )
                .setPositiveButton(
                        R.string.dialog_close_button_label,
                        new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // The shown flag is saved before any later step, so it stays set even
                            // if one of those steps throws.
                            AppPreferences.getInstance(context).setPrivacyDialogShown(true);

                            // The store and the factory both come from the host activity, so this
                            // is the SelectionViewModel shared at activity scope, not one tied to
                            // this dialog.
                            SelectionViewModel endView = (SelectionViewModel) ((g0) d.a.a.a.a.y(
                                    PrivacyDialog.this,
                                    n.a(SelectionViewModel.class),
                                    new ActivityViewModelStore(PrivacyDialog.this),
                                    new ActivityViewModelFactory(PrivacyDialog.this)
                            )).getValue();

                            // The request code is read from the navigation arguments only when the
                            // button is pressed.
                            int requestCode = ((PrivacyDialogNavArgs) viewModel.getValue()).requestCode;

                            // A null view model ends the click with a NullPointerException before
                            // the coroutine is started.
                            if (endView == null) {
                                throw null;
                            }

                            d_2.D(a1.f, null, null,
                                    new ClosePrivacyDialogCoroutine(endView, requestCode, null), 3, null
                            );
                        }
                }).create();
    }

    @Override
    public void S() {
        super.S();
    }
}
