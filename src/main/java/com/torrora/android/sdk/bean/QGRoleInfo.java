/*
 * Immutable role id, Serializable so GooglePlayActivity can read it from the "roleInfo" extra.
 */
package com.torrora.android.sdk.bean;

import java.io.Serializable;

/**
 * The game role that pays.
 */
public class QGRoleInfo implements Serializable {

    private final String roleId;

    public QGRoleInfo(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }
}
