// Stand-in for the panel runtime's UtResourceLoader, for running this project (written from its callers).
package com.ibm.ui.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads a .properties bundle through ResourceBundle. A missing bundle or key gives the key
 * itself; arguments fill {0}, {1}... through MessageFormat. Never returns null, never throws.
 */
public class UtResourceLoader {
    private ResourceBundle bundle;

    public UtResourceLoader(String bundleName, Locale locale) {
        try {
            bundle = ResourceBundle.getBundle(bundleName, locale == null ? Locale.getDefault() : locale);
        } catch (MissingResourceException e) {
            bundle = null;
        }
    }

    public String format(String key) {
        return format(key, null);
    }

    public String format(String key, String[] args) {
        String text = key;
        try {
            text = bundle.getString(key);
        } catch (RuntimeException e) {
            // missing bundle or key: the key stands for the text
        }
        if (args == null || text == null)
            return text == null ? "" : text;
        try {
            return MessageFormat.format(text, (Object[]) args);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
