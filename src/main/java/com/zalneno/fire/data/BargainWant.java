/*
 * Carries an item id, a user id and a nested Seller of contact and payout fields, all strings;
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class BargainWant implements Serializable {

    /**
     * Seller is static, so it can exist without a BargainWant.
     */
    @Data
    public static class Seller implements Serializable {
        private String mobile;
        private String weixin;
        private String weixin_name;
        private String alipay;
        private String alipay_name;
        private String bank_id;
        private String bank_account;
        private String bank_name;
        private String bank_branch;
    }

    private String item_id;
    private String user_id;
    private Seller seller;
}
