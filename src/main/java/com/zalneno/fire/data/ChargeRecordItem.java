/*
 * Flat Lombok data class of string fields for one charge entry, with generated accessors, equality
 * and toString, and no checks.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class ChargeRecordItem {

    private String confirm_admin;

    private String confirm_desc;

    private String confirm_time;

    private String created_at;

    private String id;

    private String image;

    private String money;

    private String pay_type;

    private String status;

    private String topup_time;

    private String user_id;

}
