package com.talletia.ispace.ui.adapter.menu;

/**
 * An entry of a menu: the title it shows and what a tap on it does.
 */
public abstract class MoreMenuItem {

    private final String title;

    public MoreMenuItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public abstract void performAction();
}
