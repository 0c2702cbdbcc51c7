// Stand-in for the Android-Skin-Loader library (cn.feng.skin.manager): base activity of the
// skinnable screens. Views added at run time are given their skinnable attributes here; the
// attribute is set on the view from the loaded skin (the app's default resources).
package cn.feng.skin.manager.base;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.feng.skin.manager.entity.DynamicAttr;
import cn.feng.skin.manager.loader.SkinManager;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {

    public void dynamicAddSkinEnableView(View view, String attrName, int attrValueResId) {
        applyAttr(view, attrName, attrValueResId);
    }

    public void dynamicAddView(View view, List<DynamicAttr> pDAttrs) {
        applyAttrs(view, pDAttrs);
    }

    static void applyAttrs(View view, List<DynamicAttr> pDAttrs) {
        if (pDAttrs == null) {
            return;
        }
        for (DynamicAttr attr : pDAttrs) {
            applyAttr(view, attr.attrName, attr.refResId);
        }
    }

    /**
     * Sets one skinnable attribute ("background", "textColor" or "src") on the view. Unknown
     * attribute names and views of the wrong type are left unchanged.
     */
    static void applyAttr(View view, String attrName, int resId) {
        if (view == null || attrName == null) {
            return;
        }
        SkinManager skin = SkinManager.getInstance();
        Resources fallback = view.getResources();
        if ("background".equals(attrName)) {
            view.setBackground(skin.getDrawable(fallback, resId));
        } else if ("textColor".equals(attrName)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(skin.getColorStateList(fallback, resId));
            }
        } else if ("src".equals(attrName)) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(skin.getDrawable(fallback, resId));
            }
        }
    }
}
