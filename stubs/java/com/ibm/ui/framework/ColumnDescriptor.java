// Stand-in for the panel runtime's ColumnDescriptor, for running this project.
package com.ibm.ui.framework;

public class ColumnDescriptor extends AbstractDescriptor {
}
