/*
 * Holds one shop order's data as a Lombok bean: the outer type only wraps a nested record whose
 * fields are all strings, covering payment, bank, shipping, product and status details.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class PayShopOrder {
    private MyShopOrder myshoporder;

    @Data
    public static class MyShopOrder implements Serializable {
        private String packagestr;
        private String appid;
        private String sign;
        private String trade_type;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String alipaystr;
        private String bankcard;
        private String bankname;
        private String banktype;
        private String openbank;
        private String bankcode;
        private String shopno;
        private String expressname;
        private String bankendtime;
        private String userid;
        private String actualamount;
        private String freeze;
        private String stitle;
        private String scid;
        private String createtime;
        private String shoptable;

        private String address;
        private String expressno;
        private String shopmodelid;
        private String addressid;

        private String payno;
        private String shopname;
        private String shopid;
        private String updatetime;
        private String modeltxt;
        private String paytype;
        private String shopphone;
        private String sssprofit;
        private String img1;
        private String status;

    }
}
