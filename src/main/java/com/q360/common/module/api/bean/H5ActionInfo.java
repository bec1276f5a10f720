/*
 * Serializable holder that pairs a connection-mode string chosen by the user with any Serializable
 * data.
 */
package com.q360.common.module.api.bean;

import java.io.Serializable;

public class H5ActionInfo implements Serializable {
    public String userSelConnectionMode;
    public Serializable data;
}
