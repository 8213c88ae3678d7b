package mx.lorneno.library.data;

import kotlin.ResultKt;

public abstract class StackTraceUtil {
    // Rethrows the failure held by a Kotlin Result, otherwise returns the current thread's stack trace.
    public static StackTraceElement[] currentStackTrace(Object result) {
        // Comes first, so a failed result throws before any trace is read.
        ResultKt.throwOnFailure(result);
        return Thread.currentThread().getStackTrace();
    }
}
