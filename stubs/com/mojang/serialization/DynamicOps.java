// Stand-in for Mojang's DataFixerUpper codecs (host stub): a serialized format.
package com.mojang.serialization;

public interface DynamicOps<T> {}
