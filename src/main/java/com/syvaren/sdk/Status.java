package com.syvaren.sdk;

/**
 * The states an ad reports through OnStatusChangedListener.
 */
public enum Status {
    PRESENTED,
    EXPOSED,
    CLICKED,
    CLOSED,
    REWARDS,
    DOWNLOAD_PENDING,
    DOWNLOAD_SUCCESSFUL,
    VIDEO_START,
    VIDEO_RESUME,
    VIDEO_COMPLETE,
    VIDEO_ERROR,
    ERROR
}
