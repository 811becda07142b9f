/*
 * Carries order and payment-request values as plain strings, with Lombok's @Data generating
 * getters, setters, equals, hashCode and toString.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class UnifiedOrder {

    /**
     * Prices are held as text, so nothing here checks their format or does arithmetic on them.
     */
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
    private String timestamp;
    private String orderStr;
}
