/*
 * Holds one entry of ten text fields, amounts and times included, with Lombok's @Data generating
 * accessors, equals, hashCode and toString.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class WithdrawCYJItem {
    private String apply_amount;
    private String apply_time;
    private String confirm_time;
    private String fee;
    private String id;
    private String paid_time;
    private String pay_amount;
    private String status;
    private String type;
    private String user_id;
}
