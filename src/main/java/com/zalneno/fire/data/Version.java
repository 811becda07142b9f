/*
 * Flat serializable version record; Lombok @Data generates its accessors and equality.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class Version implements Serializable {
    private Integer versionCode;
    private String version;
    private String file;
    private String tips;
}
