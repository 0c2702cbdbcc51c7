/*
 * Model for one settings row that holds a title, icon, click listener and layout id. createView
 * inflates the layout, fills the icon and text, and wires both the row and an optional more button
 * to the same click listener. It also registers the icon with the skin manager when the context is
 * an ABinderActivity. select and deselect only act when the layout's item_ll is a
 * SelectorLinearLayout.
 */
package com.talletia.mspice.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.entity.DynamicAttr;

import com.talletia.mobile.R;
import com.talletia.mspice.ui.ABinderActivity;
import com.talletia.mspice.view.selectorview.SelectorLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingItem {
    public String title;
    public View.OnClickListener clickListener;
    public int iconRes;
    public View moreButton;
    public int extraId;
    public Context context;
    public TextView contentText;
    private SelectorLinearLayout rootLayout;
    public int layoutRes;

    public SettingItem(Context context, int resid, int imgRes, View.OnClickListener cl) {
        this(context, resid, imgRes, cl, R.layout.item_setting);
    }

    public SettingItem(Context context, int resid, int imgRes, View.OnClickListener cl, int res) {
        // Resolves the string resource to text and passes it to the main constructor.
        this(context,
                context.getResources().getText(resid).toString(), imgRes, cl, res);
    }

    public SettingItem(Context context, String text, int imgRes, View.OnClickListener cl, int res) {
        this.context = context;
        this.iconRes = imgRes;
        this.title = text;
        this.clickListener = cl;
        this.layoutRes = res;
    }

    public View createView() {
        View contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        ImageView ic = (ImageView) contentView.findViewById(R.id.icon_iv);
        contentText = (TextView) contentView.findViewById(R.id.content_tv);
        LinearLayout item_ll = (LinearLayout) contentView.findViewById(R.id.item_ll);
        // rootLayout stays null when item_ll is absent or of another type, which turns select and
        // deselect into no-ops.
        if (item_ll != null && item_ll instanceof SelectorLinearLayout) {
            rootLayout = (SelectorLinearLayout) item_ll;
        }
        // The more button is optional; layouts without more_btn leave moreButton null.
        if (contentView.findViewById(R.id.more_btn) != null) {
            moreButton = contentView.findViewById(R.id.more_btn);
            moreButton.setOnClickListener(new MoreButtonClickListener(this));
        }
        // The layout must contain icon_iv and content_tv, and iconRes must be a drawable id,
        // because both views are used without null checks.
        Drawable draw = context.getResources().getDrawable(iconRes);
        ic.setBackgroundDrawable(draw);

        // Any locale other than Chinese gets a fixed text size
        String str = "en";
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (language.equals("zh")) {
            str = "zh";
        }
        if (str == "en") {
            contentText.setTextSize(18);
        }

        contentText.setText(title);

        // Register the icon with the skin manager so its background follows the theme
        if (context instanceof ABinderActivity) {
            List<DynamicAttr> attrs = new ArrayList<>();
            attrs.add(new DynamicAttr("background", iconRes));
            ((ABinderActivity) context).dynamicAddView(ic, attrs);
        }

        // The row and the more button share one click listener, so a click on either reaches the
        // same handler.
        contentView.setOnClickListener(new RootClickListener(this));

        return contentView;
    }

    public void select() {
        if (rootLayout != null) {
            rootLayout.select();
        }
    }

    public void deselect() {
        if (rootLayout != null) {
            rootLayout.deselect();
        }
    }
}
