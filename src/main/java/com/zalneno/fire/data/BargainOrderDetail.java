/*
 * Holds one bargain order as plain data; Lombok's @Data generates accessors, equals, hashCode and
 * toString for the outer class and for each of the four nested classes, which group bargain, item,
 * seller and buyer details under the order.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

/**
 * Serializing an order also serializes its nested objects, which works only because each nested
 * class implements Serializable too.
 */
@Data
public class BargainOrderDetail implements Serializable {

    private String id;
    private String price;
    /**
     * Prices, statuses and times are all kept as Strings, so nothing is parsed or range-checked
     * here.
     */
    private String is_paid;
    private String pay_method;
    private String create_time;
    private String expire_time;
    private String is_online;
    private String pay_time;
    private String pay_image;
    private String is_achievement;
    private String is_seller;
    private Bargain bargain;
    private BargainItem bargain_item;
    private Seller seller;
    private Buyer buyer;
    private String is_owner;

    @Data
    public static class Buyer implements Serializable {
        private String buyer_id;
        private String mobile;
        private String delivery_address;
        private String delivery_name;
        private String delivery_mobile;
    }

    @Data
    public static class Seller implements Serializable {
        private String seller_id;
        private String seller_mobile;
        private String weixin;
        private String weixin_name;
        private String weixin_image;
        private String alipay;
        private String alipay_name;
        private String alipay_image;
        private String bank_account;
        private String bank_id;
        private String bank_name;
        private String bank_branch;
    }

    @Data
    public static class BargainItem implements Serializable {
        private String bargain_item_id;
        private String sale_date;
        private String is_online;
        private String delivery_status;
        private String delivery_time;
    }

    @Data
    public static class Bargain implements Serializable {
        private String bargain_id;
        private String bargain_name;
        private String fee;
        private String price_range;
        private String bargain_cover;
        private String bargain_price;
        private String sale_start;
        private String sale_end;
        private String online_expire;
        /**
         * is_limit is the only number field and is boxed, so it stays null until set and unboxing
         * it then throws NullPointerException.
         */
        private Integer is_limit;
    }
}
