package com.bravano.vvportal.training.datasource;

/**
 * A class that the signed-in teacher teaches, as an entry of the teach class list: its name and
 * the page that shows it.
 */
public class TeachClassBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
