// Stand-in for the panel runtime's StateMachine, for running this project.
package com.ibm.ui.framework;

/** Decides a wizard's next page (0-based); returning the current page keeps the user there. */
public interface StateMachine {
    int getNextGroup(int currentGroup);
    int getGroupPosition(int group);
}
