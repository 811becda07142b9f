/*
 * Holds nine string fields, even the amount- and time-named ones, so no numeric or date parsing
 * happens here; Lombok's @Data generates accessors, equals and hashCode.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class JinZuanSaleRecordItem {
    private String id;
    private String user_id;
    private String apply_amount;
    private String apply_time;
    private String fee;
    private String pay_amount;
    private String status;
    private String remark;
    private String confirm_time;
}
