/*
 * Shows a small dialog where the user types a custom tag for one tag category and passes it to the
 * shared view model. The category and view model come in through the constructor or showDialog.
 * Confirm turns the text into a ZenneVikState for addCustomTag, and cancel just closes the dialog.
 */
package com.dravelio.ring.health.zennevik;

import android.content.Context;
import android.view.View;

import app.zennevik.ZenneVikState;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogAddZenneVikBinding;

public class ZenneVikAddTagDialog extends BaseDialog<DialogAddZenneVikBinding> {
    ZenneVikViewModel viewModel;

    public ZenneVikAddTagDialog(Context context,ZenneVikViewModel viewModel, ZenneVikType type) {
        super(context);
        this.viewModel = viewModel;

        binding.tvAddTagCancel.setOnClickListener(this::onCancelClicked);
        binding.tvAddTagConfirm.setOnClickListener(view ->
                onConfirmClicked(type, viewModel, view));

    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onConfirmClicked(ZenneVikType type, ZenneVikViewModel viewModel, View view) {
        // Empty text leaves the dialog open and adds nothing. Otherwise the new state gets source
        // index -1 instead of a position in a predefined tag array, and then the dialog closes.
        if (!binding.etDailyAddTag.getText().toString().isEmpty()) {
            ZenneVikState temp = new ZenneVikState();
            temp.setSourceArrayIndex(-1);
            temp.setTagStr(binding.etDailyAddTag.getText().toString());
            temp.setType(type);
            viewModel.addCustomTag(temp);
            dismiss();
        }
    }

    public static void showDialog(Context context, ZenneVikViewModel viewModel, ZenneVikType type) {
        ZenneVikAddTagDialog dialog = new ZenneVikAddTagDialog(context, viewModel, type);
        dialog.show();
    }

    @Override
    protected void initBinding() {

    }

    @Override
    protected DialogAddZenneVikBinding getViewBinding() {
        return DialogAddZenneVikBinding.inflate(getLayoutInflater());
    }
}
