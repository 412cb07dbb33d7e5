/*
 * Maps one payment order from JSON: amount, description, pay type and way, pay flag, user id,
 * update time, and the ownOrderId and thirdPartyNo references. money is parsed as a float, so
 * amounts carry float rounding.
 */
package com.calvoto.skits.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Order implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("money")
    public float money;
    @SerializedName("des")
    public String des;
    @SerializedName("thirdPartyNo")
    public String thirdPartyNo;
    @SerializedName("payType")
    public int payType;
    @SerializedName("updateDate")
    public String updateDate;
    @SerializedName("payFlag")
    public int payFlag;
    @SerializedName("userId")
    public int userId;
    @SerializedName("ownOrderId")
    public String ownOrderId;
    @SerializedName("payWay")
    public String payWay;
}
