/*
 * Holds one string status field, with accessors and equality generated by Lombok.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class CheckPwd {

    private String pwdstatus;
}
