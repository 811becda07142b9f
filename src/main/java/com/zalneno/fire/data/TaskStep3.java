/*
 * Holds one step record through Lombok @Data, which generates getters, setters, equals, hashCode
 * and toString; every field is a String.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class TaskStep3 {

    @Data
    public static class Obj implements Serializable {

        private String mytasksupload;
        private String createtime;
        private String mytasksinput;
        private String stype;
        private String stepid;
        private String mytaskuserid;
        private String scopy;
        private String stxt;
        private String fmseid;
        private String mystepid;
        private String taskstatus;
        private String mytaskid;
        private String taskid;
        private String simage;
    }

    /**
     * A single Obj here, while TaskSteps keeps a list under the same field name.
     */
    private Obj taskstepobj;


}
