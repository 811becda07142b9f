/*
 * Wraps a single string field; Lombok generates its accessors, equality and toString.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class OpenYuFu implements Serializable {
    private String islock;
}
