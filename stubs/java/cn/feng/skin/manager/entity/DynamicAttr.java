// Stand-in for the Android-Skin-Loader library (cn.feng.skin.manager): one skinnable attribute of a
// view that is added at run time, i.e. an attribute name ("background", "textColor", "src") and the
// resource it refers to.
package cn.feng.skin.manager.entity;

public class DynamicAttr {
    /** Attribute name, e.g. "background". */
    public String attrName;
    /** Resource id the attribute refers to. */
    public int refResId;

    public DynamicAttr(String attrName, int refResId) {
        this.attrName = attrName;
        this.refResId = refResId;
    }
}
