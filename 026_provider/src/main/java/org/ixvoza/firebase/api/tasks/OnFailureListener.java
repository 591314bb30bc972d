/*
 * Receives the exception of a task that failed.
 */
package org.ixvoza.firebase.api.tasks;

public interface OnFailureListener
{
    void onFailure(Exception exception);
}
