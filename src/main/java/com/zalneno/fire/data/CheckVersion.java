/*
 * Groups three string fields, with accessors, equality and toString generated by Lombok and no
 * validation.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class CheckVersion {
    private String sssversion;

    private String sssversionurl;

    private String sssversiontxt;
}
