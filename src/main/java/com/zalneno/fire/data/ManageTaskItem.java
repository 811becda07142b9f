/*
 * Holds one task's data as a Serializable bean: a nested TaskObj with its text, count and
 * commission fields, plus the list of its steps, while Lombok's @Data generates accessors, equals,
 * hashCode and toString for both classes.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ManageTaskItem implements Serializable {

    /**
     * Static, so it can be built and serialized without an outer instance; most values are kept as
     * strings, and only the five counters are int.
     */
    @Data
    public static class TaskObj implements Serializable {

        /**
         * The int counters read 0 when unset, while unset String fields stay null.
         */
        private int appaytaskcount;//所需数量
        private String flag;//标签
        private String stid;
        private String topendtime;
        private String taskcolumn;
        private String score;
        private String taskvideo;//任务评论视频
        private String fstcontent;//详情
        private String taskcount;
        private String tasklabelcolumnid;
        private String commission;//佣金
        private String tasklablehot;
        private String fsttitle;//详情标题
        private int appaytaskcountok;
        private String taskintroduct;
        private String islock;
        private String createtime;
        private String projectname;
        private String tasktype;
        private String topbegintime;
        private String sumcommission;
        private String taskuserid;//另一张表对应的id
        private String failtxt;
        private int remaining;//剩余数量
        private String submittimeid;
        private String adsource;
        private String checktimeid;
        private String taskcolumnname;
        private String taskno;//任务id
        private String tasktypecount;
        private int progress;//进度
        private String taskpic;//图片url
        private String updatetime;
        private int getcount;//已领取任务数
        private String viplevel;
    }

    private TaskObj taskobj;
    /**
     * Stays null until set.
     */
    private List<TaskSteps.Item> tasksteplist;

}
