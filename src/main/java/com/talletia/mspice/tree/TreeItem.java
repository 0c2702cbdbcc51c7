/*
 * Item bound to a TreeContainer: the factories set its container and an optional index, and attach
 * registers it with that container.
 */
package com.talletia.mspice.tree;

/**
 * 描述：可绑定到容器的Item
 *
 */
public class TreeItem {

    public static TreeItem create() {
        return new TreeItem();
    }

    /**
     * Only this factory sets index; the others leave it at 0. The container is set here, but
     * onItemAdded runs only when attach is called.
     */
    public static TreeItem createAt(TreeContainer tc, int index) {
        TreeItem ti = create();
        ti.setContainer(tc);
        ti.index = index;
        return ti;
    }

    public static TreeItem createIn(TreeContainer tc) {
        TreeItem ti = create();
        ti.setContainer(tc);
        return ti;
    }

    TreeContainer container;

    public int index;

    public Object payload;

    public void setContainer(TreeContainer tc) {
        container = tc;
    }

    public TreeContainer getContainer() {
        return container;
    }

    /**
     * Does nothing when no container is set.
     */
    public void attach() {
        if (null != container) {
            container.addItem(this);
        }
    }

}
