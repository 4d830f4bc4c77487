/*
 * Width and height pair; the constructor leaves id at 0.
 */
package app.data;

public class Dimensions {
    public int id;
    public int width;
    public int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
