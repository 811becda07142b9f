package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/*
 * 我认证的任务
 **/
@Data
public class ApproveTaskList {

    /**
     * Wrapper whose one field holds the paged task list; Lombok derives
     * getFyssstasklist/setFyssstasklist from the field name.
     */
    private TaskList fyssstasklist;

    /*
     * 任务
     * */
    @Data
    public static class TaskList implements Serializable {
        /**
         * One page of tasks; pageNum, pageSize, totalRecord and totalPage describe where this page
         * sits in the full result set.
         */
        private List<Item> results;
        private int pageSize;
        private int totalRecord;
        private int totalPage;
        private int pageNum;
    }

    /*
     * 任务子列表
     * */
    @Data
    public static class Item implements Serializable {
        private String failtip;//失败的原因
        private int taskcycle;//任务周期
        private String tasknickname; //昵称
        private String userid; //上级用户id
        private String tasktable;
        private String score; //分数
        private String taskvideo;
        private String fstcontent; //任务内容
        private String headerpic; //头像
        private String tasklablehot;
        private String taskheaderpic; //任务头像
        private String taskid; //任务id
        private String submittime; //提交时间
        private String tasktype;
        private String audittime; //验收时间

        private String submitendtime;//提交结束时间
        private String taskuserid; //任务所属的id
        /**
         * The progress fields are primitive ints, so an absent value reads as 0 rather than null.
         */
        private int myprogress;
        private String submittimeidvalue;//提交时间分钟值
        private String taskuserviplevel;
        private String remaining; //剩余次数
        private String adsource; //广告来源

        private int executeprogress;
        private String checktimeidvalue;  //验收分钟值
        private String checktimeid;
        private String phone; //电话
        private String taskprofit; //任务佣金
        private String taskpic; //任务图片
        private String mytaskid; //任务id
        private String taskcreatetime; //任务开始时间
        private String taskrepetitions;
        private String flag;
        /**
         * Column id is a string code: "1" task hall, "2" gallery, "3" newcomer tasks.
         */
        private String taskcolumn; // 任务栏目id   1:任务大厅，2:美男图集，3：新手任务
        private String tasktime;  //提交时间
        private int taskcount; //任务总数
        /**
         * Status codes are kept as strings, so compare against "1", "2" and so on, not ints; code
         * 0 covers several states (pending submit, rejected, submitting, under review).
         */
        private String mtstatus; //任务状态  0待提交/驳回任务/提交中/审核中 1验收审核通过 2验收不通过 3待审核 8任务已过期 9撤销
        private String commission;
        private String fsttitle; //任务标题
        private String fysssTask;
        private String taskintroduct; //任务简介
        private String islock;
        private String createtime; //创建时间
        private String submittimeid;
        private String taskhot;
        private String taskno;
        private String tasktypecount;
        private int progress;//进度
        private String tasklabel;
        private String getcount;
        private String viplevel;  //vIP等级
    }
}
