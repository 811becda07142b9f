/*
 * Holds one payment record as plain strings. Lombok's @Data generates the getters, setters,
 * equals, hashCode and toString, and Serializable lets instances be serialized.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

/**
 * Order描述
 */
@Data
public class OrderPay  implements Serializable{
        private String id;
        private String bargain_id;
        private String bargain_item_id;
        private String user_id;
        private String owner_id;
        /**
         * Held as a String like every field here, so this class does no numeric parsing or
         * validation and callers must convert values themselves.
         */
        private String price;
        private String create_time;
        private String expire_time;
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
        private String bargain_name;
        private String bargain_cover;
        private String is_online;
}
