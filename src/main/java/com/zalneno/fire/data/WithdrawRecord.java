/*
 * Pairs a list of items with a separate count, and Lombok's @Data gives the outer class and its
 * nested Item accessors, equals, hashCode and toString.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class WithdrawRecord {

    private List<Item> list;

    /**
     * An Integer, so it can be null, and nothing here ties it to the size of list.
     */
    private Integer count;

    @Data
    public static class Item implements Serializable {
        private String id;
        private String user_id;
        private String admin_id;
        private String apply_amount;
        private String apply_time;
        private String fee;
        private String pay_amount;
        private String status;
        private String paid_time;
        private String pay_type;
        private String transaction_id;
        private String remark;
        private String confirm_time;
        private String weixin;
        private String weixin_name;
        private String alipay;
        private String alipay_name;
        private String bank_account;
        private String bank_id;
        private String bank_name;
        private String branch;
        private String mobile;
    }
}
