/*
 * Receives the finished task itself, whether it succeeded or failed.
 */
package org.ixvoza.firebase.api.tasks;

public interface OnCompleteListener<T>
{
    void onComplete(Task<T> task);
}
