/*
 * Shows a one-button message dialog from the alter_ok layout and forwards the button's click to
 * Alterable.ok().
 */
package io.dcloud.uniplugin.alter;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import uni.dcloud.io.uniplugin_module.R;

public class Alter extends Dialog {

    public Alter(Context context, int themeResId, final String msg, Alterable alterBtn) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.alter_ok);
        TextView textView = findViewById(R.id.alter_msg);
        textView.setText(msg);
        TextView ok = findViewById(R.id.alter_ok_btn);
        // The click does not close the dialog, so ok() must dismiss it if that is wanted.
        ok.setOnClickListener(v -> {
            alterBtn.ok();
        });
    }
}
