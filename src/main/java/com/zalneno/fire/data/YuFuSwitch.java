/*
 * A Serializable holder for one String, isopen, with Lombok accessors.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class YuFuSwitch implements Serializable {
    private String isopen;
}
