// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.common.util;

import java.util.Optional;

/** A value produced on first use, or nothing (empty). */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    /**
     * Forge's version can also be invalidated, and has map and orElseGet; this stub lacks them.
     */
    private T resolved;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    /** The same optional seen with another type (the caller knows the value's type). */
    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T value() {
        if (supplier == null) return null;
        if (resolved == null) resolved = supplier.get();
        return resolved;
    }

    public boolean isPresent() {
        return value() != null;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T v = value();
        if (v != null) consumer.accept(v);
    }

    public T orElse(T other) {
        T v = value();
        return v != null ? v : other;
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(value());
    }
}
