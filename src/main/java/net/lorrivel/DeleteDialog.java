/*
 * Shows a themed confirmation dialog with a warning text and two buttons; each button calls its
 * listener method and then dismisses the dialog.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DeleteDialog extends Dialog {

    public interface DeleteListener {
        void onCancel();

        void onDelete();
    }

    private Button cancelButton;
    private Button deleteButton;
    private TextView warningText;
    private DeleteListener listener;

    public DeleteDialog(Context context, DeleteListener listener) {
        super(context, R.style.bfDeleteDialogStyle);
        // The listener is assigned after the views are set up, which works because the click
        // handlers read the field only when clicked.
        setupViews(context);
        this.listener = listener;
    }

    private void setupViews(Context context) {
        setContentView(R.layout.layout_delete_dialog);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        warningText = (TextView) findViewById(R.id.tv_delete_warning);
        String warningTemplate = getContext().getString(R.string.delete_warning);
        // Html.fromHtml renders markup in the string resource instead of showing the tags.
        warningText.setText(Html.fromHtml(warningTemplate));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                DeleteDialog.this.dismiss();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it acts while the dialog is still showing.
                listener.onDelete();
                DeleteDialog.this.dismiss();
            }
        });
    }
}
