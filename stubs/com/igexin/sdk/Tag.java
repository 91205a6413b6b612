// Stand-in for the Getui push SDK's Tag: a tag name set on the device's client id.
package com.igexin.sdk;

public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
