/*
 * Holds a record made of two text fields plus a nested Wallet and User. Lombok's @Data generates
 * getters, setters, equals, hashCode and toString for all three classes, so each field name fixes
 * its accessor names.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

/**
 * Only the nested Wallet and User implement Serializable; the outer class does not.
 */
@Data
public class MyData {

    private String customerserver;
    private String shopdesc;
    private Wallet ssswallet;
    private User sssuser;

    @Data
    public static class Wallet implements Serializable {

        /**
         * Every wallet amount is stored as a String, so callers must parse it before doing any
         * arithmetic.
         */
        private String yesterprofit;
        private String profit;
        private String balance;
        private String fybamount;
        private String ckid;
        private String userid;
        private String credit;
        private String totalprofit;

    }

    @Data
    public static class User implements Serializable {

        private String sex;
        private String phone;
        private String withdrawal;
        private String userid;
        private String reginvitecode;
        private String headerpic;
        private String password;
        private String fyversion;
        private String checktable;
        private String createtime;
        private String checkdate;
        private String name;
        /**
         * Lombok keeps the underscore in the accessor names, giving getSeq_id and setSeq_id.
         */
        private String seq_id;
        private String openid;
        /**
         * The int and boolean fields default to 0 and false when never set, while the String
         * fields stay null.
         */
        private int fmmcounts;
        private String uploadpath;
        private String userlevel;
        private String pweight;
        private String jointype;
        private String hapbirthday;
        private String pheight;
        private String viplevel;
        private String sviplevel;
        private String nickname;
        private String career;
        private String fyagent;
        private boolean isreward;
        private int checkcount;
        private String fyagentlevel;
        private String effect;
        private String invitecode;
        private String birthplace;
        private int issetaddress;
        private int shopcounta;
        private String invitecodepath;
        private int shopcountb;
        private int shopcountc;
        private String userad;

    }


}
