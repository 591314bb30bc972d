package com.google.common.context;

import com.google.common.base.Preconditions;
import com.google.monitoring.census.TagSet;
import com.google.security.context.SecurityContext;
import com.google.tracing.GenericContext;
import com.google.tracing.TraceContext;

/**
 * The context of the currently executing thread.
 * This is basically a triple of security context, trace
 * context and census context.
 */
public abstract class Context {

  /**
   * Makes sure TraceContext is statically initialized first.
   */
  static {
    // The return value is discarded. The call is kept only to force TraceContext's class
    // initialization before anything in Context runs, so removing it as unused changes
    // initialization order.
    TraceContext.nullContext();
  }

  /**
   * Accesses the security context of this context object.
   *
   * @return the security context
   */

  public abstract SecurityContext getSecurityContext();

  /**
   * Accesses the trace context of this context object.
   *
   * @return the trace context
   */

  public abstract TraceContext getTraceContext();

  /**
   * Accesses the {@link TagSet} object associated with this context.
   *
   */
  public abstract TagSet getCensusHandle();

  /**
   * Instantiates a new context builder.
   *
   * @param base the context to use as a base for the new context
   * @return a new builder
   */

  public static ContextBuilder newBuilder(Context base) {
    // A null base fails here with NullPointerException rather than later inside the builder.
    return new ContextImpl.GenericContextBuilder(Preconditions.checkNotNull(base));
  }

  /**
   * Returns the application default context for the current task.
   *
   * @return the application default context of the current task
   */

  public static Context getCurrentContext() {
    return ContextImpl.currentContext();
  }

  /**
   * Returns the background context.
   *
   * @return the background context
   */

  public static Context getBackgroundContext() {
    return ContextImpl.backgroundContext;
  }

  /**
   * Package-private, so only classes in this package, such as WithContext, can reach the
   * tracing-level form used to attach and run a context.
   */
  abstract GenericContext asGenericContext();
}
