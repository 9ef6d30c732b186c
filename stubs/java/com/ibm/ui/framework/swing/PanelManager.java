// Stand-in for the panel runtime's Swing PanelManager, for running this project (only a field type).
package com.ibm.ui.framework.swing;

public class PanelManager {
}
