/*
 * Stores a block of configuration text fields and, at construction, derives numeric values from
 * three of them through AgeUtil.parseValue.
 */
package app.data;

import java.io.Serializable;

import util.AgeUtil;

public class ConfigBlock implements Serializable {
    public int tagCount;
    public int xmlValue;
    public int hashValue;
    public String name;
    public int mode;
    public int level;
    public String xml;
    public String json;
    public String tags;
    public String hashText;
    public int width;
    public int height;
    public int depth;

    public ConfigBlock(String xml, String json, String name, int mode, int level, String tags, String hashText, int width, int height, int depth) {
        this.name = name;
        this.mode = mode;
        this.level = level;
        this.xml = xml;
        this.json = json;
        this.tags = tags;
        this.hashText = hashText;
        this.width = width;
        this.height = height;
        this.depth = depth;

        // Runs after every assignment above, so the fields it reads are already set.
        prepare();
        parseValues();
    }

    private void prepare() {}

    /**
     * The derived values are computed once here; later changes to xml, tags or hashText do not
     * update xmlValue, tagCount or hashValue.
     */
    private void parseValues() {
        xmlValue = AgeUtil.parseValue(xml);
        AgeUtil.parseValue(json);
        tagCount = AgeUtil.parseValue(tags);
        hashValue = AgeUtil.parseValue(hashText);
    }

    public boolean isModeTwo() {
        return mode == 2;
    }

    public boolean isLevelTwo() {
        return level == 2;
    }
}
