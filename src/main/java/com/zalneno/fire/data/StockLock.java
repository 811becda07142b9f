/*
 * Lombok value holder with twenty string fields; snake_case names yield accessors such as
 * getConfirm_state and setUser_id, so bean tools see property names matching the field names
 * exactly.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class StockLock {
    private String chuangyedou;
    private String chuangyejing;
    private String confirm_state;
    private String confirm_time;
    private String consume_total;
    private String created_at;
    private String id;
    private String jifen;
    private String jihuobao;
    private String level;
    private String money;
    private String new_jihuobao;
    private String performance;
    private String remark;
    private String stock;
    private String stock_lock;
    private String tongzheng;
    private String type;
    private String user_id;
    private String xiaofeibao;

}
