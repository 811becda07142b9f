/*
 * Plain data holder that pairs an invite code path and a count with one page of Item records
 * wrapped in UserList. Lombok generates getters, setters, equals, hashCode and toString for all
 * three classes, so nothing here does more than store fields.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class InviteData {

    private String invitecodepath;
    private int fyusercount;
    /**
     * No code here ties fyusercount to the size of this page's results or to totalRecord.
     */
    private UserList fyuserlist;

    /**
     * Page metadata plus one page of items; being static, it can be built without an enclosing
     * InviteData.
     */
    @Getter
    @Setter
    @EqualsAndHashCode
    @ToString
    public static class UserList implements Serializable{
        /**
         * Lombok's equals delegates to List.equals, so the order of items matters.
         */
        private List<Item> results;
        private int pageSize;
        private int totalRecord;
        private int totalPage;
        private int pageNum;

    }

    /**
     * Every field except four int and boolean ones is a String, so dates and numbers are stored
     * unparsed.
     */
    @Getter
    @Setter
    @EqualsAndHashCode
    @ToString
    public static class Item implements Serializable{
        private String sex;
        private String phone;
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
        private String invitecode;
        private String birthplace;
        private String invitecodepath;
        private int fmmcounts;
        private boolean isreward;
        private int checkcount;
        private int issetaddress;
        private String fyagentlevel;
        private String effect;

    }

}
