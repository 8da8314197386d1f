package com.mojang.serialization;

/**
 * Stand-in for DataFixerUpper's DynamicOps: how a codec builds and reads one data format. Only
 * what the stand-in codecs use.
 */
public interface DynamicOps<T> {
    T emptyMap();

    T createString(String value);

    T createInt(int value);

    T set(T map, String key, T value);

    DataResult<T> get(T input, String key);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);
}
