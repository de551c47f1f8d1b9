package com.bralatia.advisor.models;

/** The stored sign-in name and password. */
public class UserDetail {
    private final String userName;
    private final String password;

    public UserDetail(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
