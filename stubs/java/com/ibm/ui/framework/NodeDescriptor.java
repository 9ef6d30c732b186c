// Stand-in for the panel runtime's NodeDescriptor (a tree node), for running this project.
package com.ibm.ui.framework;

public class NodeDescriptor extends AbstractDescriptor {
}
