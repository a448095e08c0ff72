// Stand-in for Jade 11 (host stub): a Jade plugin.
package snownee.jade.api;

public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) {}
}
