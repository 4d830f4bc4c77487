package com.bravano.vvportal.datasource.bean;

/**
 * The app info answer. MenuBean is one entry of its menu list (menu_list table).
 */
public class AppInfoRespBean {

    public static class MenuBean {
        public int id;
        public String name;
        public int type;
        public String url;

        public MenuBean(int id, String name, int type, String url) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.url = url;
        }
    }
}
