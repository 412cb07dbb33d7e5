package carousel;

/**
 * @description： 通知客户页面选中
 */
public interface OnPageChangeListener {

    /**
     * 页面选中的回调
     *
     * @param position Item的位置
     */
    void onPageSelected(int position);
}
