/*
 * Declares the controls a refresh container exposes to its header and content: reaching the
 * layout, setting the refresh state, moving or animating the spinner, and setting, floating or
 * sizing the header.
 */
package app.refresh;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Most setters return the kernel so calls can be chained; animateSpinnerOffset is marked nullable
 * and may return no animator.
 */
public interface RefreshKernel {

    /**
     * 获取刷新容器
     */
    @NonNull
    RefreshLayout getRefreshLayout();


    /**
     * 设置刷新状态
     *
     * @param state {@link RefreshState}
     */
    @NonNull
    RefreshKernel setRefreshState(@NonNull RefreshState state);

    /**
     * 移动刷新组件到指定位置
     *
     * @param to     目标位置
     * @param smooth 是否平滑移动
     */
    RefreshKernel moveSpinner(int to, boolean smooth);

    /**
     * 以动画移动刷新组件到指定偏移量
     *
     * @param to 目标位置
     */
    @Nullable
    ValueAnimator animateSpinnerOffset(int to);

    /**
     * 设置刷新头部组件
     */
    @NonNull
    RefreshKernel setRefreshHeader(@NonNull RefreshHeader header);

    /**
     * 重置状态
     */
    @NonNull
    RefreshKernel resetStatus();

    /**
     * 设置头部是否悬浮
     */
    RefreshKernel setHeaderFloating(RefreshHeader header, boolean isFloating);

    /**
     * 设置刷新头部高度
     */
    @NonNull
    RefreshKernel setHeaderHeight(@NonNull RefreshHeader header, int mHeaderHeight);
}
