/*
 * An id and name pair. toString returns the name, so views that render objects through toString
 * show it; the no-arg form gives id 0 and name null.
 */
package com.quamelia.zbb.bean;

/**
 * An article category; shown by its name.
 */
public class CategoryInfo {
    /** Name of the category chosen in the strip and the popup. */
    public static String selectedName;

    public int id;
    public String name;

    public CategoryInfo() {
        this(0, null);
    }

    public CategoryInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
