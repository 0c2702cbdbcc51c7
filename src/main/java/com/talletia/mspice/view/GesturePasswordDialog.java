package com.talletia.mspice.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.mobile.R;

/**
 * Asks for the login password before the gesture password is changed or fingerprint login is
 * turned on. It shows an optional title, the prompt, an optional second line, the password field
 * and cancel/confirm buttons whose clicks go to the listeners the screen sets; the screen checks
 * the password and closes the dialog. The phone screens use setConfirmListener/setCancelListener/
 * setSecondaryText/getPattern, the pad screens setConfirmClickListener/setCancelClickListener/
 * setTitleText/getInputPassword.
 */
public class GesturePasswordDialog extends Dialog {

    private final TextView titleView;
    private final TextView promptView;
    private final TextView secondaryView;
    private final EditText inputView;
    private final Button cancelButton;
    private final Button confirmButton;

    public GesturePasswordDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(16);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setVisibility(View.GONE);
        content.addView(titleView);

        promptView = new TextView(context);
        content.addView(promptView);

        secondaryView = new TextView(context);
        secondaryView.setVisibility(View.GONE);
        content.addView(secondaryView);

        inputView = new EditText(context);
        inputView.setSingleLine(true);
        inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputView.setHint(R.string.login_userpassword_hint);
        content.addView(inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context);
        cancelButton.setText(R.string.cancel);
        buttons.addView(cancelButton);
        confirmButton = new Button(context);
        confirmButton.setText(R.string.confirm);
        buttons.addView(confirmButton);
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
        setCanceledOnTouchOutside(false);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * The password field, whose window token the screens use to hide the keyboard.
     */
    public EditText getInputView() {
        return inputView;
    }

    public void setPromptText(String text) {
        promptView.setText(text);
    }

    private static void setOptionalText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    // ---- phone names ----

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setSecondaryText(String text) {
        setOptionalText(secondaryView, text);
    }

    /**
     * The password typed in.
     */
    public String getPattern() {
        return inputView.getText().toString();
    }

    // ---- pad names ----

    public void setConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
    }

    public void setTitleText(String text) {
        setOptionalText(titleView, text);
    }

    public String getInputPassword() {
        return getPattern();
    }
}
