// Stand-in for the panel runtime's Capabilities, for running this project (only used as a return type).
package com.ibm.ui.framework;

public class Capabilities {
}
