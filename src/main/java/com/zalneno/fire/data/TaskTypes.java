/*
 * Holds a list of TaskType records under taskcolumns, each keeping taskbeginprice and sort as
 * strings; Lombok @Data generates the accessors.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TaskTypes {

    @Data
    public static class TaskType implements Serializable {
        private String tasktype;
        private String tyid;
        private String taskbeginprice;
        private String sort;
    }

    private List<TaskType> taskcolumns;

}
