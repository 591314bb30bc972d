package org.ixvoza.firebase.api.tasks;

import java.util.concurrent.Executor;

/**
 * The result of an operation that may still be running. Listeners and continuations run once it
 * completes, or at once when it already has; without an executor they run on the completing
 * thread.
 */
public interface Task<T>
{
    boolean isComplete();
    
    boolean isSuccessful();
    
    /**
     * The result; throws while the task runs, and throws its failure once it has failed.
     */
    T getResult();
    
    /**
     * As {@link #getResult()}, but a failure of the given type is thrown as it is.
     */
    <X extends Throwable> T getResult(Class<X> exceptionType) throws X;
    
    /**
     * The failure, or null while running or after success.
     */
    Exception getException();
    
    Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener);
    
    Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener);
    
    Task<T> addOnFailureListener(OnFailureListener listener);
    
    Task<T> addOnFailureListener(Executor executor, OnFailureListener listener);
    
    Task<T> addOnCompleteListener(OnCompleteListener<T> listener);
    
    Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener);
    
    /**
     * A task completed with what the continuation returns, or failed with what it throws.
     */
    <R> Task<R> continueWith(Continuation<T, R> continuation);
    
    <R> Task<R> continueWith(Executor executor, Continuation<T, R> continuation);
    
    /**
     * A task that follows the task the continuation returns.
     */
    <R> Task<R> continueWithTask(Continuation<T, Task<R>> continuation);
    
    <R> Task<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation);
}
