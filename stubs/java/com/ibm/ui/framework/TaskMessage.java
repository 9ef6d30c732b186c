// Stand-in for the panel runtime's TaskMessage (a modal message box), for running this project.
package com.ibm.ui.framework;

import standin.Console;

/**
 * invoke() prints "MESSAGE: text" with the buttons and returns the index of the button answered
 * through the console driver: a pending "answer N" command, else the default button's index
 * (0 when there is no default). See standin.Console.
 */
public class TaskMessage {
    private final String message, defaultButton;
    private final String[] buttons;

    public TaskMessage(UserTaskManager owner, String message, int type) {
        this(owner, message, null, type, null, null);
    }

    public TaskMessage(UserTaskManager owner, String message, int type, String[] buttons, String defaultButton) {
        this(owner, message, null, type, buttons, defaultButton);
    }

    public TaskMessage(UserTaskManager owner, String message, String title, int type, String[] buttons,
            String defaultButton) {
        this.message = message;
        this.buttons = buttons;
        this.defaultButton = defaultButton;
    }

    public int invoke() {
        return Console.message(message, buttons, defaultButton);
    }
}
