// Stand-in for Jade 11 (host stub): what the player is looking at.
package snownee.jade.api;

public interface Accessor<T> {
    T getHitResult();
}
