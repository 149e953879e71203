/*
 * Exposes four push-related permission names as string constants in the nested permission class,
 * so code can refer to them without repeating the literal strings.
 */
package com.syteno.sample;

public final class Manifest {
  /**
   * Every permission name starts with the application id com.draleria.smart.
   */
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.draleria.smart.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.draleria.smart.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.draleria.smart.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.draleria.smart.permission.PUSH_WRITE_PROVIDER";
  }
}
