package app.refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

/**
 * 代理刷新/加载组件
 */
@SuppressWarnings("unused")
public interface RefreshContent {

    /**
     * 初始化视图
     *
     * @param kernel          刷新控制核心
     * @param fixedHeaderView 固定头部
     * @param fixedFooterView 固定尾部
     */
    void initView(@NonNull RefreshKernel kernel, @Nullable View fixedHeaderView, @Nullable View fixedFooterView);

    /**
     * 滚动时回调
     */
    void onScroll(int offset, int headerHeight, int footerHeight);

    /**
     * 处理触摸事件
     */
    void onTouchEvent(@NonNull MotionEvent e);

    /**
     * 当前内容是否可以加载更多
     */
    boolean canLoadMore();

    /**
     * 设置滚动边界回调
     * {@link ScrollBoundaryDecider}
     */
    void setScrollBoundaryListener(@Nullable ScrollBoundaryDecider boundaryListener);

    /**
     * 设置嵌套滚动
     */
    void setEnableNestedScroll(boolean enableNestedScroll);

    /**
     * @return 是否可以滚动
     */
    boolean isEnableScroll();

    /**
     * 创建滚动动画更新监听器
     * @return ValueAnimator.AnimatorUpdateListener
     */
    ValueAnimator.AnimatorUpdateListener createScrollAnimatorListener(int to);

    /**
     * 获取内容视图
     */
    @NonNull
    View getView();

    /**
     * 获取滚动的组件视图
     */
    @NonNull
    View getScrollableView();
}
