/*
 * Stand-in for the game server's API: the base class of a plug-in's main class. The server hands
 * it its plugin.yml and its data folder, plugins/<name>/, before it enables it.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private Server server;
    private PluginDescriptionFile description;
    private File configFile;
    private FileConfiguration config;
    private Logger logger;

    public void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.configFile = new File(dataFolder, "config.yml");
        String name = description.getName();
        this.logger = new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                server.getConsole().sendMessage("[" + name + "] " + record.getMessage());
            }
        };
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Copies the jar's config.yml into the data folder when none is there. */
    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        try (InputStream jarConfig = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            configFile.getParentFile().mkdirs();
            // A jar with no config.yml fails here with a NullPointerException, where Bukkit throws
            // IllegalArgumentException.
            Files.copy(jarConfig, configFile.toPath());
        } catch (IOException e) {
            // Bukkit logs this failure instead of throwing it.
            throw new UncheckedIOException(e);
        }
    }

    /** The data folder's config.yml, loaded once, with the jar's config.yml as its defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            try (InputStream jarConfig = getClass().getClassLoader().getResourceAsStream("config.yml");
                 InputStream saved = configFile.exists() ? new FileInputStream(configFile) : null) {
                config = new FileConfiguration(saved, new FileConfiguration(jarConfig, null));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            configFile.getParentFile().mkdirs();
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.severe("Could not save " + configFile + ": " + e);
        }
    }

    public PluginCommand getCommand(String name) {
        // Gives any command held under this name, where Bukkit gives null for a command of another
        // plug-in.
        return server.getCommand(name);
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }
}
