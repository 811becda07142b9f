/*
 * Holds one order's record as plain text fields, with no logic; Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class OrderItem {

    /**
     * Stored as text like every field here, so callers must parse it before any arithmetic.
     */
    private String amount;
    /**
     * Lombok builds accessor names from the field names as written, giving getBuy_count and
     * setBuy_count.
     */
    private String buy_count; // 购买数量
    private String created_at; // 订单创建时间
    private String discount; // 店铺优惠
    private String goods_id;
    private String goods_image;
    private String goods_name;
    private String id; // 订单ID
    /**
     * This flag is a string, not a boolean.
     */
    private String is_issued; // 是否已提货

    private String issue_time; // 提货时间
    private String level_id;
    private String logistics_name;
    private String logistics_number;
    private String market; // 集市ID
    private String order_no;
    private String orig_price; // 商品原价
    private String paid_time; // 付款时间
    private String price; // 实付金额
    private String receiver;
    private String receiver_address;
    private String receiver_city;
    private String receiver_mobile;
    private String receiver_province;
    private String receiving_time;
    private String seller_id;
    private String seller_mobile;
    private String status;
    private String user_id; // 买家用户ID
    private String user_mobile; // 买家手机号码
}
