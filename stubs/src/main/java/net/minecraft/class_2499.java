package net.minecraft;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Stand-in for Minecraft's NbtList.
 */
public final class class_2499 extends ArrayList<class_2520> implements class_2520 {
    public class_2487 method_68582(int index) {
        return this.method_10602(index).orElseGet(class_2487::new);
    }

    public Optional<class_2487> method_10602(int index) {
        // A negative index throws here, where Minecraft's NbtList gives an empty result.
        return index < this.size() && this.get(index) instanceof class_2487 compound ? Optional.of(compound) : Optional.empty();
    }
}
