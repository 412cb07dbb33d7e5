package carousel;

/**
 * @description： 滚动状态变化回调
 */
public interface ScrollStateListener {

    /**
     * 滚动状态更改的回调，state 参见 RecyclerView.OnScrollListener 的滚动状态
     */
    void onStateChanged(int state);
}
