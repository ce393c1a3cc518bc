// Stand-in for Forge 47's ForgeConfigSpec: typed, ranged config values read from and written to a night-config TOML config.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileConfig;

/**
 * Only boolean, int and double values can be defined here; Forge's Builder also defines strings,
 * enums, lists and more.
 */
public class ForgeConfigSpec {
    static {
        Config.setInsertionOrderPreserved(true); // so files list keys in the order they are defined
    }

    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Binds the config, puts defaults in place of missing or invalid values, and saves it if anything changed. */
    public void setConfig(CommentedConfig config) {
        this.config = config;
        boolean changed = false;
        // Keys the spec does not define stay in the config here, whereas Forge's correction
        // removes them.
        for (ConfigValue<?> v : values) changed |= v.correct(config);
        if (changed) save();
    }

    public void save() {
        if (config instanceof FileConfig file) file.save();
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalStateException("pop() without push()");
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(key(key), defaultValue, comment));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(key(key), defaultValue, comment, min, max));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(key(key), defaultValue, comment, min, max));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(v -> v.spec = spec);
            return spec;
        }

        private List<String> key(String key) {
            List<String> p = new ArrayList<>(path);
            p.add(key);
            return List.copyOf(p);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            if (!value.valid(value.defaultValue)) throw new IllegalArgumentException("Default out of range: " + value.path);
            values.add(value);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        public T get() {
            CommentedConfig c = spec == null ? null : spec.config;
            T v = c == null ? null : convert(c.get(path));
            return v == null ? defaultValue : v;
        }

        public void set(T value) {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot set config value before spec is built and loaded: " + path);
            spec.config.set(path, value);
        }

        /** The stored value in this value's type, or null when it is missing or of another type. */
        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return defaultValue.getClass().isInstance(raw) ? (T) raw : null;
        }

        boolean valid(Object raw) {
            return convert(raw) != null;
        }

        String range() {
            return null;
        }

        boolean correct(CommentedConfig c) {
            boolean changed = false;
            for (int i = 1; i < path.size(); i++) { // a plain value where a table should be is dropped
                Object table = c.get(path.subList(0, i));
                if (table != null && !(table instanceof Config)) c.remove(path.subList(0, i));
            }
            if (!valid(c.get(path))) {
                c.set(path, defaultValue);
                changed = true;
            }
            String text = comment == null ? range() : range() == null ? comment : comment + "\n" + range();
            if (text != null && !text.equals(c.getComment(path))) {
                c.setComment(path, text);
                changed = true;
            }
            return changed;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment);
        }
    }

    /** A value that must also lie within min..max. */
    abstract static class RangedValue<T extends Comparable<T>> extends ConfigValue<T> {
        private final T min, max;

        RangedValue(List<String> path, T defaultValue, String comment, T min, T max) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean valid(Object raw) {
            T v = convert(raw);
            return v != null && v.compareTo(min) >= 0 && v.compareTo(max) <= 0;
        }

        @Override
        String range() {
            // Always "min ~ max" here; for ints Forge writes "> min" or "< max" when the other
            // bound is the int extreme.
            return "Range: " + min + " ~ " + max;
        }
    }

    public static class IntValue extends RangedValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment, min, max);
        }

        @Override
        Integer convert(Object raw) {
            boolean whole = raw instanceof Integer || raw instanceof Long || raw instanceof Short || raw instanceof Byte;
            long l = whole ? ((Number) raw).longValue() : 0;
            return whole && l == (int) l ? (int) l : null;
        }
    }

    public static class DoubleValue extends RangedValue<Double> {
        DoubleValue(List<String> path, double defaultValue, String comment, double min, double max) {
            super(path, defaultValue, comment, min, max);
        }

        @Override
        Double convert(Object raw) {
            return raw instanceof Number n ? n.doubleValue() : null;
        }
    }
}
