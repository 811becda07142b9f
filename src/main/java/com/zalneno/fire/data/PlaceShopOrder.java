/*
 * Wraps one nested order record, and Lombok @Data generates getters, setters, equals, hashCode and
 * toString for both the wrapper and the record.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

/**
 * 创建订单返回的订单信息
 */
@Data
public class PlaceShopOrder {

    /**
     * The wrapper's only field; it stays null until a setter assigns it.
     */
    private OrderInfo shoporderinfo;

    /**
     * The record implements Serializable but the wrapper does not, so only the record can be
     * Java-serialized.
     */
    @Data
    public static class OrderInfo implements Serializable {

        private String expressname;
        private String bankendtime;
        private String userid;
        /**
         * Every field, amounts included, is a String, so callers must parse values before doing
         * arithmetic.
         */
        private String actualamount;
        private String freeze;
        private String stitle;
        private String shopno;
        private String bankcode;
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
