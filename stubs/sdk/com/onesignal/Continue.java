// Stand-in for the OneSignal SDK's Continue: adapts a Java callback to an asynchronous SDK call. Its
// Continuation stands in for the Kotlin coroutine continuation the real SDK's suspend calls take.
package com.onesignal;

import java.util.function.Consumer;

public final class Continue {
    private Continue() {
    }

    public interface Continuation<T> {
        void resume(T value);

        void resumeWithException(Throwable error);
    }

    public static final class ContinueResult<R> {
        private final boolean success;
        private final R data;
        private final Throwable throwable;

        private ContinueResult(boolean success, R data, Throwable throwable) {
            this.success = success;
            this.data = data;
            this.throwable = throwable;
        }

        public boolean isSuccess() {
            return success;
        }

        public R getData() {
            return data;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }

    public static <R> Continuation<R> with(Consumer<ContinueResult<R>> onFinished) {
        return new Continuation<R>() {
            @Override public void resume(R value) { onFinished.accept(new ContinueResult<>(true, value, null)); }
            @Override public void resumeWithException(Throwable error) { onFinished.accept(new ContinueResult<>(false, null, error)); }
        };
    }
}
