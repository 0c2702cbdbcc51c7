package com.talletia.mspice.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talletia.mspice.ui.listener.ViewClickListener;

/**
 * Login input field: an EditText with a clear button at its end. The clear button shows only
 * while the field is being edited and holds text. Starting to edit (tap or focus) is reported to
 * the edit listener, and the screen then tells the other fields through onOutsideClick (phone),
 * handleClick or prepareInput (pad) to drop their clear buttons.
 * The phone screens use getText/setText/setHint/setPasswordMode/setInputType/setFilters/
 * setEditListener, the pad screens getInputText/setInputText/setHintText/setPasswordInput/
 * setEditInputType/setInputFilters/setEditClickListener.
 */
public class MyEditTextView extends LinearLayout {

    private EditText editText;
    private ImageView clearButton;
    private ViewClickListener editListener;

    public MyEditTextView(Context context) {
        super(context);
        initView(context);
    }

    public MyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setBackground(null);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(View.GONE);
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        // A first tap on an unfocused field only gives it focus; later taps are clicks.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearButton();
                if (hasFocus) {
                    notifyEdit();
                }
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateClearButton();
                notifyEdit();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
    }

    private void notifyEdit() {
        if (editListener != null) {
            editListener.onViewClick(this);
        }
    }

    private void updateClearButton() {
        boolean show = isEnabled() && editText.hasFocus() && editText.length() > 0;
        clearButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void hideClearButton() {
        clearButton.setVisibility(View.GONE);
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(editText.getText());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        clearButton.setEnabled(enabled);
        updateClearButton();
    }

    // ---- phone names ----

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
        // The cursor goes after a prefilled name.
        editText.setSelection(editText.length());
    }

    public void setHint(int resId) {
        editText.setHint(resId);
    }

    public void setPasswordMode(boolean passwordMode) {
        if (passwordMode) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    public void setEditListener(ViewClickListener listener) {
        this.editListener = listener;
    }

    /**
     * Another part of the screen was touched: this field is no longer the one being edited.
     */
    public void onOutsideClick(View v) {
        hideClearButton();
    }

    // ---- pad names ----

    public String getInputText() {
        return getText();
    }

    public void setInputText(CharSequence text) {
        setText(text);
    }

    public void setHintText(int resId) {
        setHint(resId);
    }

    public void setPasswordInput(boolean passwordInput) {
        setPasswordMode(passwordInput);
    }

    public void setEditInputType(int type) {
        setInputType(type);
    }

    public void setInputFilters(InputFilter[] filters) {
        setFilters(filters);
    }

    public void setEditClickListener(ViewClickListener listener) {
        setEditListener(listener);
    }

    /**
     * Pad name of onOutsideClick, used when another field starts editing.
     */
    public void handleClick(View v) {
        onOutsideClick(v);
    }

    /**
     * Pad name of onOutsideClick, used by the login button before the text is read.
     */
    public void prepareInput(View v) {
        onOutsideClick(v);
    }
}
