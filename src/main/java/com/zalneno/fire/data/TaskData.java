/*
 * Carries one task as a TaskInfo header plus its list of step Items, with every value stored as a
 * String. Lombok's @Data supplies the accessors, so the classes hold no logic of their own.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TaskData {
    private TaskInfo mytaskobj;
    /**
     * No initializer, so this stays null until a setter fills it.
     */
    private List<Item> mytasksteps;

    @Data
    public static class Item implements Serializable {
        private String sdata;
        private String stype;
        private String stxt;
        private String simage;//图片
        private String mytasksupload;//上传的
        private String scopy;//复制
        private String mytasksinput;//输入的
        private String stepid;

        private String tempInputData;
    }

    @Data
    public static class TaskInfo implements Serializable {
        private String taskheaderpic;
        private String taskuserviplevel;
        private String tasknickname;
        private String taskno;
        private String commission;
        private String fsttitle;

        private String tasklabel;
        private String tasktype;
        private String tasktypestr;
        private String score;
        private String submittimeidvalue;
        private String checktimeidvalue;
        private String progress;
        private String executeprogress;
        private String getcount;
        private String remaining;

        private String submitendtime;
        private String viplevel;
        private String taskintroduct;
        private String fstcontent;
        private String mtstatus;
        private String tasklablehot;
        private String taskcount;
        private String adsource;
        private String taskcolumn;

        private String mytaskid;
        private String taskid;
        private String userid;
        private String projectname;
        private String plansubmitendtime;
    }


}
