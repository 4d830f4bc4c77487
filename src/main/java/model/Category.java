package model;

import java.util.List;

import channel.KindChild;

/**
 * A top-level category of the micro library; ItemPosition names the one the user selected.
 */
public class Category {
    public int id;
    public String code;
    public String name;
    public long updateTime;
    public List<KindChild> children;
    public int order;

    public Category(int id, String code, String name, long updateTime, List<KindChild> children, int order) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.updateTime = updateTime;
        this.children = children;
        this.order = order;
    }
}
