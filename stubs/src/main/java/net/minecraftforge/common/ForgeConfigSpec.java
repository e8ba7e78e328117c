// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a config spec built in code, loaded from and written to a TOML file with night-config.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedFileConfig fileConfig;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
        this.sectionComments = Collections.unmodifiableMap(new LinkedHashMap<>(sectionComments));
        for (ConfigValue<?> value : values) {
            value.spec = this;
        }
    }

    /**
     * Stand-in helper used by StandInLoader: reads the file (creating it with every default and comment when
     * missing); missing, invalid or out-of-range values take their default and the corrected file is written.
     */
    public synchronized void loadFrom(Path file) {
        unload();
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boolean changed = !Files.exists(file);
        CommentedFileConfig fromFile = open(file);
        if (!changed) {
            try {
                fromFile.load();
            } catch (ParsingException e) {
                try {
                    Files.move(file, file.resolveSibling(file.getFileName() + ".bak"), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException io) {
                    throw new UncheckedIOException(io);
                }
                fromFile = open(file);
                changed = true;
            }
        }
        // The values are copied into a fresh config so a written file keeps the spec's order.
        CommentedFileConfig config = open(file);
        for (ConfigValue<?> value : values) {
            changed |= value.readFrom(fromFile, config);
        }
        fromFile.close();
        for (Map.Entry<List<String>, String> section : sectionComments.entrySet()) {
            if (config.contains(section.getKey())) {
                config.setComment(section.getKey(), section.getValue());
            }
        }
        if (changed) {
            config.save();
        }
        fileConfig = config;
    }

    public synchronized void unload() {
        if (fileConfig != null) {
            fileConfig.close();
            fileConfig = null;
        }
        for (ConfigValue<?> value : values) {
            value.current = null;
        }
    }

    private static CommentedFileConfig open(Path file) {
        return CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String pendingComment;

        public Builder comment(String... lines) {
            pendingComment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            return push(split(path));
        }

        public Builder push(List<String> path) {
            currentPath.addAll(path);
            if (pendingComment != null) {
                sectionComments.put(List.copyOf(currentPath), pendingComment);
                pendingComment = null;
            }
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) {
                throw new IllegalArgumentException("Attempted to pop " + count + " levels from path " + currentPath);
            }
            for (int i = 0; i < count; i++) {
                currentPath.remove(currentPath.size() - 1);
            }
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return define(split(path), defaultValue);
        }

        public BooleanValue define(List<String> path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, takeComment()));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return define(split(path), defaultValue);
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(List<String> path, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            Function<Object, T> reader = raw -> type.isInstance(raw) ? (T) type.cast(raw) : null;
            return add(new ConfigValue<>(fullPath(path), defaultValue, takeComment(), reader));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(split(path)), defaultValue, rangeComment(min, max), min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(split(path)), defaultValue, rangeComment(min, max), min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, Supplier<List<? extends T>> defaultSupplier,
                                                                     Predicate<Object> elementValidator) {
            Function<Object, List<? extends T>> reader = raw -> {
                if (!(raw instanceof List<?> list)) {
                    return null;
                }
                for (Object element : list) {
                    if (!elementValidator.test(element)) {
                        return null;
                    }
                }
                @SuppressWarnings("unchecked")
                List<? extends T> copy = (List<? extends T>) new ArrayList<>(list);
                return copy;
            };
            return add(new ConfigValue<>(fullPath(path), defaultSupplier.get(), takeComment(), reader));
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T result = consumer.apply(this);
            return Pair.of(result, build());
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("push() without pop() for " + currentPath);
            }
            return new ForgeConfigSpec(values, sectionComments);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> other : values) {
                if (other.getPath().equals(value.getPath())) {
                    throw new IllegalArgumentException("Config value defined twice: " + String.join(".", value.getPath()));
                }
            }
            values.add(value);
            return value;
        }

        private String takeComment() {
            String comment = pendingComment;
            pendingComment = null;
            return comment;
        }

        private String rangeComment(Object min, Object max) {
            // For an int range whose max is Integer.MAX_VALUE, Forge writes "> min" instead of
            // this stub's fixed "min ~ max" text.
            String range = "Range: " + min + " ~ " + max;
            String comment = takeComment();
            return comment == null ? range : comment + "\n" + range;
        }

        private List<String> fullPath(List<String> path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(path);
            return List.copyOf(full);
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Function<Object, T> reader;
        private ForgeConfigSpec spec;
        private T current;

        ConfigValue(List<String> path, T defaultValue, String comment, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.reader = reader;
        }

        public List<String> getPath() {
            return path;
        }

        @Override
        public T get() {
            T value = current;
            return value != null ? value : defaultValue;
        }

        public void set(T value) {
            current = value;
            if (spec != null && spec.fileConfig != null) {
                spec.fileConfig.set(path, value);
            }
        }

        private boolean readFrom(CommentedFileConfig fromFile, CommentedFileConfig config) {
            Object raw = fromFile.get(path);
            T value = raw == null ? null : reader.apply(raw);
            boolean corrected = value == null;
            if (corrected) {
                value = defaultValue;
            }
            config.set(path, corrected ? defaultValue : raw);
            current = value;
            if (comment != null) {
                config.setComment(path, comment);
            }
            return corrected;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment, raw -> {
                Long whole = wholeNumber(raw);
                return whole != null && whole >= min && whole <= max ? Integer.valueOf(whole.intValue()) : null;
            });
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, String comment, double min, double max) {
            super(path, defaultValue, comment, raw -> {
                if (!(raw instanceof Number n)) {
                    return null;
                }
                double d = n.doubleValue();
                return d >= min && d <= max ? Double.valueOf(d) : null;
            });
        }
    }

    private static Long wholeNumber(Object raw) {
        if (raw instanceof Integer || raw instanceof Long || raw instanceof Short || raw instanceof Byte) {
            return ((Number) raw).longValue();
        }
        return null;
    }
}
