// Stand-in for the panel runtime's AbstractDescriptor, for running this project.
package com.ibm.ui.framework;

/** A named, titled item (table cell, option, column) that can carry a user object. */
public abstract class AbstractDescriptor {
    private String name, title;
    private Object userObject;

    protected AbstractDescriptor() {
    }

    protected AbstractDescriptor(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Object getUserObject() { return userObject; }
    public void setUserObject(Object o) { userObject = o; }

    /** The title: callers use it as the displayed text. */
    public String toString() {
        return title;
    }
}
