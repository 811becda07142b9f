/*
 * Wraps a list of Item records, each with amount, payment type, status and timestamps kept as
 * strings.
 */
package com.zalneno.fire.data;

import java.util.List;

import lombok.Data;

@Data
public class Topups {

    private List<Item> list;

    @Data
    public static class Item{

    private String confirm_admin;
    private String confirm_desc;
    private String confirm_time;
    private String created_at;
    private String id;
    /**
     * Here image is a single string, unlike the nested ImageItem in Topup.
     */
    private String image;
    private String money;
    private String pay_type;
    private String status;
    private String topup_time;
    private String trade_no;
    private String transaction_id;
    private String user_id;

    }


}
