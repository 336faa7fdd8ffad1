/*
 * Carries per-item display settings for a list card: an item type code, a source code, flags for
 * first item and ad, plus a position and a count. The two constructors fix the flags and type up
 * front, while position, num and, with the shorter constructor, source stay 0 until a setter
 * changes them.
 */
package com.obdavex.app.easymoney.model.entity;

public class CardParameter {
    private int position;

    private int num;

    private boolean isFristItem;

    private boolean isAd;

    /**
     * Expected to hold one of the TYPE_ constants below, 1 to 9, though neither the constructors
     * nor setType check the value.
     */
    private short type;

    //主题广场
    public static final short TYPE_SQUARE_ITEM = 1;

    //社区版块
    public static final short TYPE_COMMUNITY_ITEM = 2;

    //附近的人
    public static final short TYPE_COMMUNITY_NEARBY_ITEM = 3;

    //社区详情
    public static final short TYPE_COMMUNITY_DETAIL_ITEM = 4;

    //社区个人收藏
    public static final short TYPE_COMMUNITY_ME_COLLECTION_ITEM = 5;

    //社区个人发表
    public static final short TYPE_COMMUNITY_ME_ARTICLE_ITEM = 6;

    //社区个人消息
    public static final short TYPE_COMMUNITY_MESSAGE_ITEM = 7;

    public static final short TYPE_COMMUNITY_MESSAGE_COLLECTION_ITEM = 8;

    //社区搜索页面
    public static final short TYPE_COMMUNITY_SEARCH_ITEM = 9;

    /**
     * Stays 0 unless the four-argument constructor or setSource assigns it, and 0 matches neither
     * SOURCE_SQUARE_ITEM (1) nor SOURCE_COMMUNITY_ITEM (2).
     */
    private short source;

    public static final short SOURCE_SQUARE_ITEM = 1;

    public static final short SOURCE_COMMUNITY_ITEM = 2;

    public void setPosition(int position){
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Leaves source at 0, so callers that test source against the SOURCE_ constants see no match.
     */
    public CardParameter(boolean isFristItem, boolean isAd, short type) {
        this.isFristItem = isFristItem;
        this.isAd = isAd;
        this.type = type;
    }

    public CardParameter(boolean isFristItem, boolean isAd, short type, short source) {
        this.isFristItem = isFristItem;
        this.isAd = isAd;
        this.type = type;
        this.source = source;
    }

    public boolean isFristItem() {
        return isFristItem;
    }

    public void setFristItem(boolean fristItem) {
        isFristItem = fristItem;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public short getSource() {
        return source;
    }

    public void setSource(short source) {
        this.source = source;
    }
}
