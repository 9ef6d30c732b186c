// Stand-in for the panel runtime's TaskSelectionListener, for running this project.
package com.ibm.ui.framework;

public interface TaskSelectionListener {
    void selectionChanged(TaskSelectionEvent event);
}
