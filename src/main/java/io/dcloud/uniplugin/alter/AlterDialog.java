/*
 * Builds a two-button dialog from the later_base_dialog layout and routes each button's click to
 * the matching AlterBtn method; neither click closes the dialog itself.
 */
package io.dcloud.uniplugin.alter;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import uni.dcloud.io.uniplugin_module.R;

public class AlterDialog extends Dialog {

    private final TextView no;
    private final TextView yes;
    private final AlterBtn alterBtn;

    public AlterDialog(Context context, int themeResId, AlterBtn alterBtn) {
        super(context, themeResId);
        // The layout must be set before findViewById, which otherwise returns null.
        setContentView(R.layout.later_base_dialog);
        this.alterBtn = alterBtn;
        no = findViewById(R.id.alter_base_no);
        yes = findViewById(R.id.alter_base_yse);
        no.setOnClickListener(v -> {
            alterBtn.no();
        });
        yes.setOnClickListener(v -> {
            alterBtn.yes();
        });
    }
}
