/*
 * Carries a user's record as a flat set of String properties with no behaviour of its own; Lombok
 * supplies the accessors, and Serializable lets instances go through Java serialization.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserData implements Serializable {

    /**
     * Field names keep their underscores, so the generated accessors read like getAgent_level.
     */
    private String agent_level;
    private String alipay;
    private String alipay_name;
    private String bank_account;
    private String bank_id;
    private String bank_name;
    private String bank_open;
    private String bonus;
    private String chuangyedou;
    private String chuangyejing;
    private String city;
    private String country;
    private String create_time;
    private String headimg;
    private String id;
    private String isMerchant;
    private String is_lock_cyj;
    private String jifen;
    private String jihuo_level;
    private String jihuobao;
    private String level;
    private String mobile;
    private String money;
    private String new_jihuobao;
    private String nickname;
    private String performance;
    private String province;
    private String receiver;
    private String receiver_address;
    private String receiver_mobile;
    private String self_goods;
    private String sex;
    private String shouyi;
    private String shouyi_keyong;
    private String stock;
    private String stock_lock;
    private String team_member;
    private String tongzheng;
    private String wallet;
    private String xiaofeibao;

}
