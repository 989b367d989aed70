/*
 * Holds the details of a signed-in session: user name, session id, organization name, role, token
 * and filoId. The constructor checks all six values with StringUtils.isEmpty in a fixed order. It
 * throws an AuthenticationException that names the first value to fail, so an instance that is
 * built starts with all six set. The setters do no checks and can replace any of the values later.
 */
package com.ixvilin.arizto.common.model;

import com.ixvilin.arizto.common.exception.AuthenticationException;
import com.ixvilin.arizto.common.util.StringUtils;

public class Authentication {

    private String username;

    private String sessionId;

    private String organizationName;

    private String role;

    private String token;

    private String filoId;

    public Authentication(String username, String sessionId, String organizationName, String role, String token, String filoId) throws AuthenticationException {
        // The order of the checks decides which field is reported: with both username and token
        // empty, only "username" is named in the exception.
        if (StringUtils.isEmpty(username)) {
            throw new AuthenticationException("Couldn`t construct authentication due to a null field.", "username");
        } else if (StringUtils.isEmpty(sessionId)) {
            throw new AuthenticationException("Couldn`t construct authentication due to a null field.", "sessionId");
        } else if (StringUtils.isEmpty(organizationName)) {
            throw new AuthenticationException("Couldn`t construct authentication due to a null field.", "organizationName");
        } else if (StringUtils.isEmpty(role)) {
            throw new AuthenticationException("Couldn`t construct authentication due to a null field.", "role");
        } else if (StringUtils.isEmpty(token)) {
            throw new AuthenticationException("Couldn`t construct authentication due to a null field.", "token");
        } else if (StringUtils.isEmpty(filoId)) {
            throw new AuthenticationException("Couldn`t construct authentication due to a null field.", "filoId");
        } else {
            // Assignment happens only after all six checks pass; if any value fails, no setter
            // runs.
            setSessionId(sessionId);
            setUsername(username);
            setRole(role);
            setOrganizationName(organizationName);
            setToken(token);
            setFiloId(filoId);
        }
    }

    public String getUsername() {
        return username;
    }

    /**
     * Like every setter here, this accepts any value, including null, without the constructor's
     * checks.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFiloId() {
        return filoId;
    }

    public void setFiloId(String filoId) {
        this.filoId = filoId;
    }
}
