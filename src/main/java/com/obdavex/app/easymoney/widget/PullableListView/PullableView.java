/*
 * The pull layout casts its content child to this contract to ask whether pulling is allowed and
 * to report touch down and up.
 */
package com.obdavex.app.easymoney.widget.PullableListView;

public interface PullableView
{
	public abstract void onTouchDown();
	public abstract void onTouchUp();
    /**
     * 判断是否可以下拉，如果不需要下拉功能可以直接返回false
     * 
     * @return true如果可以下拉否则返回false
     */
    public  abstract boolean canPullDown();

    /**
     * 判断是否可以上拉，如果不需要上拉功能可以直接返回false
     * 
     * @return true如果可以上拉否则返回false
     */
    public  abstract boolean canPullUp();
    /**
     * The layout sets this flag to true on long moves and on release.
     */
    public  abstract boolean isCanPull();
    public  abstract void setCanPull(boolean isCanPull);

}
