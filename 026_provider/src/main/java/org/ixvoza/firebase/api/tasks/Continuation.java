/*
 * Receives the finished task whether it succeeded or failed, so it can inspect it or recover.
 */
package org.ixvoza.firebase.api.tasks;

public interface Continuation<T, R>
{
    R then(Task<T> task) throws Exception;
}
