/*
 * Carries pay-order values as strings, with accessors and equality generated by Lombok's @Data.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrderStr implements Serializable {

    private String originalprice;
    private String discountprice;
    private String ordernum;
    private String packagestr;
    private String appid;
    private String sign;
    private String trade_type;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Stored as text, so its format is whatever the setter receives.
     */
    private String timestamp;
}
