/*
 * Holds one item as an int resource and an item name behind plain accessors with no checks;
 * resource reads 0 and itemName null until set.
 */
package com.jm.fight.mi.bean;

public class MflistBean {
    private int resource;

    private String itemName;

    public String getItemName() {
        return itemName;
    }

    public int getResource() {
        return resource;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}
