// Stand-in for the panel runtime's ItemDescriptor (a table cell), for running this project.
package com.ibm.ui.framework;

public class ItemDescriptor extends AbstractDescriptor {
    private String imageSrc;

    public ItemDescriptor() {
    }

    public ItemDescriptor(String name, String title) {
        super(name, title);
    }

    public void setImageSrc(String src) {
        imageSrc = src;
    }

    public String getImageSrc() {
        return imageSrc;
    }
}
