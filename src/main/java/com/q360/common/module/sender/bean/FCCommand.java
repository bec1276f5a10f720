/*
 * Holds one public field naming the current command.
 */
package com.q360.common.module.sender.bean;

public class FCCommand {
    /**
     * 当前指令
     */
    public String cmd;
}
