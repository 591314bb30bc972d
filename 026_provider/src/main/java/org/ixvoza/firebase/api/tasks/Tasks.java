package org.ixvoza.firebase.api.tasks;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Makes, runs, awaits and joins tasks.
 */
public interface Tasks
{
    <T> Task<T> forResult(T result);
    
    <T> Task<T> forException(Exception exception);
    
    /**
     * Runs the callable in the background; the task completes with what it returns or throws.
     */
    <T> Task<T> call(Callable<T> callable);
    
    <T> Task<T> call(Executor executor, Callable<T> callable);
    
    /**
     * Blocks until the task completes; its failure comes as the cause of an ExecutionException.
     */
    <T> T await(Task<T> task) throws ExecutionException, InterruptedException;
    
    <T> T await(Task<T> task, long timeout, TimeUnit unit)
        throws ExecutionException, InterruptedException, TimeoutException;
    
    /**
     * A task that completes when all of the given have; it fails if any of them failed.
     */
    Task<Void> whenAll(Collection<? extends Task<?>> tasks);
    
    Task<Void> whenAll(Task<?>... tasks);
}
