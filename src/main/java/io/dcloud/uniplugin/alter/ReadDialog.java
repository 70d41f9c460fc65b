/*
 * Shows a text-only dialog from the alter_read_card layout that ignores outside touches and has no
 * button, so closing it is up to the caller.
 */
package io.dcloud.uniplugin.alter;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import uni.dcloud.io.uniplugin_module.R;

public class ReadDialog extends Dialog {


    public ReadDialog(Context context, int themeResId, String msg) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.alter_read_card);
        TextView alter_text = findViewById(R.id.alter_text);
        alter_text.setText(msg);
    }
}
