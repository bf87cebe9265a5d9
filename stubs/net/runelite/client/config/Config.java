// Stand-in for the host: the type of every plug-in config.
package net.runelite.client.config;

public interface Config {
}
