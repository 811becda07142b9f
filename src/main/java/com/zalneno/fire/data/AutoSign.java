/*
 * Holds one auto-sign status string; Lombok @Data generates its accessors.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class AutoSign {
    //0-未开启，1-已开启
    private String autostatus;
}
