/*
 * Holds the home-screen data as plain fields: a list of banner items, a list of message items, one
 * page of task items and one user record. Lombok's @Data generates getters, setters, equals,
 * hashCode and toString for the outer class and for each nested class, so none of them contains
 * logic. The nested classes implement Serializable but the outer class does not.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Description: 首页数据
 */
@Data
public class IndexData {

    private List<BannerItem> ssshomebanner;
    private List<MsgItem> fyMessages;
    /**
     * Holds a single page of tasks, not the full task list.
     */
    private TaskPage fysssTaskPage;
    private UserInfo fyUserInfo;

    @Data
    public static class BannerItem implements Serializable {

        private String videoname;

        private String krtype;

        private String sort;

        private String krid;

        private String krvideopath;

        private String krtitle;

        private String krbanner;

        private String krvideoimg;

        private String kid;

    }

    @Data
    public static class MsgItem implements Serializable {

        private String mescontent;

        private String createtime;

        private String flagser;

        private String flag;

        private String userid;

        private String mestitle;

        private String pic;

        private String mid;

        private String type;

    }

    @Data
    public static class TaskPage implements Serializable {

        /**
         * Holds only the current page's items. The int fields below give the paging position and
         * default to 0 if never set.
         */
        private List<TaskItem> results;

        private int pageSize;

        private int totalRecord;

        private int totalPage;

        private int pageNum;

    }

    @Data
    public static class TaskItem implements Serializable {

        private String stid;

        private String headerpic;

        private String projectname;

        private String fsttitle;

        private String getcount;

        private String commission;

        private String tasklablehot;

        private String taskcolumn;

    }

    @Data
    public static class UserInfo implements Serializable {

        private String sex;

        private String phone;

        private String userid;

        private String reginvitecode;

        private String headerpic;

        private String password;

        private String fyversion;

        private String checktable;

        private String createtime;

        /**
         * Lombok names the accessors isIsmsg and setIsmsg for this primitive boolean, because the
         * "is" prefix is followed by a lowercase letter.
         */
        private boolean ismsg;

        private String checkdate;

        private String name;

        /**
         * The generated accessors keep the underscore, giving getSeq_id and setSeq_id.
         */
        private String seq_id;

        private String openid;

        private String fmmcounts;

        private String uploadpath;

        private String userlevel;

        private String pweight;

        private String jointype;

        private String hapbirthday;

        private String pheight;

        private String nickname;

        private String career;

        private String fyagent;

        private String isreward;

        /**
         * Unlike the String fields, which default to null, this int and issetaddress default to 0.
         */
        private int checkcount;

        private String fyagentlevel;

        private String effect;

        private String invitecode;

        private String birthplace;

        private int issetaddress;

        private String invitecodepath;

        private String userad;

        private String openhongbao;

    }

}
