package com.talletia.mspice.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup list of the user names saved for the current address, under the login name field.
 * Picking a name sends message 0 with the name to the login handler; the delete button beside a
 * name sends message 1 with it, and the handler removes the user and asks for the list again.
 * The phone screen uses setData/setItems/show/dismiss/isShowing, the pad screen
 * setAccountList/open/showMenu/hideMenu/isMenuShowing/isOpened/isOpen.
 */
public class LoginNameDropdown {

    /** Message to the login handler: a name was picked (obj = name). */
    public static final int MSG_SELECT_NAME = 0;
    /** Message to the login handler: delete this saved user (obj = name). */
    public static final int MSG_DELETE_NAME = 1;

    private final Context context;
    private final Handler handler;
    private final List<String> names = new ArrayList<String>();
    private final NameAdapter adapter = new NameAdapter();
    private final PopupWindow popupWindow;

    private View menuAnchor;
    private int menuX;
    private int menuY;

    public LoginNameDropdown(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The screens close the list themselves (back key, taps on the fields), so outside
        // touches leave it open and the arrow next to the name stays in step.
        popupWindow.setOutsideTouchable(false);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    // ---- phone names ----

    public void setData(List<String> data) {
        names.clear();
        if (data != null) {
            for (String name : data) {
                if (!TextUtils.isEmpty(name)) {
                    names.add(name);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setItems(List<String> items) {
        setData(items);
    }

    /**
     * Opens the list right under line, as wide as anchor.
     */
    public void show(View anchor, View line) {
        popupWindow.setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(line);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    // ---- pad names ----

    public void setAccountList(List<String> list) {
        setData(list);
    }

    /**
     * Refreshes the names and keeps the menu open where showMenu last put it.
     */
    public void open(List<String> list) {
        setData(list);
        if (!popupWindow.isShowing() && menuAnchor != null) {
            showMenu(menuAnchor, menuX, menuY);
        }
    }

    /**
     * Opens the menu beside v: its top left corner goes x pixels right and y pixels down from the
     * top left of v, and it is as wide as v.
     */
    public void showMenu(View v, int x, int y) {
        menuAnchor = v;
        menuX = x;
        menuY = y;
        int[] location = new int[2];
        v.getLocationInWindow(location);
        popupWindow.setWidth(v.getWidth() > 0 ? v.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + x, location[1] + y);
    }

    public void hideMenu() {
        dismiss();
    }

    public boolean isMenuShowing() {
        return isShowing();
    }

    public boolean isOpened() {
        return isShowing();
    }

    public boolean isOpen() {
        return isShowing();
    }

    private void sendToHandler(int what, String name) {
        Message msg = handler.obtainMessage(what);
        msg.obj = name;
        handler.sendMessage(msg);
    }

    private class NameAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final String name = names.get(position);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(8), dp(8), dp(8));

            TextView nameView = new TextView(context);
            nameView.setText(name);
            nameView.setTextColor(Color.BLACK);
            nameView.setSingleLine(true);
            row.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            ImageView deleteView = new ImageView(context);
            deleteView.setImageResource(android.R.drawable.ic_menu_delete);
            row.addView(deleteView, new LinearLayout.LayoutParams(dp(32), dp(32)));

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendToHandler(MSG_SELECT_NAME, name);
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendToHandler(MSG_DELETE_NAME, name);
                }
            });
            return row;
        }
    }
}
