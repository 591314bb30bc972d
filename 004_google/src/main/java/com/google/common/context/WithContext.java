package com.google.common.context;

import com.google.common.base.Function;
import com.google.common.logging.FormattingLogger;
import com.google.tracing.CurrentContext;
import com.google.tracing.GenericContext;
import com.google.tracing.TraceContext;

import java.util.concurrent.Callable;
import java.util.logging.Level;

/**
 * Generic class that helps support entering and exiting the scope of a given {@link Context}
 * object automatically.
 * 
 */
public final class WithContext implements NonThrowingAutoCloseable {

  private static final FormattingLogger logger =
      FormattingLogger.getLogger(WithContext.class.getName());

  /**
   * Field initializers run before the constructor body, so this is the context that was current
   * before attaching.
   */
  private final GenericContext prevContext = CurrentContext.currentContext();

  private final GenericContext attached;
  private final GenericContext toRestore;

  public static WithContext enter(Context c) {
    return new WithContext(c);
  }

  @Override public void close() {
    // Passes back the value returned by attachContext in the constructor, so the context that was
    // current before enter is reinstated.
    CurrentContext.detachContext(attached, toRestore);
    verifyCurrentContext(prevContext);
  }

  /**
   * Returns an applier that runs things in the scope of the given context, as in
   * {@code with(context).run(something)}.
   */

  public static ContextApplier with(Context c) {
    return new ContextApplier(c);
  }

  /**
   * Produces an applier object to run things in the scope of a given {@link Context}.
   *
   * <p>Instances of this class should not be stored but instead relied upon for a
   * single method call.
   *
   */
  public static final class ContextApplier {
    private final Context context;

    private ContextApplier(Context ctx) {
      this.context = ctx;
    }

    /**
     * run applies a runnable inside of the given context.
     *
     * <p>Combined with {@link ContextPropagation}, as follows:
     *
     * <pre>
     *   WithContext.with(ctx).run(
     *       ContextPropagation.{@linkplain ContextPropagation#propagating propagating}(abc));
     * </pre>
     *
     * <p>"abc" is called in the context captured by the propagating decorator.
     */
    public void run(Runnable runnable) {
      CurrentContext.runInContext(context.asGenericContext(), runnable);
    }

    /**
     * See above.  Execution of the provided callable generally implies that the callee
     * is taking an additional role (or responsibility) of the caller thread, and the
     * callable ones could also be {@link ContextPropagation#propagating propagating}
     * from the caller.
     */
    public <T> T call(Callable<T> callable) throws Exception {
      // Unchecked cast: a mismatched T is not detected here but at the caller's use of the result.
      return (T) CurrentContext.callInContext(context.asGenericContext(), callable);
    }

    /**
     * See above documentation of {@link #run}.  Execution of the provided function implies
     * that the callee is taking an additional role (or responsibility) of the caller thread,
     * and the callable ones could also be {@link ContextPropagation#propagating propagating}
     * from the caller.
     */
    public <InputT, OutputT> OutputT apply(Function<InputT, OutputT> function, InputT input) {
      return (OutputT) CurrentContext.applyInContext(context.asGenericContext(), function, input);
    }
  }

  WithContext(Context c) {
    attached = c.asGenericContext();
    // toRestore must be kept and handed to detachContext in close.
    toRestore = CurrentContext.attachContext(attached);
  }

  private static void verifyCurrentContext(GenericContext prevContext) {
    // Everything checks out just fine if the currently installed context didn't change.
    GenericContext currentContext = CurrentContext.currentContext();
    // Identity comparison: the same installed object means enter and close were balanced.
    if (currentContext == prevContext) {
      return;
    }

    // If there is no previous trace, it's perfectly okay if we're leaving something
    // active.
    if (prevContext.getTrace() == null) {
      return;
    }

    // An aborted current trace is ignored as well.
    if (currentContext.getTrace() == TraceContext.abortedContext()) {
      return;
    }

    // A mismatch is only logged as a warning. close never throws because of it.
    logger.logpfmt(Level.WARNING,
        "com.google.common.context.WithContext",
        "verifyCurrentContext",
        "Unbalanced trace contexts for LocalTraceSpan. Expected: %s Found: %s",
        new Object[] {prevContext, currentContext});
  }
}
