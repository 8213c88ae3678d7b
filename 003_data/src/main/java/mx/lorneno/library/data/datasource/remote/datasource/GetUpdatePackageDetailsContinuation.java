/*
 * Holds the suspended state of getUpdatePackageDetails: the resume point in label, the last result
 * and two saved values; when resumed it re-enters that method with itself.
 */
package mx.lorneno.library.data.datasource.remote.datasource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final class GetUpdatePackageDetailsContinuation extends ContinuationImpl {
    Object result;
    int label;
    Object spill0;
    Object spill1;
    private final TmsDataSourceImpl owner;

    GetUpdatePackageDetailsContinuation(TmsDataSourceImpl owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit keeps the lower bits, which hold the resume point, and marks the
        // re-entry below as a resumption rather than a fresh call.
        label |= Integer.MIN_VALUE;
        return owner.getUpdatePackageDetails(null, this);
    }
}
