/*
 * Wraps only a list of ShakeInfo.Item, with a Lombok-generated getter and setter.
 */
package com.zalneno.fire.data;

import java.util.List;

import lombok.Data;

@Data
public class ShakeGameFun {
     private List<ShakeInfo.Item> shopshakelist;
}
