// Stand-in for DataFixerUpper's DataResult: a success or an error.
package com.mojang.serialization;

public sealed interface DataResult<R> {
    static <R> DataResult<R> success(R value) {
        return new Success<>(value);
    }

    record Success<R>(R value) implements DataResult<R> {}
    record Error<R>(String message) implements DataResult<R> {}
}
