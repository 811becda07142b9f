/*
 * Lombok value holder with five string fields and generated accessors.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class StepData {
    private String step;
    private String title;
    private String content;
    private String link;
    private String image;
}
