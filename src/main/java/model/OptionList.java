package model;

import java.util.List;

/** The texts of one part of a mixed item (1 intro, 2 word head, 3 history). */
public class OptionList {
    public int id;
    public List<String> options;

    public OptionList(int id, List<String> options) {
        this.id = id;
        this.options = options;
    }
}
