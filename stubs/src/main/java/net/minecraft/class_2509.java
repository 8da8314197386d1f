package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

/**
 * Stand-in for Minecraft's NbtOps: codecs read and write NBT through it.
 */
public final class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    private class_2509() {
    }

    @Override
    public class_2520 emptyMap() {
        return new class_2487();
    }

    @Override
    public class_2520 createString(String value) {
        return new class_2520.Value(value);
    }

    @Override
    public class_2520 createInt(int value) {
        return new class_2520.Value(value);
    }

    /**
     * Writes into the given compound and returns that same object, while Minecraft's NbtOps leaves
     * its input alone and returns a changed copy; a map that is not a compound throws here instead
     * of giving an error result.
     */
    @Override
    public class_2520 set(class_2520 map, String key, class_2520 value) {
        ((class_2487) map).method_10566(key, value);
        return map;
    }

    @Override
    public DataResult<class_2520> get(class_2520 input, String key) {
        return input instanceof class_2487 compound && compound.method_10545(key)
                ? DataResult.success(compound.method_10580(key)) : DataResult.error(() -> "No key " + key);
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2520.Value value && value.value() instanceof String string
                ? DataResult.success(string) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        return input instanceof class_2520.Value value && value.value() instanceof Number number
                ? DataResult.success(number) : DataResult.error(() -> "Not a number: " + input);
    }
}
