/*
 * A serializable holder of one string field, with Lombok generating getters, setters, equals and
 * toString.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class LoginData implements Serializable {
    private String authCode;
}
