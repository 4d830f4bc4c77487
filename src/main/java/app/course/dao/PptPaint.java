/*
 * Room entity for the brush settings (size in px, color, mode and undo/redo availability), stored
 * in PPTPaint under a fixed key of 1. Static helpers convert a brush size between px and a 0–100
 * percentage of the 5dp–20dp range, and a fixed color table is kept alongside.
 */
package app.course.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.util.DensityUtils;

@Entity(tableName = "PPTPaint")
public class PptPaint {

    // 10dp对应的px值
    public static final int DEFAULT_SIZE_PX = DensityUtils.dpToPx(10);

    public static final int[] PALETTE_COLORS = { 0xffff0000, 0xffffffff, 0xff0300ff, 0xff94bd4b,
                                                 0xff000000, 0xffffff00, 0xffffbbbb, 0xff853fff,
                                                 0xff10d9e1, 0xff4dc100, 0xffffa03f, 0xffff5b5b };

    /**
     * 尺寸px转百分比
     * 将px值换算成dp值, 5dp~20dp分别对应0%~100%
     */
    public static int dpToPercent(int sizePx) {
        // Example: 12.5dp gives (12.5 − 5) / 15 × 100 = 50. Results are not clamped and the cast
        // truncates toward zero, so 4dp gives −6 and 21dp gives 106.
        float sizeDp = DensityUtils.pxToDp(sizePx);
        float percent = sizeDp - 5.0f;    // 5~20的数值范围转成0~15
        float percentRange = 20.0f - 5.0f;
        return (int) ((percent / percentRange) * 100.0f);
    }

    /**
     * 百分比转px
     * 0%~100%分别对应5dp~20dp, 再将dp值换算成px值
     */
    public static int percentToDp(int percent) {
        // Example: 50 gives 7.5 + 5 = 12.5dp before conversion to px; converting px to a
        // percentage and back can drift because of the truncation in dpToPercent.
        float sizeDp = percent / 100.0f * 15.0f;    // 0~100%的数值范围转成0~15
        sizeDp += 5.0f;    // 加上最小值5dp
        return DensityUtils.dpToPx(sizeDp);
    }

    @PrimaryKey
    @ColumnInfo(name = "_id")
    private int paintId;

    /**
     * 尺寸, px值
     */
    private int size;

    private int color;

    /**
     * 画笔的模式, 1:橡皮
     */
    private int mode;

    /**
     * 撤销是否可用
     */
    private boolean canUndo;

    /**
     * 复原是否可用
     */
    private boolean canRedo;

    public PptPaint(int size, int color, int mode, boolean canUndo, boolean canRedo) {
        // Always 1, and no setter changes it, so every insert-or-replace overwrites the single
        // stored row rather than adding one.
        this.paintId = 1;
        this.size = size;
        this.color = color;
        this.mode = mode;
        this.canUndo = canUndo;
        this.canRedo = canRedo;
    }

    public int getColor() {
        return color;
    }

    public int getMode() {
        return mode;
    }

    public int getSize() {
        return size;
    }

    public int getPaintId() {
        return paintId;
    }

    public boolean isCanRedo() {
        return canRedo;
    }

    public boolean isCanUndo() {
        return canUndo;
    }

    public boolean isEraserMode() {
        return mode == 1;
    }

    public void setCanRedo(boolean canRedo) {
        this.canRedo = canRedo;
    }

    public void setCanUndo(boolean canUndo) {
        this.canUndo = canUndo;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
