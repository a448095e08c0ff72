// Stand-in for Jade 11 (host stub): plugin settings (none are read).
package snownee.jade.api.config;

public interface IPluginConfig {}
