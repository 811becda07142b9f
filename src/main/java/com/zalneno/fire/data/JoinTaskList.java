/*
 * Holds one page of task records as plain data: an outer wrapper carries a single TaskList, which
 * carries the page's Item entries alongside paging counters. Lombok's @Data generates getters,
 * setters, equals, hashCode and toString for each of the three classes, so none has hand-written
 * behaviour.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class JoinTaskList {

    /**
     * Null until set, since nothing assigns a default, so callers must check it before reading
     * results.
     */
    private TaskList tasklist;

    @Data
    public static class TaskList implements Serializable {

        private List<Item> results;
        /**
         * These counters are plain ints that default to zero, and nothing here derives totalPage
         * from totalRecord and pageSize.
         */
        private int pageSize;
        private int totalRecord;
        private int totalPage;
        private int pageNum;

    }

    @Data
    public static class Item implements Serializable {

        /**
         * Most fields are Strings, even counts and times; only taskcycle, myprogress,
         * executeprogress, taskcount and progress are ints, which read as zero when unset.
         */
        private String failtip;
        private int taskcycle;
        private String tasknickname;
        private String userid;
        private String tasktable;
        private String score;
        private String taskvideo;
        private String fstcontent;
        private String headerpic;
        private String tasklablehot;
        private String taskheaderpic;
        private String taskid;
        private String submittime;
        private String tasktype;
        private String audittime;
        private String submitendtime;
        private String taskuserid;
        private int myprogress;
        private String submittimeidvalue;
        private String taskuserviplevel;
        private String remaining;
        private String adsource;
        private int executeprogress;
        private String checktimeidvalue;
        private String checktimeid;
        private String phone;
        private String taskprofit;
        private String taskpic;
        private String mytaskid;
        private String taskcreatetime;
        private String taskrepetitions;
        private String flag;
        private String taskcolumn;
        private String tasktime;
        private int taskcount;
        private String mtstatus;
        private String commission;
        private String fsttitle;
        private String fysssTask;
        private String taskintroduct;
        private String islock;
        private String createtime;
        private String submittimeid;
        private String taskhot;
        private String taskno;
        private String tasktypecount;
        private int progress;
        private String tasklabel;
        private String getcount;
        private String viplevel;

    }
}
