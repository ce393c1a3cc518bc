// Stand-in for Minecraft 1.20.1's Holder: a reference to a registered value.
package net.minecraft.core;

public interface Holder<T> {
    T m_203334_(); // value

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public T m_203334_() {
            return value;
        }
    }
}
