/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these ten String fields.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class ChuangYeJinRecordItem {

    private String bonus;
    private String chuangyedou;
    private String chuangyejing;
    /**
     * Snake_case names yield accessors such as getConfirm_state.
     */
    private String confirm_state;
    private String confirm_time;
    private String consume_total;
    private String created_at;
    private String id;
    private String remark;
    private String type;
}
