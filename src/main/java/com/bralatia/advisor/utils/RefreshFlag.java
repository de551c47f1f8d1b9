/*
 * Records the state of one token refresh as a single int that is init, doing, success or failure.
 * The class has no synchronisation of its own, so RefreshTokenManager reads and changes it only
 * while holding its lock.
 */
package com.bralatia.advisor.utils;

public class RefreshFlag {

    /**
     * The state starts as FLAG_INIT, so every query returns false until a setter runs. Because the
     * four constants differ, at most one query is true at a time.
     */
    private int flag = 0;
    private static final int FLAG_FAILURE = 0x10;
    private static final int FLAG_DOING = 0x11;
    private static final int FLAG_SUCCESS = 0x1;
    private static final int FLAG_INIT = 0x0;

    public boolean isDoingLocked() {
        return flag == FLAG_DOING;
    }

    public void setDoing() {
        flag = FLAG_DOING;
    }

    public void setSuccess() {
        flag = FLAG_SUCCESS;
    }

    public void setFailure() {
        flag = FLAG_FAILURE;
    }

    public boolean isSuccess() {
        return flag == FLAG_SUCCESS;
    }

    public boolean isFailure() {
        return flag == FLAG_FAILURE;
    }

    public void resetFlag() {
        flag = FLAG_INIT;
    }
}
