package com.syrovo.pojo;

/**
 * One row of the drawer menu: its icon and title.
 */
public class NavigationItem {

    private int icon;
    private String title;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
