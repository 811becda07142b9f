/*
 * Holds a list of step Item records under taskstepobj; Lombok @Data generates the accessors, and
 * every Item field is a String.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TaskSteps {

    @Data
    public static class Item implements Serializable {

        private String stype;
        private String stxt;
        private String scopy;
        private String simage;
        private String stepid;
        private String sdata;
    }

    private List<Item> taskstepobj;


}
