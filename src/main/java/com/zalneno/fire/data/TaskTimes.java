/*
 * Holds two lists of the same TaskType record, one under submittimes and one under auditimes;
 * Lombok @Data generates the accessors.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TaskTimes {


    /**
     * Shares its simple name with TaskTypes.TaskType but has different fields.
     */
    @Data
    public static class TaskType implements Serializable {
        private String tasktype;
        private String timeid;
        private String taskkey;
        private String taskunit;
        private String taskvalue;
        private String sort;
    }

    private List<TaskType> submittimes;
    private List<TaskType> auditimes;

}
