/*
 * Holds two int counters, each zero until set, with Lombok-generated accessors.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class OperateCount {
    private int topcount;
    private int refcount;
}
