/*
 * Holds one record as a flat set of string fields; Lombok's @Data generates its getters, setters,
 * equals, hashCode and toString.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class FutureProfitRecordItem {

    private String id;
    /**
     * Underscored field names carry into the generated accessors, such as getUser_id and
     * setUser_id.
     */
    private String user_id;
    private String type;
    private String admin_id;
    private String created_at;
    /**
     * Amounts and timestamps are all strings, so callers must parse them before arithmetic.
     */
    private String money;
    private String jihuobao;
    private String new_jihuobao;
    private String chuangyedou;
    private String chuangyejing;
    private String xiaofeibao;
    private String jifen;
    private String shouyi;
    private String level;
    private String shouyi_keyong;
    private String tongzheng;
    private String stock;
    private String stock_lock;
    private String bonus;
    private String performance;
    private String consume_total;
    private String agent_level;
    private String confirm_state;
    private String confirm_time;
    private String confirm_desc;
    private String remark;
}
