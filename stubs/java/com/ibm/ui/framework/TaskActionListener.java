// Stand-in for the panel runtime's TaskActionListener, for running this project.
package com.ibm.ui.framework;

/** Receives clicks, page activations, COMPLETE and CANCEL. */
public interface TaskActionListener {
    void actionPerformed(TaskActionEvent event);
}
