/*
 * Resumes a wrapped continuation from a queued task: run reads the current state, chooses between
 * cancellation, failure and success, and calls resumeWith once inside the continuation's thread
 * context. The state is read with a volatile Unsafe access, and a ResultBase state carries a
 * failure cause. Subclasses supply getDelegate, which must return a ContinuationWrapper. Errors
 * escaping the resume go to the context's exception handler.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class DispatchTask extends TaskBase {
   /**
    * Only modes 1 and 2 make run look up the Job and check that it is still active.
    */
   public int resumeMode;

   public DispatchTask(int resumeMode) {
      super(0L, false);
      this.resumeMode = resumeMode;
   }

   public void onCancellation(CancellationException cause) {
   }

   /**
    * Any state that is not a ResultBase, including null, counts as success.
    */
   public Throwable getException(Object state) {
      ResultBase result;
      if (state instanceof ResultBase) {
         result = (ResultBase) state;
      } else {
         result = null;
      }
      if (result != null) {
         return result.cause;
      }
      return null;
   }

   public Object getSuccessfulResult(Object state) {
      return state;
   }

   public final void handleFatalException(Throwable exception) {
      FatalException error = new FatalException("Fatal exception in coroutines machinery for " + this
            + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", exception);
      CoroutineHelpers.handleCoroutineException(this.getDelegate().getContext(), error);
   }

   /**
    * Being a volatile read, it sees a state stored by another thread before this task runs.
    */
   public Object getState() {
      return UnsafeAccess.unsafe.getObjectVolatile(this, FieldOffsets.STATE);
   }

   @Override
   public final void run() {
      try {
         // Keeps the CancelledFailure handler below reachable.
         if (false) {
            throw (CancelledFailure) null;
         }
         Resumable delegate = this.getDelegate();
         ContinuationWrapper wrapper = (ContinuationWrapper) delegate;
         BaseContinuation continuation = wrapper.continuation;
         Object countOrElement = wrapper.countOrElement;
         ExecContext context = continuation.getContext();
         Object oldValue = EmptyValue.updateThreadContext(context, countOrElement);
         Object undefined = EmptyValue.UNDEFINED;
         JobHandle job = null;
         ScopeRecord realParent;
         // When updateThreadContext returns UNDEFINED, no parent record is looked up and the
         // restore below always runs, on the normal and the throwing path alike.
         if (oldValue != undefined) {
            realParent = NetworkMapper.updateUndispatched(continuation, context, oldValue);
         } else {
            realParent = null;
         }

         try {
            ExecContext currentContext = continuation.getContext();
            Object state = this.getState();
            Throwable exception = this.getException(state);
            if (exception == null) {
               int mode = this.resumeMode;
               if (mode == 1 || mode == 2) {
                  job = (JobHandle) currentContext.get(JobKey.Key);
               }
            }

            // A cancelled job wins over a successful state, but a state holding an exception skips
            // the job lookup and resumes with that exception.
            if (job != null && !job.isActive()) {
               CancellationException cause = job.getCancellationException();
               this.onCancellation(cause);
               continuation.resumeWith(ErrorMapper.createFailure(cause));
            } else if (exception != null) {
               continuation.resumeWith(ErrorMapper.createFailure(exception));
            } else {
               continuation.resumeWith(this.getSuccessfulResult(state));
            }
         } catch (Throwable e) {
            if (realParent == null || realParent.isValidScope()) {
               EmptyValue.restoreThreadContext(context, oldValue);
            }
            throw e;
         }

         if (realParent == null || realParent.isValidScope()) {
            EmptyValue.restoreThreadContext(context, oldValue);
         }
      } catch (CancelledFailure failure) {
         // A CancelledFailure is reported by its cause; any other throwable is wrapped in a
         // FatalException.
         CoroutineHelpers.handleCoroutineException(this.getDelegate().getContext(), failure.cause);
      } catch (Throwable e) {
         this.handleFatalException(e);
      }
   }

   public abstract Resumable getDelegate();
}
