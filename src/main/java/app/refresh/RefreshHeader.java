package app.refresh;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 刷新头部组件
 */
@SuppressWarnings("unused")
public interface RefreshHeader extends RefreshComponent {
    /**
     * 移动时回调此方法
     *
     * @param percent      下拉的百分比
     * @param offset       下拉的像素偏移量
     * @param headerHeight 头部的高度
     */
    void onMoving(float percent, int offset, int headerHeight);

    /**
     * 组件释放的时候回调此方法
     */
    void onReleased(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * 开始执行动画的时候回调此方法
     */
    void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    /**
     * 结束时回调此方法
     *
     * @param success 是否成功
     */
    int onFinish(@NonNull RefreshLayout layout, boolean success);

    /**
     * 初始化的时候被回调
     */
    void onInitialized(@NonNull RefreshLayout kernel, int height, int maxDragHeight);

    /**
     * 是否支持水平拖动
     */
    boolean isSupportHorizontalDrag();

    /**
     * 水平拖动时回调
     */
    void onHorizontalDrag(boolean canBeDragged, float offsetX, int offsetMax, int sum, int sumMax);

    /**
     * 获取组件样式
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * 获取刷新视图
     */
    @NonNull
    View getView();

    /**
     * 设置主题颜色
     * @param colors 0xAARRGGBB 的int类型值列表
     */
    void setPrimaryColors(@ColorInt int ... colors);
}
