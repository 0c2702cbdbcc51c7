package com.talletia.mspice.ui.VerificationCodeView;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry field for the 4A verification code: a row of one-digit boxes. Typing a digit moves the
 * focus to the next box, deleting in an empty box goes back to the previous one. After every
 * change the listener hears the code typed so far: verificationCodeComplete once every box holds
 * a digit, verificationCodeIncomplete otherwise.
 */
public class VerificationCodeView extends LinearLayout {

	public interface OnVerificationCodeCompleteListener {
		void verificationCodeIncomplete(String verificationCode);

		void verificationCodeComplete(String verificationCode);
	}

	private static final int CODE_LENGTH = 6;
	private final EditText[] codeBoxes = new EditText[CODE_LENGTH];
	private OnVerificationCodeCompleteListener listener;

	public VerificationCodeView(Context context) {
		super(context);
		initView(context);
	}

	public VerificationCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
				getResources().getDisplayMetrics());
		int margin = size / 8;
		for (int i = 0; i < CODE_LENGTH; i++) {
			final int index = i;
			EditText box = new EditText(context);
			box.setGravity(Gravity.CENTER);
			box.setSingleLine(true);
			box.setInputType(InputType.TYPE_CLASS_NUMBER);
			box.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
			box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			box.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (s.length() > 0 && index < CODE_LENGTH - 1) {
						codeBoxes[index + 1].requestFocus();
					}
					notifyCode();
				}
			});
			box.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Delete in an empty box clears the box before it and moves there.
					if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
							&& codeBoxes[index].length() == 0 && index > 0) {
						codeBoxes[index - 1].setText("");
						codeBoxes[index - 1].requestFocus();
						return true;
					}
					return false;
				}
			});
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(margin, 0, margin, 0);
			addView(box, params);
			codeBoxes[i] = box;
		}
	}

	public void setOnVerificationCodeCompleteListener(OnVerificationCodeCompleteListener listener) {
		this.listener = listener;
	}

	private void notifyCode() {
		StringBuilder code = new StringBuilder();
		for (EditText box : codeBoxes) {
			if (box != null) {
				code.append(box.getText());
			}
		}
		if (listener == null) {
			return;
		}
		if (code.length() == CODE_LENGTH) {
			listener.verificationCodeComplete(code.toString());
		} else {
			listener.verificationCodeIncomplete(code.toString());
		}
	}
}
