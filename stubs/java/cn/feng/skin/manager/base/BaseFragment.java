// Stand-in for the Android-Skin-Loader library (cn.feng.skin.manager): base fragment of the
// skinnable pages; views added at run time get their skinnable attributes from the loaded skin.
package cn.feng.skin.manager.base;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.feng.skin.manager.entity.DynamicAttr;

import java.util.List;

public class BaseFragment extends Fragment {

    public void dynamicAddView(View view, List<DynamicAttr> pDAttrs) {
        BaseFragmentActivity.applyAttrs(view, pDAttrs);
    }
}
