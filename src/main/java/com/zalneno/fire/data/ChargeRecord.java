/*
 * Holds a list of charge entries plus a separate count, as plain Lombok data classes with no
 * logic. Count is not computed from the list, so the two can differ.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ChargeRecord {

    private List<Item> list;

    private Integer count;

    /**
     * Only Item implements Serializable; the enclosing class does not.
     */
    @Data
    public static class Item implements Serializable {
        private String id;

        /**
         * Lombok keeps the underscore in accessor names, so this field is read with getUser_id().
         */
        private String user_id;

        /**
         * The amount stays as text; nothing here parses or checks it.
         */
        private String money;

        private String recharge_time;

        private String create_time;

        private String status;

        private String confirm_time;

        private String confirm_admin;

        private String confirm_desc;

        private String trade_no;

        private String transaction_id;

        private String image;

        private String weixin;

        private String weixin_name;

        private String alipay;

        private String alipay_name;

        private String bank_account;

        private String bank_id;

        private String bank_name;

        private String bank_branch;

        private String recharge_method;

        private String remark;

        private String mobile;
    }

}
