// Stand-in for the panel runtime's ValueDescriptor (an option of a list or combo), for running this project.
package com.ibm.ui.framework;

public class ValueDescriptor extends AbstractDescriptor {
    public ValueDescriptor() {
    }

    public ValueDescriptor(String name, String title) {
        super(name, title);
    }
}
