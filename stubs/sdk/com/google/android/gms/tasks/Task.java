// Stand-in for Google Play services' Task: the result of an asynchronous call; completion listeners are posted
// to the main Looper.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;
}
