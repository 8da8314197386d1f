package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Stand-in for Minecraft's NbtCompound: named tags, numbers read back as whatever number type is
 * asked for.
 */
public final class class_2487 implements class_2520 {
    /**
     * Keys keep their insertion order here, which Minecraft's NbtCompound, backed by a hash map,
     * does not promise.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public void method_10582(String key, String value) {
        this.method_10566(key, new Value(value));
    }

    public void method_10544(String key, long value) {
        this.method_10566(key, new Value(value));
    }

    public void method_10569(String key, int value) {
        this.method_10566(key, new Value(value));
    }

    public void method_10548(String key, float value) {
        this.method_10566(key, new Value(value));
    }

    public void method_10567(String key, byte value) {
        this.method_10566(key, new Value(value));
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return this.entries.put(key, element);
    }

    public class_2520 method_10580(String key) {
        return this.entries.get(key);
    }

    public boolean method_10545(String key) {
        return this.entries.containsKey(key);
    }

    public boolean method_33133() {
        return this.entries.isEmpty();
    }

    public Optional<Long> method_10537(String key) {
        return this.number(key).map(Number::longValue);
    }

    public int method_68083(String key, int fallback) {
        return this.number(key).map(Number::intValue).orElse(fallback);
    }

    public float method_66563(String key, float fallback) {
        return this.number(key).map(Number::floatValue).orElse(fallback);
    }

    public byte method_68562(String key, byte fallback) {
        return this.number(key).map(Number::byteValue).orElse(fallback);
    }

    public class_2499 method_68569(String key) {
        return this.method_10580(key) instanceof class_2499 list ? list : new class_2499();
    }

    private Optional<Number> number(String key) {
        return this.method_10580(key) instanceof Value value && value.value() instanceof Number number
                ? Optional.of(number) : Optional.empty();
    }
}
