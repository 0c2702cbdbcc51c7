package com.talletia.mspice.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One entry of the machine list: a type icon (tap to restart) and a button with the machine name
 * (tap to connect) on the given background, plus a spinner shown while the machine restarts.
 * Subclasses give the ids and the icon that tell desktops from session apps. The phone list uses
 * getView/setName/setDesktopItemClickListener, the pad list getDeskView/setDeskName/setDeskListener.
 */
public abstract class AVirtualDeskView implements View.OnClickListener {

    protected final Context context;
    protected final int index;
    private final FrameLayout rootView;
    private final ImageView typeView;
    private final TextView nameButton;
    private final ProgressBar restartingView;
    private DesktopItemClickListener listener;

    /**
     * @param backgroundRes drawable behind the name button
     * @param index position of the machine in the desktop list, reported with every tap
     */
    protected AVirtualDeskView(Context context, int backgroundRes, int index) {
        this.context = context;
        this.index = index;

        rootView = new FrameLayout(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(isVertical() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        rootView.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        typeView = new ImageView(context);
        typeView.setId(getTypeId());
        typeView.setImageResource(getTypeIcon());
        typeView.setOnClickListener(this);
        row.addView(typeView, new LinearLayout.LayoutParams(dp(48), dp(48)));

        nameButton = new TextView(context);
        nameButton.setId(getButtonId());
        nameButton.setBackgroundResource(backgroundRes);
        nameButton.setGravity(Gravity.CENTER);
        nameButton.setSingleLine(true);
        nameButton.setPadding(dp(12), dp(12), dp(12), dp(12));
        nameButton.setOnClickListener(this);
        row.addView(nameButton, isVertical()
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        restartingView = new ProgressBar(context);
        restartingView.setIndeterminate(true);
        restartingView.setVisibility(View.GONE);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(dp(32), dp(32));
        progressParams.gravity = Gravity.CENTER;
        rootView.addView(restartingView, progressParams);
    }

    /** Id of the name button; a tap there connects. */
    protected abstract int getButtonId();

    /** Id of the type icon; a tap there asks for a restart. */
    protected abstract int getTypeId();

    protected abstract int getTypeIcon();

    /** True lays the icon above the button, false beside it. */
    protected abstract boolean isVertical();

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public View getView() {
        return rootView;
    }

    public View getDeskView() {
        return getView();
    }

    public void setName(String name) {
        nameButton.setText(name);
    }

    public void setDeskName(String name) {
        setName(name);
    }

    public void setDesktopItemClickListener(DesktopItemClickListener listener) {
        this.listener = listener;
    }

    public void setDeskListener(DesktopItemClickListener listener) {
        setDesktopItemClickListener(listener);
    }

    /**
     * Shows the spinner and blocks taps until hideRestarting.
     */
    public void showRestarting() {
        restartingView.setVisibility(View.VISIBLE);
        typeView.setEnabled(false);
        nameButton.setEnabled(false);
    }

    public void hideRestarting() {
        restartingView.setVisibility(View.GONE);
        typeView.setEnabled(true);
        nameButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onDesktopItemClick(v, index);
        }
    }
}
