package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Stand-in for DataFixerUpper's DataResult: a value, or the reason there is none.
 */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    /**
     * Holds no partial result or lifecycle, which DataFixerUpper's errors can carry.
     */
    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
        return this.error == null ? function.apply(this.value) : error(this.error);
    }

    public Optional<R> result() {
        return this.error == null ? Optional.of(this.value) : Optional.empty();
    }

    public R getOrThrow() {
        if (this.error != null) {
            throw new IllegalStateException(this.error.get());
        }
        return this.value;
    }
}
