package com.ibm.ldap.IDSUserManagement;

import java.util.Hashtable;

/**
 * The objects of one console session (the user, the servers, the status manager and the schema
 * cache), kept under their names. The console's user context hands it to every task.
 */
public class IDSUserManagement {

    /**
     * Hashtable calls are synchronized, and a null key or value throws NullPointerException.
     */
    private Hashtable objects = new Hashtable();

    /**
     * Keeps an object of the session under a key.
     *
     * @param key The key, e.g. "IDSUser".
     * @param value The object.
     */
    public void putObject(String key, Object value) {
        // Replaces any object already kept under the key.
        objects.put(key, value);
    }

    /**
     * @param key The key.
     * @return The object kept under key, or null.
     */
    public Object getObject(String key) {
        return objects.get(key);
    }

    /**
     * @param key The key.
     * @return The object that was removed, or null.
     */
    public Object removeObject(String key) {
        return objects.remove(key);
    }
}
