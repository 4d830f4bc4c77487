package render;

/**
 * What the layer drawers share besides their Paint: the size of the drawing area and its
 * background colour.
 */
public class DrawContext {
    public final int width;
    public final int height;
    public final int backgroundColor;

    public DrawContext(int width, int height, int backgroundColor) {
        this.width = width;
        this.height = height;
        this.backgroundColor = backgroundColor;
    }
}
