// Stand-in for the panel runtime's TaskActionEvent, for running this project.
package com.ibm.ui.framework;

/**
 * A click carries the element name as command and element; framework events carry
 * "COMPLETE", "CANCEL" or "ACTIVATED" as command.
 */
public class TaskActionEvent {
    private final String command, element;

    public TaskActionEvent(String command, String element) {
        this.command = command;
        this.element = element;
    }

    public String getActionCommand() {
        return command;
    }

    public String getElementName() {
        return element;
    }
}
