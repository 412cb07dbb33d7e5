/*
 * Lays out adapter items in one row or column with one page held at the centre, spacing and
 * offscreen preloading scaled from that page's size, and optional wrap-around for circular
 * scrolling. A full layout in onLayoutChildren clamps the requested position, places that page in
 * the middle and fills outward both ways. Each scroll goes through scrollByOffset, which limits
 * travel at the ends when not circular, then recycles and fills views for the accepted offset
 * before the children are shifted, and lets the PageTransformer restyle them. PageScrollListener,
 * registered by attachToRecyclerView, snaps the nearest page to the centre on idle and records the
 * selected page in pendingScrollPosition for later layouts.
 */
package carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CenterSnapLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Chooses the OrientationHelper and the horizontal or vertical layout, fill and scroll path;
     * it is read on every layout and scroll.
     */
    public int orientation;
    /**
     * Created lazily by getOrientationHelper and kept, one per orientation, so switching
     * orientation reuses them instead of recreating them.
     */
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;

    /**
     * Adapter positions of the first and last attached child in visual order. Fill methods set
     * them as they add views, and the recycle methods step them inward as views are removed,
     * wrapping around the item count in circular mode. scrollByOffset reads them to detect the
     * list ends.
     */
    public int firstPosition = 0;
    public int lastPosition = 0;

    /**
     * Created on first use by getLayoutState.
     */
    public LayoutState layoutState;

    /**
     * Page placed at the exact centre on a full layout; clampPendingPosition keeps it within
     * 0..itemCount-1 before layoutCenterHorizontal or layoutCenterVertical read it.
     */
    public int targetPosition = 0;
    // 等待滚动到的目标索引
    public int pendingScrollPosition = RecyclerView.NO_POSITION;

    /**
     * Set from the orientation in the constructor; turning it off stops RecyclerView from
     * scrolling this axis without changing the layout.
     */
    public boolean horizontalScrollEnabled;
    public boolean verticalScrollEnabled;
    // View 之间的间距与 View 大小的比例
    public final float spacingRatio;
    /**
     * When true, fill methods wrap from the last position to 0 and back, the recycle counters wrap
     * too, scrollByOffset stops limiting the ends, and smoothScrollToPosition may go the short way
     * round.
     */
    public boolean circular;
    /**
     * Called for every attached child after each full layout and each scroll, with its offset from
     * the centre in page units.
     */
    public PageTransformer pageTransformer;
    /**
     * Registered on the RecyclerView by attachToRecyclerView; reads and writes this manager's
     * state directly.
     */
    public final PageScrollListener scrollListener = new PageScrollListener();
    /**
     * Set only by attachToRecyclerView; snapToCenter returns false while it is null.
     */
    public RecyclerView recyclerView;
    // 预加载量
    public int preloadSpace;
    // View之间的间隔大小
    public int itemSpacing;
    // 预加载页面数
    public int offscreenPageLimit;
    // 用于监听页面改变
    public OnPageChangeListener pageChangeListener;
    // 为 true 时，首尾 View 可越过中心再滚动 空间 / 3
    public final boolean shrinkEdges;

    /**
     * Receives forwarded scroll states, plus an extra IDLE after each page selection.
     */
    public ScrollStateListener scrollStateListener;

    /**
     * Only the scroll flag for the given orientation starts enabled. itemSpacing and preloadSpace
     * stay 0 until the first centre layout derives them from the centred page's size.
     */
    public CenterSnapLayoutManager(int orientation, boolean circular, boolean shrinkEdges, float spacingRatio) {
        this.orientation = orientation;
        this.spacingRatio = spacingRatio;
        this.circular = circular;
        this.shrinkEdges = shrinkEdges;
        if (orientation == RecyclerView.HORIZONTAL) {
            horizontalScrollEnabled = true;
            verticalScrollEnabled = false;
        } else {
            horizontalScrollEnabled = false;
            verticalScrollEnabled = true;
        }
    }

    public void setHorizontalScrollEnabled(boolean horizontalScrollEnabled) {
        this.horizontalScrollEnabled = horizontalScrollEnabled;
    }

    public void setVerticalScrollEnabled(boolean verticalScrollEnabled) {
        this.verticalScrollEnabled = verticalScrollEnabled;
    }

    public void setPageTransformer(PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
        // Copying pendingScrollPosition keeps the last selected page, which notifyPageSelected
        // stores there. If it holds NO_POSITION (-1), clampPendingPosition lifts it to 0, so the
        // full layout then centres the first item.
        targetPosition = pendingScrollPosition;
        // needsLayout forces onLayoutChildren to rebuild all views even when the adapter did not
        // change.
        getLayoutState().needsLayout = true;
        requestLayout();
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
        // Same relayout sequence as setPageTransformer.
        targetPosition = pendingScrollPosition;
        getLayoutState().needsLayout = true;
        requestLayout();
    }

    /**
     * Negative limits are stored as 0. The value only takes effect at the next horizontal centre
     * layout, where preloadSpace is computed from it; no layout is requested here.
     */
    public void setOffscreenPageLimit(int offscreenPageLimit) {
        if (offscreenPageLimit < 0) {
            offscreenPageLimit = 0;
        }
        this.offscreenPageLimit = offscreenPageLimit;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setScrollStateListener(ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    @Override
    public boolean canScrollHorizontally() {
        // Both the flag and the orientation must agree, so a vertical manager never scrolls
        // horizontally even if the horizontal flag is set.
        return horizontalScrollEnabled && orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled && orientation == RecyclerView.VERTICAL;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Only CenterLayoutParams pass, so RecyclerView converts any other params on item views
        // through generateLayoutParams.
        return lp instanceof CenterLayoutParams;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // 默认布局参数
        CenterLayoutParams defaultLayoutParams;
        // The cross axis fills the parent and the scrolling axis wraps content, so each page's
        // size along the scroll comes from the item itself.
        if (orientation == RecyclerView.VERTICAL) {
            defaultLayoutParams = new CenterLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            defaultLayoutParams = new CenterLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return defaultLayoutParams;
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // 自定义布局参数
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            // Keeping the margin fields lets layoutDecoratedWithMargins and the decorated
            // measurements include item margins.
            return new CenterLayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            return new CenterLayoutParams(lp);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        return new CenterLayoutParams(context, attrs);
    }

    public int getOrientation() {
        return orientation;
    }

    public void attachToRecyclerView(@NonNull RecyclerView view) {
        this.recyclerView = view;
        recyclerView.setLayoutManager(this);
        // Removing the listener first keeps repeated calls from registering it twice.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * 获取 View 的中心点到列表的中心点的距离
     * 当 View 的中心线正好在列表的中心线上，距离为 0；否则为正偏移量或负偏移量
     */
    public final int getOffsetFromCenter(View view, float lastScrollOffset) {
        OrientationHelper helper = getOrientationHelper();
        float center = helper.getTotalSpace() / 2.0f + helper.getStartAfterPadding();
        // lastScrollOffset is subtracted because scrollByOffset transforms pages before the
        // children are shifted by that amount. Example: a total space of 1000 with no padding
        // gives a centre of 500. A 200-wide view starting at 450 has its centre at 550, so its
        // offset is 50 at scroll 0, or -50 with a pending scroll of 100.
        return (int) (helper.getDecoratedMeasurement(view) / 2.0f + helper.getDecoratedStart(view) - center - lastScrollOffset);
    }

    public final float getNormalizedOffset(View view, float scrollOffset) {
        // Divides by one page pitch (size plus itemSpacing), so direct neighbours read about ±1.
        // Example: an offset of 240 on a 200-wide view with spacing 40 gives 1.0.
        return getOffsetFromCenter(view, scrollOffset) * 1.0f / (getOrientationHelper().getDecoratedMeasurement(view) + itemSpacing);
    }

    public final void applyTransformation(RecyclerView.Recycler recycler, int scrollOffset) {
        // 摆放每个item，并进行转换变化
        if (getItemCount() == 0) {
            return;
        }
        // Layout runs first so that newly added views are included in the transform pass;
        // scrollOffset is the distance the children are about to be shifted.
        if (orientation == RecyclerView.HORIZONTAL) {
            layoutHorizontal(recycler, scrollOffset);
        } else {
            layoutVertical(recycler, scrollOffset);
        }
        if (pageTransformer == null) {
            return;
        }
        // Each child is transformed with its offset as it will be after that shift.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view != null) {
                pageTransformer.transformPage(view, getNormalizedOffset(view, scrollOffset), orientation);
            }
        }
    }

    /**
     * 从start开始循环填充child，在视觉上从上到下，直到达到计算的下边界
     */
    public final void fillForwardVertical(RecyclerView.Recycler recycler, int currentPosition, int start, int endBoundary) {
        OrientationHelper helper = getOrientationHelper();
        int innerWidth = getInnerWidth();
        int itemCount = getItemCount();
        // Stops once the next top edge reaches endBoundary, so the last view added may extend past
        // it. Without circular, running past the last item ends the fill early.
        while (start < endBoundary) {
            if (currentPosition >= itemCount) {
                if (circular) {
                    currentPosition = 0;
                } else {
                    return;
                }
            }
            // The recycler returns a bound view for the position, which is then added, measured
            // and laid out in that order.
            View child = recycler.getViewForPosition(currentPosition);
            // Appending keeps child order equal to visual order, which the recycle methods and
            // layoutVertical rely on when they take the first and last child.
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = helper.getDecoratedMeasurementInOther(child);
            int height = helper.getDecoratedMeasurement(child);
            // Centres the child across the inner width. Example: an inner width of 1000 and a
            // child width of 600 put its left edge at padding + 200.
            int left = (int) (getPaddingLeft() + (innerWidth - width) / 2.0f);
            // itemSpacing goes before each child, so the gap sits between the previous bottom edge
            // and the new view.
            int top = start + itemSpacing;
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            start = top + height;
            lastPosition = currentPosition;
            currentPosition++;
        }
    }

    /**
     * 从start开始循环填充child，在视觉上从下到上，直到达到计算的上边界
     */
    public final void fillBackwardVertical(RecyclerView.Recycler recycler, int currentPosition, int start, int endBoundary) {
        OrientationHelper helper = getOrientationHelper();
        int innerWidth = getInnerWidth();
        while (start > endBoundary) {
            if (currentPosition < 0) {
                if (circular) {
                    currentPosition = getItemCount() - 1;
                } else {
                    return;
                }
            }
            View child = recycler.getViewForPosition(currentPosition);
            // Inserting at index 0 keeps the child list in top-to-bottom order.
            addView(child, 0);
            measureChildWithMargins(child, 0, 0);
            int width = helper.getDecoratedMeasurementInOther(child);
            int height = helper.getDecoratedMeasurement(child);
            int left = (int) (getPaddingLeft() + (innerWidth - width) / 2.0f);
            int bottom = start - itemSpacing;
            layoutDecoratedWithMargins(child, left, bottom - height, left + width, bottom);
            // start becomes the new top edge, so the next item is placed above it.
            start = bottom - height;
            firstPosition = currentPosition;
            currentPosition--;
        }
    }

    /**
     * Used by HORIZONTAL orientation. It calls the *Horizontal fill methods, which lay items
     * left to right. The bounds are widened by preloadSpace so that
     * offscreen pages stay attached.
     */
    public final void layoutHorizontal(RecyclerView.Recycler recycler, int scrollOffset) {
        OrientationHelper helper = getOrientationHelper();
        int left = helper.getStartAfterPadding() - preloadSpace;
        int right = helper.getEndAfterPadding() + preloadSpace;
        // Recycling runs before filling. A positive offset moves content toward the start, so
        // views leaving the start edge are removed. Because the children are not yet shifted, the
        // limit is moved by scrollOffset. Example: left 0 and offset 30 recycle views whose end
        // plus spacing lies before 30.
        if (getChildCount() > 0) {
            if (scrollOffset >= 0) {
                recycleViewsFromStart(recycler, left + scrollOffset);
            } else {
                recycleViewsFromEnd(recycler, right + scrollOffset);
            }
        }
        //临时保存当前位置和开始摆放的位置
        int position = firstPosition;
        int start = -1;
        //如果没有显示的item 使用firstPosition作为开始点
        if (scrollOffset >= 0) {
            if (getChildCount() != 0) {
                View lastVisibleView = getChildAt(getChildCount() - 1);
                if (lastVisibleView != null) {
                    // Continue with the adapter position after the last child, from its end edge;
                    // fillForwardHorizontal wraps a position equal to the item count back to 0 in
                    // circular mode.
                    position = getPosition(lastVisibleView) + 1;
                    start = helper.getDecoratedEnd(lastVisibleView);
                }
            }
            // The boundary is shifted by scrollOffset for the same reason as the recycle limit.
            fillForwardHorizontal(recycler, position, start, right + scrollOffset);
        } else {
            if (getChildCount() > 0) {
                View firstVisibleView = getChildAt(0);
                if (firstVisibleView != null) {
                    // May become -1; fillBackwardHorizontal wraps it to the last item in circular
                    // mode and stops otherwise.
                    position = getPosition(firstVisibleView) - 1;
                    start = helper.getDecoratedStart(firstVisibleView);
                }
            }
            fillBackwardHorizontal(recycler, position, start, left + scrollOffset);
        }

    }

    /**
     * Used by VERTICAL orientation and calls the *Vertical fill methods, which stack items top
     * to bottom. No preloadSpace margin is applied here.
     */
    public final void layoutVertical(RecyclerView.Recycler recycler, int scrollOffset) {
        OrientationHelper helper = getOrientationHelper();
        int top = helper.getStartAfterPadding();
        int bottom = helper.getEndAfterPadding();
        if (getChildCount() > 0) {
            if (scrollOffset >= 0) {
                // Same recycle-then-fill order as layoutHorizontal, with the bounds moved by
                // scrollOffset because the children are shifted afterwards.
                recycleViewsFromStart(recycler, top + scrollOffset);
            } else {
                recycleViewsFromEnd(recycler, bottom + scrollOffset);
            }
        }
        //临时保存当前位置和开始摆放的位置
        int position = firstPosition;
        int start = -1;
        //如果没有显示的item 使用firstPosition作为开始点
        if (scrollOffset >= 0) {
            if (getChildCount() != 0) {
                View lastVisibleView = getChildAt(getChildCount() - 1);
                if (lastVisibleView != null) {
                    position = getPosition(lastVisibleView) + 1;
                    start = helper.getDecoratedEnd(lastVisibleView);
                }
            }
            fillForwardVertical(recycler, position, start, bottom + scrollOffset);
        } else {
            if (getChildCount() > 0) {
                View firstVisibleView = getChildAt(0);
                if (firstVisibleView != null) {
                    position = getPosition(firstVisibleView) - 1;
                    start = helper.getDecoratedStart(firstVisibleView);
                }
            }
            fillBackwardVertical(recycler, position, start, top + scrollOffset);
        }
    }

    @Nullable
    public View findCenterView() {
        OrientationHelper helper = getOrientationHelper();
        int childCount = getChildCount();
        if (childCount == 0) {
            return null;
        }
        View targetView = null;
        int minDistance = Integer.MAX_VALUE;
        //获取中心点坐标
        int middleLine = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        //遍历 寻找一个最小的距离
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Integer halves. Example: with a middle line of 500, a child from 420 to 620 has its
            // centre at 520, a distance of 20.
            int childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2;
            int distance = Math.abs(childCenter - middleLine);
            // The strict comparison keeps the earlier child when two are equally close.
            if (distance < minDistance) {
                targetView = child;
                minDistance = distance;
            }
        }
        return targetView;
    }

    /**
     * 从 start 开始循环填充child，在视觉上从左到右，直到达到计算的右边界
     */
    public final void fillForwardHorizontal(RecyclerView.Recycler recycler, int currentPosition, int start, int endBoundary) {
        int itemCount = getItemCount();
        OrientationHelper helper = getOrientationHelper();
        int innerHeight = getInnerHeight();
        // Stops when the next left edge reaches endBoundary, so the last child may overrun it.
        while (start < endBoundary) {
            if (currentPosition >= itemCount) {
                if (circular) {
                    // 无限滚动时从开始循环
                    currentPosition = 0;
                } else {
                    return;
                }
            }
            View child = recycler.getViewForPosition(currentPosition);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = helper.getDecoratedMeasurement(child);
            int height = helper.getDecoratedMeasurementInOther(child);
            int left = start + itemSpacing;
            int top = (int) (getPaddingTop() + (innerHeight - height) / 2.0f);
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            start = left + width;
            lastPosition = currentPosition;
            currentPosition++;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, clampPendingPosition leaves targetPosition at -1 (the min with itemCount
        // - 1), and every view is recycled.
        if (getItemCount() == 0) {
            clampPendingPosition();
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Pre-layout passes are skipped, so no predictive layout is provided.
        if (state.isPreLayout()) {
            return;
        }
        // A full rebuild happens only on structural adapter changes or when a setter or
        // scrollToPosition set needsLayout. Other layout passes keep the current views and scroll
        // position.
        if (state.getItemCount() == 0 || state.didStructureChange() || getLayoutState().needsLayout) {
            clampPendingPosition();
            // Detaching to scrap lets the recycler hand the same views back during fillLayout.
            detachAndScrapAttachedViews(recycler);
            fillLayout(recycler);
            getLayoutState().needsLayout = false;
        }
    }

    /**
     * 从目标位置开始摆放 Views，并对每个 View 应用页面变换
     */
    public final void fillLayout(RecyclerView.Recycler recycler) {
        if (orientation == RecyclerView.HORIZONTAL) {
            layoutCenterHorizontal(recycler);
        } else {
            layoutCenterVertical(recycler);
        }
        if (pageTransformer == null) {
            return;
        }
        // Offset 0 because the children are already in their final places.
        for (int i = 0, cnt = getChildCount(); i < cnt; i++) {
            View child = getChildAt(i);
            if (child != null) {
                pageTransformer.transformPage(child, getNormalizedOffset(child, 0), orientation);
            }
        }
    }

    /**
     * Places targetPosition at the exact centre, then fills both ways. itemSpacing and
     * preloadSpace come from this item's width. Example: a width of 200, ratio 0.2 and limit 2
     * give 40 and 480. preloadSpace is computed after parentLeft and parentRight, so it widens
     * only later scroll passes.
     */
    public final void layoutCenterHorizontal(RecyclerView.Recycler recycler) {
        OrientationHelper helper = getOrientationHelper();
        int parentLeft = helper.getStartAfterPadding() - preloadSpace;
        int parentRight = helper.getEndAfterPadding() + preloadSpace;
        int position = targetPosition;

        int innerWidth = getInnerWidth();
        int innerHeight = getInnerHeight();
        View child = recycler.getViewForPosition(position);
        // Added at index 0. fillBackwardHorizontal inserts before it and fillForwardHorizontal
        // appends after it, so the list stays in visual order.
        addView(child, 0);
        measureChildWithMargins(child, 0, 0);
        int width = helper.getDecoratedMeasurement(child);
        int height = helper.getDecoratedMeasurementInOther(child);
        // Centred on both axes. Example: an inner width of 1000 and a width of 200 give left =
        // paddingLeft + 400.
        int left = (int) (getPaddingLeft() + (innerWidth - width) / 2.0f);
        int top = (int) (getPaddingTop() + (innerHeight - height) / 2.0f);
        layoutDecoratedWithMargins(child, left, top, left + width, top + height);
        // Both ends start at the target so the recycle methods count from it.
        firstPosition = lastPosition = position;
        itemSpacing = (int) (width * spacingRatio);
        preloadSpace = (width + itemSpacing) * offscreenPageLimit;
        fillBackwardHorizontal(recycler, position - 1, left, parentLeft);
        fillForwardHorizontal(recycler, position + 1, left + width, parentRight);
    }

    public final void clampPendingPosition() {
        // 如果存在待处理的定位，就使用它，否则保持当前值，同时限制在0 - （getItemCount() - 1）的值内
        if (pendingScrollPosition != RecyclerView.NO_POSITION) {
            targetPosition = pendingScrollPosition;
        }
        // Example with 5 items: a pending 9 becomes 4 and a target of -1 becomes 0. With 0 items
        // the result is -1.
        targetPosition = Math.min(Math.max(0, targetPosition), getItemCount() - 1);
        firstPosition = lastPosition = targetPosition;
        // Cleared so that a requested position is applied once; the zero-delta onScrolled that
        // follows the layout then reports the centred page again.
        pendingScrollPosition = RecyclerView.NO_POSITION;
    }

    /**
     * 从end开始循环填充child，在视觉上从右到左，直到达到计算的左边界
     */
    public final void fillBackwardHorizontal(RecyclerView.Recycler recycler, int currentPosition, int end, int endBoundary) {
        OrientationHelper helper = getOrientationHelper();
        int innerHeight = getInnerHeight();
        // end is the left edge of the earliest placed child. The loop stops once it reaches
        // endBoundary, so the final child may extend past it.
        while (end > endBoundary) {
            if (currentPosition < 0) {
                if (circular) {
                    currentPosition = getItemCount() - 1;
                } else {
                    return;
                }
            }
            View child = recycler.getViewForPosition(currentPosition);
            addView(child, 0);
            measureChildWithMargins(child, 0, 0);
            int width = helper.getDecoratedMeasurement(child);
            int height = helper.getDecoratedMeasurementInOther(child);
            // Each item is placed to the left of end with itemSpacing between them.
            int right = end - itemSpacing;
            int top = (int) (getPaddingTop() + (innerHeight - height) / 2.0f);
            layoutDecoratedWithMargins(child, right - width, top, right, top + height);
            end = right - width;
            firstPosition = currentPosition;
            currentPosition--;
        }
    }

    public final void recycleViewsFromEnd(RecyclerView.Recycler recycler, int endLimit) {
        int childCount = getChildCount();
        int currentPos;
        OrientationHelper helper = getOrientationHelper();
        // Walks from the last child inward and stops at the first one still in range, so only a
        // trailing run of children is removed.
        for (currentPos = childCount - 1; currentPos >= 0; currentPos--) {
            View child = getChildAt(currentPos);
            if (child == null) {
                break;
            }
            // A child is dropped once its start, less the spacing before it, lies beyond endLimit.
            if (helper.getDecoratedStart(child) - itemSpacing > endLimit) {
                removeAndRecycleView(child, recycler);
                // In circular mode lastPosition wraps before the decrement; with 5 items, 0
                // becomes 5 and then 4.
                if (circular) {
                    if (lastPosition == 0) {
                        lastPosition = getItemCount();
                    }
                }
                lastPosition--;
            } else {
                break;
            }
        }
    }

    public final void recycleViewsFromStart(RecyclerView.Recycler recycler, int startLimit) {
        //当显示在左边的View滑出去停止绘制
        int childCount = getChildCount();
        int currentPos;
        OrientationHelper helper = getOrientationHelper();
        // childCount only bounds the number of passes. Index 0 is read each time because removing
        // the first child shifts the rest down.
        for (currentPos = 0; currentPos < childCount; currentPos++) {
            View child = getChildAt(0);
            if (child == null) {
                break;
            }
            if (helper.getDecoratedEnd(child) + itemSpacing < startLimit) {
                removeAndRecycleView(child, recycler);
                if (circular) {
                    // Wraps before the increment; with 5 items, a firstPosition of 4 becomes -1
                    // and then 0.
                    if (firstPosition >= getItemCount() - 1) {
                        firstPosition = -1;
                    }
                }
                firstPosition++;
            } else {
                break;
            }
        }
    }

    public final int scrollByOffset(int scrollOffset, RecyclerView.Recycler recycler) {
        // consumed has the opposite sign of the requested scroll; by default the whole request is
        // accepted.
        int consumed = -scrollOffset;
        final OrientationHelper helper = getOrientationHelper();
        // Middle of the padded area along the scroll axis, using integer division.
        int center = (helper.getEndAfterPadding() - helper.getStartAfterPadding()) / 2 + helper.getStartAfterPadding();

        if (scrollOffset > 0) {
            View lastView = getChildAt(getChildCount() - 1);
            // Clamping applies only when the last adapter item is attached and the list does not
            // wrap.
            if (lastView != null && lastPosition == getItemCount() - 1 && !circular) {
                // 非循环时，最后一个 view 的中心最多滚动到列表中心（shrinkEdges 时可再越过 空间 / 3）
                int viewCenter = helper.getDecoratedMeasurement(lastView) / 2 + helper.getDecoratedStart(lastView);
                int leftDiff = viewCenter - center + (shrinkEdges ? helper.getTotalSpace() / 3 : 0);
                // Allows at most the distance that brings the last view's centre to the middle,
                // and never a negative amount. Example: a middle of 500 and a last centre of 620
                // give 120, so a request of 200 is cut to 120. With shrinkEdges and a total space
                // of 900, a further 300 is allowed.
                consumed = -Math.max(0, Math.min(scrollOffset, leftDiff));
            }
        } else {
            View firstView = getChildAt(0);
            if (firstPosition == 0 && firstView != null && !circular) {
                // 非循环时，第一个 view 的中心最多滚动到列表中心（shrinkEdges 时可再越过 空间 / 3）
                int viewCenter = helper.getDecoratedMeasurement(firstView) / 2 + helper.getDecoratedStart(firstView);
                int leftDiff = viewCenter - center - (shrinkEdges ? helper.getTotalSpace() / 3 : 0);
                // Mirror case: a first centre of 420 and a middle of 500 give -80, so a request of
                // -200 is cut to -80 and consumed becomes 80. A positive limit allows no movement
                // at all.
                consumed = -Math.min(0, Math.max(scrollOffset, leftDiff));
            }
        }


        LayoutState layoutState = getLayoutState();

        // Stores the accepted distance in the requested direction. applyTransformation recycles,
        // fills and transforms for it before the caller shifts the children.
        layoutState.scrollOffset = -consumed;
        // 摆放具有新偏移量的 View
        applyTransformation(recycler, layoutState.scrollOffset);
        // Callers shift the children by this value and report its negation to RecyclerView.
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            return 0;
        }
        // Nothing scrolls until a layout has attached views.
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        int consumed = scrollByOffset(dx, recycler);
        // Moves the children by the negated accepted distance, matching the offset assumed during
        // applyTransformation.
        offsetChildrenHorizontal(consumed);
        // A result smaller in magnitude than dx tells RecyclerView that an end was reached.
        return -consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        // Only recorded here. clampPendingPosition limits it to the item range during the forced
        // full layout, which jumps to the page without animation.
        pendingScrollPosition = position;
        getLayoutState().needsLayout = true;
        requestLayout();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (orientation == RecyclerView.HORIZONTAL) {
            return 0;
        }
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int consumed = scrollByOffset(dy, recycler);
        offsetChildrenVertical(consumed);
        return -consumed;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // Same relayout sequence as setPageTransformer; getOrientationHelper picks the helper from
        // the new value.
        targetPosition = pendingScrollPosition;
        getLayoutState().needsLayout = true;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // An attached centre page is needed to measure from; without one, the method falls back to
        // an immediate jump.
        View centerView = findCenterView();
        if (centerView == null) {
            scrollToPosition(position);
            return;
        }
        int centerPosition = getPosition(centerView);

        // 判断方向：1 向后，-1 向前
        int direction;
        int distance;
        // In circular mode the shorter way round is chosen, and a tie goes forward in both
        // branches. Example with 10 items: going from centre 8 to target 1 is 7 back or 3 forward,
        // so direction is 1 and distance 3. From centre 1 to target 8, direction is -1 and
        // distance 3.
        if (position >= centerPosition) {
            if (!circular) {
                distance = position - centerPosition;
                direction = 1;
            } else {
                distance = position - centerPosition;
                int wrapDistance = (centerPosition + getItemCount() - position);
                if (distance > wrapDistance) {
                    distance = wrapDistance;
                    direction = -1;
                } else {
                    direction = 1;
                }
            }
        } else {
            if (!circular) {
                distance = centerPosition - position;
                direction = -1;
            } else {
                distance = centerPosition - position;
                int wrapDistance = (position + getItemCount() - centerPosition);
                if (distance >= wrapDistance) {
                    distance = wrapDistance;
                    direction = 1;
                } else {
                    direction = -1;
                }
            }
        }
        OrientationHelper helper = getOrientationHelper();
        // The pitch uses the same spacing formula as the centre layout, based on the centre page's
        // size.
        int childSize = helper.getDecoratedMeasurement(centerView);
        // 每个 View 加上间距后的大小
        int totalSize = distance * ((int) (childSize * spacingRatio) + childSize);
        int offset;
        if (direction == 1) {
            offset = helper.getDecoratedEnd(centerView);
        } else {
            offset = helper.getDecoratedStart(centerView);
        }
        // Corrects for the centre page not sitting exactly in the middle. Its end (forward) or
        // start (backward) is compared with where that edge would be if centred, measured from 0
        // across getTotalSpace. Example: total 1000 and page 200, moving forward with the end at
        // 630 instead of 600, adds 30. With spacing 40 and distance 2 the scroll is 480 + 30 =
        // 510.
        totalSize -= ((int) ((helper.getTotalSpace() + (direction * childSize)) / 2f) - offset) * direction;
        if (orientation == RecyclerView.HORIZONTAL) {
            // The recyclerView parameter, which shadows the field here, performs the scroll;
            // multiplying by direction restores the sign.
            recyclerView.smoothScrollBy(totalSize * direction, 0);
        } else {
            recyclerView.smoothScrollBy(0, totalSize * direction);
        }
    }

    public final void layoutCenterVertical(RecyclerView.Recycler recycler) {
        OrientationHelper helper = getOrientationHelper();
        // Unlike the horizontal version, the bounds get no preloadSpace and preloadSpace is left
        // unchanged; itemSpacing comes from the centred page's height.
        int parentTop = helper.getStartAfterPadding();
        int parentBottom = helper.getEndAfterPadding();
        int position = targetPosition;

        int innerWidth = getInnerWidth();
        int innerHeight = getInnerHeight();
        View child = recycler.getViewForPosition(position);
        addView(child, 0);
        measureChildWithMargins(child, 0, 0);
        int width = helper.getDecoratedMeasurementInOther(child);
        int height = helper.getDecoratedMeasurement(child);
        int left = (int) (getPaddingLeft() + (innerWidth - width) / 2.0f);
        int top = (int) (getPaddingTop() + (innerHeight - height) / 2.0f);
        layoutDecoratedWithMargins(child, left, top, left + width, top + height);
        firstPosition = lastPosition = position;
        itemSpacing = (int) (height * spacingRatio);
        fillBackwardVertical(recycler, position - 1, top, parentTop);
        fillForwardVertical(recycler, position + 1, top + height, parentBottom);
    }

    public int getPendingScrollPositionValue() {
        return pendingScrollPosition;
    }

    public final int getInnerWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    public final int getInnerHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    @NonNull
    public OrientationHelper getOrientationHelper() {
        if (orientation == RecyclerView.HORIZONTAL) {
            if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(this);
            }
            return horizontalHelper;
        } else {
            if (verticalHelper == null) {
                verticalHelper = OrientationHelper.createVerticalHelper(this);
            }
            return verticalHelper;
        }
    }

    public final LayoutState getLayoutState() {
        if (layoutState == null) {
            layoutState = new LayoutState();
        }
        return layoutState;
    }

    /**
     * Turns RecyclerView scroll callbacks into snapping and page selection and shares
     * pendingScrollPosition with the layout code: a selected page is stored there and becomes the
     * target of the next full layout.
     */
    public class PageScrollListener extends RecyclerView.OnScrollListener {

        // 用于检测用户是否滚动
        public boolean userScrolled = false;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A zero delta comes from RecyclerView after a layout pass rather than from movement.
            if (dx == 0 && dy == 0) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                View centerView = findCenterView();
                if (centerView == null) {
                    return;
                }

                // Selection is reported only while no pending position is recorded, which holds
                // after clampPendingPosition has cleared it in a full layout. notifyPageSelected
                // then stores the page, so later zero-delta calls stay quiet.
                int position = layoutManager.getPosition(centerView);
                // 没有目标索引且找不到对应的 View 时，直接通知监听
                if (pendingScrollPosition == RecyclerView.NO_POSITION
                        && findViewByPosition(pendingScrollPosition) == null) {
                    notifyPageSelected(position);
                }
            } else {
                // Set by any nonzero movement, including the scrolls that snapToCenter and
                // smoothScrollToPosition start.
                userScrolled = true;
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // After movement stops, the listener snaps first. When snapToCenter starts a scroll,
            // notification waits for that scroll's own IDLE, at which point snapToCenter finds the
            // page centred and returns false.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && userScrolled) {
                userScrolled = false;
                if (snapToCenter()) {
                    // 有其他的 Item 要被滚动到中间，而不能直接出发 滚动状态变化 的方法
                    return;
                }
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    notifyScrollState(RecyclerView.SCROLL_STATE_IDLE);
                    return;
                }

                View centerView = findCenterView();
                if (centerView == null) {
                    notifyScrollState(RecyclerView.SCROLL_STATE_IDLE);
                    return;
                }

                // pendingScrollPosition holds the previously selected page here; if the centred
                // page is that one, nothing new is selected.
                int position = layoutManager.getPosition(centerView);
                // 如果滚动的 View 正好是目标
                if (position == pendingScrollPosition) {
                    notifyScrollState(RecyclerView.SCROLL_STATE_IDLE);
                    return;
                }

                // 查看要滚动的View的位置
                View offScreenView = findViewByPosition(pendingScrollPosition);
                // The previous page is no longer attached, so the centred page is taken as the new
                // selection.
                if (offScreenView == null) {
                    notifyPageSelected(position);
                    return;
                }

                // 查看两个 View 的范围和位置
                OrientationHelper helper = getOrientationHelper();
                int targetStart = helper.getDecoratedStart(offScreenView);
                int targetEnd = helper.getDecoratedEnd(offScreenView);
                int boundsStart = helper.getStartAfterPadding();
                int boundsEnd = helper.getEndAfterPadding();

                // 减去 中心 View 的宽度
                int centerMeasurement = helper.getDecoratedMeasurement(centerView);
                // 减去 间距 大小
                int centerMeasurementSpacing = (int) ((boundsEnd - boundsStart - centerMeasurement) / 2f - itemSpacing);
                // Margin between each edge of the padded area and the centre slot, less one
                // spacing. Example: bounds 0 to 1000, a centre page of 200 and spacing 40 give
                // 360, so the old page counts as gone when it lies wholly before 360 or wholly
                // after 640.
                if (targetStart < boundsStart + centerMeasurementSpacing
                        && targetEnd <= boundsStart + centerMeasurementSpacing) {
                    // 原目标 View 已完全移出中心区域的起始侧
                    notifyPageSelected(position);
                    return;
                }
                if (targetStart >= boundsEnd - centerMeasurementSpacing
                        && targetEnd > boundsEnd - centerMeasurementSpacing) {
                    // 原目标 View 已完全移出中心区域的结束侧
                    notifyPageSelected(position);
                    return;
                }

                // The old page is still near the centre, so the selection stays and only IDLE is
                // reported.
                notifyScrollState(RecyclerView.SCROLL_STATE_IDLE);
                return;
            }
            // Dragging and settling states pass straight through.
            notifyScrollState(newState);
        }

        public final void notifyScrollState(int scrollState) {
            if (scrollStateListener != null) {
                scrollStateListener.onStateChanged(scrollState);
            }
        }

        /**
         * Storing the position makes later setters and the next full layout centre this page.
         */
        public final void notifyPageSelected(int position) {
            // 记录选中位置并通知监听
            pendingScrollPosition = position;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(pendingScrollPosition);
            }
            // Every selection is followed by an IDLE state report.
            notifyScrollState(RecyclerView.SCROLL_STATE_IDLE);
        }

        /**
         * 滚动到中间，如果不存在 RecyclerView、中心 View 或已滚动到位，就返回false，否则返回true
         * 用于当手指离开屏幕时，将 View 滚动到中央
         */
        public boolean snapToCenter() {
            // Uses the field set by attachToRecyclerView.
            if (recyclerView == null) {
                return false;
            }

            View view = findCenterView();
            if (view == null) {
                return false;
            }
            // Positive when the page's centre is past the middle toward the end; scrolling by that
            // amount moves it back to the middle. Truncation to int means sub-pixel offsets count
            // as centred.
            int distanceToCenter = getOffsetFromCenter(view, 0);
            boolean scrollNeeded = distanceToCenter != 0;
            if (scrollNeeded) {
                if (orientation == RecyclerView.HORIZONTAL) {
                    recyclerView.smoothScrollBy(distanceToCenter, 0, new DecelerateInterpolator());
                } else {
                    recyclerView.smoothScrollBy(0, distanceToCenter, new DecelerateInterpolator());
                }
            }
            return scrollNeeded;
        }

    }

    /**
     * Shared by scrollByOffset and onLayoutChildren: the last accepted scroll delta, and a flag
     * that forces a full rebuild on the next layout.
     */
    public static class LayoutState {

        public int scrollOffset = 0;

        public boolean needsLayout = false;

    }

    /**
     * Adds no fields; because checkLayoutParams accepts only this class, every item view is given
     * one.
     */
    public static class CenterLayoutParams extends RecyclerView.LayoutParams {

        public CenterLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public CenterLayoutParams(int width, int height) {
            super(width, height);
        }

        public CenterLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public CenterLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }

}
