/*
 * Lets PermissionHelper read which permissions to ask for and under which code, and then answer
 * the screen through one of the two callbacks.
 */
package com.base;

/**
 * What PermissionHelper asks of the screen that needs the permissions.
 */
public interface PermissionInterface {

    /**
     * The permissions to ask for.
     */
    String[] getPermissions();

    /**
     * The request code that PermissionHelper uses, and recognises in the result.
     */
    int getPermissionsRequestCode();

    /**
     * Called at once when every permission is already held, or later when a matching result grants
     * them all.
     */
    void requestPermissionsSuccess();

    /**
     * Called when a matching result has any denial or is empty.
     */
    void requestPermissionsFail();
}
