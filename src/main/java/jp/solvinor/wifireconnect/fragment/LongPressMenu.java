package jp.solvinor.wifireconnect.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.logging.Logger;
import app.ui.log.DeleteBeforeCoroutine;
import app.common.main.ui.LongPressMenuNavArgs;

import c.a.a1;

import e.r.f_2;

import f.b.b.b.d.m.o;

import j.k.b.n;

import jp.solvinor.wifireconnect.R;

/**
 * Long press menu dialog with an item to delete logs.
 * Get item id from navigation argument.
 *
 */
public final class LongPressMenu extends e.l.d.c_2 {

    public final Logger logger = Logger.forClass(jp.solvinor.wifireconnect.fragment.LongPressMenu.class);

    public final f_2 viewModel = new f_2<>(
            n.a(LongPressMenuNavArgs.class),
            new LongPressMenuArgs(jp.solvinor.wifireconnect.fragment.LongPressMenu.this)
    );

    /**
     * Create delete logs menu of long press item.
     *
     * @param savedInstanceState Saved instance state.
     * @return Delete logs menu dialog.
     */
    @Override
    public Dialog F0(Bundle savedInstanceState) {
        Context context = n();
        // Without a context there is nothing to build the menu with, so the dialog from the
        // superclass is returned instead.
        if (context == null) {
            return super.F0(savedInstanceState);
        }

        // The menu has a single item, so the click handler never needs to look at which.
        CharSequence[] items = new CharSequence[1];
        items[0] = context.getString(R.string.log_delete_logs_menu_item);

        return (new AlertDialog.Builder(context))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        logger.logCaller();
                        // The item id is read from the navigation arguments only when the item is
                        // clicked, not when the dialog is built.
                        o.h0(a1.f, new DeleteBeforeCoroutine(((LongPressMenuNavArgs) viewModel.getValue()).itemId, null));
                    }
                })
                .create();
    }

    @Override
    public void S() {
        super.S();
    }
}
