package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's ItemStack: an item, a count and its components.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(new class_1792("minecraft:air"), 0);
    /** Saves the item id and count; components are not saved here. */
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            T map = ops.set(ops.emptyMap(), "id", ops.createString(stack.item.id()));
            return DataResult.success(ops.set(map, "count", ops.createInt(stack.count)));
        }

        @Override
        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            // Takes any id and any count of 1 or more, where Minecraft's stack codec also needs a
            // registered item and keeps the count at 99 or less.
            return ops.get(input, "id").flatMap(ops::getStringValue).flatMap(id -> ops.get(input, "count")
                    .flatMap(ops::getNumberValue).flatMap(count -> count.intValue() < 1
                            ? DataResult.error(() -> "Count must be positive: " + count)
                            : DataResult.success(new class_1799(new class_1792(id), count.intValue()))));
        }
    };

    private final class_1792 item;
    private final int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Only the count decides emptiness here, while Minecraft's ItemStack also treats a stack of
     * air as empty whatever its count.
     */
    public boolean method_7960() {
        return this.count <= 0;
    }

    public <T> void method_57379(class_9331<T> type, T value) {
        this.components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) {
        return (T) this.components.get(type);
    }

    /**
     * Item, count, then the custom name and lore where the stack has them.
     */
    @Override
    public String toString() {
        class_2561 name = this.method_58694(class_9334.field_49631);
        class_9290 lore = this.method_58694(class_9334.field_49632);
        return this.item.id() + " x" + this.count + (name == null ? "" : " \"" + name + "\"")
                + (lore == null ? "" : " " + lore.lines());
    }
}
