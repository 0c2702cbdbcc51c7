/*
 * Container that items bind to; addItem sets the item's container and then calls the overridable
 * onItemAdded hook.
 */
package com.talletia.mspice.tree;

/**
 * 描述：允许被Item绑定的容器
 *
 */
public class TreeContainer {

    public final TreeItem createItem(int index) {
        return TreeItem.createAt(this, index);
    }

    public void onItemAdded(TreeItem item) {

    }

    public void addItem(TreeItem item) {
        item.setContainer(this);
        onItemAdded(item);
    }

}
