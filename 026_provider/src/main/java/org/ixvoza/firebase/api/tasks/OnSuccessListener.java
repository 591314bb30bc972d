/*
 * Receives the result of a task that succeeded.
 */
package org.ixvoza.firebase.api.tasks;

public interface OnSuccessListener<T>
{
    void onSuccess(T result);
}
