/*
 * Holds the suspended state of getUpdatePackage: the resume point in label, the last result and
 * three saved values; when resumed it re-enters that method with itself.
 */
package mx.lorneno.library.data.datasource.remote.datasource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class GetUpdatePackageContinuation extends ContinuationImpl {
    Object result;
    int label;
    Object spill0;
    Object spill1;
    Object spill2;
    private final TmsDataSourceImpl owner;

    GetUpdatePackageContinuation(TmsDataSourceImpl owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit keeps the lower bits, which hold the resume point, and marks the
        // re-entry below as a resumption rather than a fresh call.
        label |= Integer.MIN_VALUE;
        return owner.getUpdatePackage(null, this);
    }
}
