/*
 * Holds a paged list of task records as plain data: the outer object wraps one page, which carries
 * its items and paging counters. Lombok's @Data generates accessors, equals, hashCode and
 * toString, so the classes hold no logic of their own.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ManageTaskList {


    /**
     * The one page wrapper; it stays null until set, because Lombok adds no default value.
     */
    private TaskList fyssstasklist;

    @Data
    public static class TaskList implements Serializable {
        /**
         * Items of this page; the paging integers beside it read as zero when never set.
         */
        private List<Item> results;
        private int pageSize;
        private int totalRecord;
        private int totalPage;
        private int pageNum;
    }

    @Data
    public static class Item implements Serializable{

        /**
         * Count fields are primitive int, so absent values read as zero, while String fields read
         * as null.
         */
        private int appaytaskcount;
        private String flag;
        private String stid;
        private String topendtime;
        private String taskcolumn;
        private String score;
        private String taskvideo;
        private String fstcontent;
        private int taskcount;
        private String tasklabelcolumnid;
        private String commission;
        private String tasklablehot;
        private String fsttitle;
        private int appaytaskcountok;
        private String taskintroduct;
        private String islock;
        private String createtime;
        private String projectname;
        private String tasktype;
        private String topbegintime;
        private String sumcommission;
        private String taskuserid;
        private String failtxt;
        private int remaining;
        private String submittimeid;
        private String adsource;
        private String checktimeid;
        private String taskcolumnname;
        private String taskno;
        private int tasktypecount;
        private int progress;
        private String taskpic;
        private String updatetime;
        private int getcount;
        private String viplevel;



    }
}
