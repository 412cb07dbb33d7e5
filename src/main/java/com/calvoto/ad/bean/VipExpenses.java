/*
 * Lists the membership plans, each with its price as a string, a display title and the number of
 * days it grants; for example, WEEK is 6.99 for 7 days.
 */
package com.calvoto.ad.bean;

/**
 * @description 会员开销情况
 **/
public enum VipExpenses {
    DAY("0.99", "会员体验日卡", 1),
    THREE_DAY("3.99", "三天会员套餐", 3),
    WEEK("6.99", "会员周卡", 7),
    MONTH("25", "会员月卡", 30),
    YEAR("199", "会员年卡", 365);

    /**
     * 花费金额
     */
    public final String money;
    /**
     * 标题
     */
    public final String title;
    /**
     * 会员天数
     */
    public final int days;

    VipExpenses(String money, String title, int days) {
        this.money = money;
        this.title = title;
        this.days = days;
    }

}
