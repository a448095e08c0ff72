// Stand-in for Forge 47 (host stub): a capability that may be absent.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private final Supplier<T> supplier;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }
    public static <T> LazyOptional<T> of(Supplier<T> s) { return new LazyOptional<>(s); }
    public static <T> LazyOptional<T> empty() { return new LazyOptional<>(null); }
    /**
     * Calls the supplier on every resolve; Forge caches the first result.
     */
    public Optional<T> resolve() { return supplier == null ? Optional.empty() : Optional.ofNullable(supplier.get()); }
}
