/*
 * Shows a dialog with one menu item; tapping it logs the call and launches DeleteBeforeCoroutine
 * with the item id taken from the navigation arguments. Those arguments are read lazily through
 * LongPressMenuArgs, which supplies the fragment's bundle.
 */
package jp.solvinor.wifireconnect.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.logging.Logger;
import app.ui.log.DeleteBeforeCoroutine;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.NavArgsLazy;

import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.GlobalScope;

import static app.core.wifi.model.ModelKt.launchWithModel;

import jp.solvinor.wifireconnect.R;

/**
 * Long press menu dialog with an item to delete logs.
 * Get item id from navigation argument.
 *
 */
public final class LongPressMenu extends DialogFragment {

    public final Logger logger = Logger.forClass(LongPressMenu.class);

    /**
     * Lazy, so the bundle is first read by args.getValue() inside the click handler. A fragment
     * without arguments fails with IllegalStateException only when the item is tapped.
     */
    public final NavArgsLazy args = new NavArgsLazy<>(
            Reflection.getOrCreateKotlinClass(app.ui.log.LongPressMenuArgs.class),
            new LongPressMenuArgs(LongPressMenu.this)
    );

    /**
     * Create delete logs menu of long press item.
     *
     * @param savedInstanceState Saved instance state.
     * @return Delete logs menu dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        // With no attached context, the base dialog is returned and it has no items.
        if (context == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        // The array holds a single entry, so `which` can only be 0, and the listener does not
        // check it.
        CharSequence[] items = new CharSequence[1];
        items[0] = context.getString(R.string.log_delete_logs_menu_item);

        return (new AlertDialog.Builder(context))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        logger.logCaller();
                        // GlobalScope is not cancelled when the dialog is dismissed or destroyed,
                        // so the coroutine keeps running after the fragment goes away.
                        launchWithModel(GlobalScope.INSTANCE, new DeleteBeforeCoroutine(((app.ui.log.LongPressMenuArgs) args.getValue()).itemId, null));
                    }
                })
                .create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
