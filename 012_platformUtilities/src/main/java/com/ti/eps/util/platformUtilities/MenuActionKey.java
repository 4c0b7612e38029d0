/*
 * Fixed set of menu action keys: the private constructor allows only the About and Exit instances,
 * whose toString returns their name.
 */
package com.ti.eps.util.platformUtilities;

public class MenuActionKey {
    private final String name;
    private MenuActionKey(String name) { this.name = name; }
    public String toString() { return name; }
    
    public static final MenuActionKey About = new MenuActionKey("About");
    public static final MenuActionKey Exit = new MenuActionKey("Exit");
    
}
