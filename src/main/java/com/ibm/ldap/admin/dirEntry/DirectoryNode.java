package com.ibm.ldap.admin.dirEntry;

/**
 * Base of the directory and schema nodes: a node is known by its name.
 */
public class DirectoryNode
{
    /** The node's name; for attribute definitions the canonical attribute name. */
    public String name;

    public DirectoryNode(String name)
    {
        this.name = name;
    }

    /**
     * The name itself, so a node with a null name gives null here.
     */
    public String toString()
    {
        return name;
    }

    // the schema nodes drop their tables here; declared without a checked exception so that
    // they can call super.finalize()
    public void finalize()
    {
    }
}
