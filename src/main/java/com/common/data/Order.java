/*
 * Holds one order as Gson reads it, keyed by field name. It carries the ids, own and third-party
 * order numbers, payment way and type, amount, update date, description and payFlag.
 */
package com.common.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Order implements Serializable {
    @SerializedName(value = "id")
    public int id;
    @SerializedName(value = "userId")
    public int userId;
    @SerializedName(value = "ownOrderId")
    public String ownOrderId;
    @SerializedName(value = "thirdPartyNo")
    public String thirdPartyNo;
    @SerializedName(value = "payWay")
    public String payWay;
    @SerializedName(value = "payType")
    public int payType;
    /**
     * money is a float, so amounts are binary fractions; 0.1, for example, is stored only
     * approximately.
     */
    @SerializedName(value = "money")
    public float money;
    @SerializedName(value = "updateDate")
    public String updateDate;
    @SerializedName(value = "des")
    public String des;
    @SerializedName(value = "payFlag")
    public int payFlag;
}
