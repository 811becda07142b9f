/*
 * Two-string serializable holder whose accessors, equals and toString Lombok @Data generates.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class SetInfo implements Serializable {
    private String setcontent;
    private String fyversion;
}
