/*
 * Lombok @Data holder of three string fields describing one task.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class ExecuteTask {

    private String tasktype;
    private String taskstatus;
    private String adsource;
}
