/*
 * Holds one user record as plain data: Lombok's @Data gives the wrapper and its nested User
 * getters, setters, equals, hashCode and toString.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

/**
 * 我的 用户的信息
 */
@Data
public class MyUserInfo {

    /**
     * The only field of the wrapper; it stays null until a User is set.
     */
    private User sssuser;

    /**
     * Implements Serializable so Java serialization can write a User; its fields are strings and
     * primitives.
     */
    @Data
    public static class User implements Serializable{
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
        private String seq_id;
        private String openid;
        /**
         * The int and boolean fields default to 0 and false when unset, while the String fields
         * default to null.
         */
        private int fmmcounts;
        private String uploadpath;
        private String userlevel;
        private String pweight;
        private String jointype;
        private String hapbirthday;
        private String pheight;
        private String viplevel;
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

    }
}
