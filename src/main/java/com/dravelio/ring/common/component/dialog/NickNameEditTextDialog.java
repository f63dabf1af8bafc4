/*
 * Bottom-anchored text-input dialog for editing a nickname. The caller sets optional initial text
 * and a listener through chained setters before showing it, and initBinding wires the buttons and
 * counter and then fills the field. Done passes the field's current text to the listener, if one
 * is set, and closes; Cancel only closes.
 */
package com.dravelio.ring.common.component.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogEditTextInputBinding;

public class NickNameEditTextDialog extends BaseDialog<DialogEditTextInputBinding> {

    private InputListener listener;

    private String initialText;

    public NickNameEditTextDialog(Context context) {
        super(context, R.style.UserInfoChoiceDialog);
    }

    @Override
    protected DialogEditTextInputBinding getViewBinding() {
        return DialogEditTextInputBinding.inflate(getLayoutInflater());
    }
    /**
     * Only initBinding reads this value, so text set after that point does not reach the field.
     */
    public NickNameEditTextDialog setInitialText(String text) {
        this.initialText = text;
        return this;
    }

    public NickNameEditTextDialog setListener(InputListener inputListener) {
        this.listener = inputListener;
        return this;
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        bindListeners();
        fillContent(initialText);
    }

    private void bindListeners() {
        binding.tvCancel.setOnClickListener(this::onCancelClicked);
        binding.tvDone.setOnClickListener(this::onDoneClicked);
        binding.tvEdittextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is the String length, so a 7-character name shows "7/20".
                binding.tvEdittextCount.setText(s.toString().length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onDoneClicked(View view) {
        if (listener != null) {
            listener.onInputConfirmed(binding.tvEdittextContent.getText().toString());
        }
        dismiss();
    }

    /**
     * Setting the text fires the watcher above, so prefilled text also updates the counter; a null
     * initial text leaves the field and counter as the layout defines them.
     */
    private void fillContent(String text) {
        if (text != null) {
            binding.tvEdittextContent.setText(text);
        }
    }

    public interface InputListener {
        void onInputConfirmed(String input);
    }
}
