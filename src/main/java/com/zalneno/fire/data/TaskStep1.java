package com.zalneno.fire.data;

import lombok.Data;

/**
 * Lombok adds equals, hashCode and toString over taskid; the two accessors are written out here.
 */
@Data
public class  TaskStep1 {
    private String taskid;

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getTaskid() {
        return taskid;
    }
}
