package com.bravano.vvportal.training.datasource;

/** A class the user teaches or attends, bound from its JSON: its name and the page that shows it. */
public class TeachClassBean {
    public String name;
    public String url;

    public String getUrl() {
        return url;
    }
}
