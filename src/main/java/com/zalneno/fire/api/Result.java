package com.zalneno.fire.api;

import lombok.Data;

/**
 * The backend's envelope: result 0 means success, resultNote explains any other code, and detail
 * carries the payload.
 */
@Data
public class Result<T> {
    private int result;
    private String resultNote;
    private T detail;
}
