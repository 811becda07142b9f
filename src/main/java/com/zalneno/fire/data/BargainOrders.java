/*
 * Holds a list of order records plus a separate count as a plain serializable data holder; Lombok
 * generates the accessors, equals, hashCode and toString, and no code here reads or checks the
 * values.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BargainOrders implements Serializable {

    private List<Item> list;
    /**
     * A boxed Integer, so it can be null, and nothing here keeps it equal to the list size.
     */
    private Integer count;
    @Data
    public static class Item implements Serializable{
        /**
         * Every field, including prices, times and flags, is a String, so values keep whatever
         * text they arrive with and callers must parse them.
         */
        private String id;
        private String bargain_id;
        private String bargain_item_id;
        private String is_online;
        private String user_id;
        private String owner_id;
        private String price;
        private String pay_price;
        private String create_time;
        private String expire_time;
        private String sale_date;
        private String is_paid;
        private String pay_method;
        private String weixin;
        private String weixin_name;
        private String alipay;
        private String alipay_name;
        private String bank_account;
        private String bank_id;
        private String bank_name;
        private String bank_branch;
        private String pay_image;
        private String pay_time;
        private String is_achievement;
        private String sale_start;
        private String sale_end;
        private String online_expire;
        private String bargain_name;
        private String price_range;
        private String bargain_cover;
        private String delivery_status;
        private String mobile;
        private String owner_mobile;

    }
}
