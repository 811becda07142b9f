/*
 * Carries two progress values as strings, with Lombok-generated accessors and equality.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class AfterFun {
    private String progress;

    private String exeprogress;
}
