package com.mojang.serialization;

/**
 * Stand-in for DataFixerUpper's Codec: turns a value into a data format through its DynamicOps,
 * and back.
 */
public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
}
