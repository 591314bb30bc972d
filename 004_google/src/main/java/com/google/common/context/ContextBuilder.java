package com.google.common.context;

import com.google.monitoring.census.TagSet;
import com.google.security.context.SecurityContext;
import com.google.tracing.TraceContext;

/**
 * Instantiates a new context from the given base context.
 * 
 */
public interface ContextBuilder {

  /**
   * Creates a new context inside of which the security context is replaced by
   * the provided one.
   *
   * @param newSecurityContext the new security context
   * @return this
   */

  ContextBuilder replaceSecurityContext(SecurityContext newSecurityContext);

  /**
   * Creates a new context inside of which the trace context is replaced by
   * the provided one.
   *
   * @param newTraceContext the new trace context
   * @return this
   */

  ContextBuilder replaceTraceContext(TraceContext newTraceContext);

  /**
   * Creates a new context with a associated {@link TagSet}
   * with which to record data for the duration of the context.
   *
   * @return this
   */
  ContextBuilder replaceCensusHandle(TagSet censusHandle);

  /**
   * Instantiates a new {@link Context}.
   *
   * @return a new context object
   * @throws IllegalStateException if no security
   *     context nor trace context are provided
   */

  Context build() throws IllegalStateException;
}
