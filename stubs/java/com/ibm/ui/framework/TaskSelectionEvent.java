// Stand-in for the panel runtime's TaskSelectionEvent, for running this project.
package com.ibm.ui.framework;

public class TaskSelectionEvent {
    private final String element;

    public TaskSelectionEvent(String element) {
        this.element = element;
    }

    public String getElementName() {
        return element;
    }
}
