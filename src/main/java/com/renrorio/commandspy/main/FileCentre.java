/*
 * Keeps one loaded YAML tree for each of seven files in the plug-in's data folder. setup must run
 * before any getter: it creates the folder, copies config.yml and lang.yml out of the jar only
 * when absent, creates the other five as empty files, then loads all seven. Callers then change
 * trees in memory, and a file changes on disk only when its save method runs.
 */
package com.renrorio.commandspy.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Holds the plugin's files in its data folder: config.yml and lang.yml as shipped, data.yml for
 * spy mode, and one log file each for chat, commands, books and signs.
 */
public class FileCentre {
    /**
     * Created eagerly, but every field stays null until setup runs, so a getter called earlier
     * returns null.
     */
    static FileCentre instance = new FileCentre();

    public static FileCentre getInstance() {
        return instance;
    }

    private File folder;
    private FileConfiguration config, lang, data, chatlog, commandlog, booklog, signlog;

    /**
     * Writes what is missing, then loads all seven files. Runs before anything reads through it.
     */
    public void setup(Plugin plugin) {
        folder = plugin.getDataFolder();
        folder.mkdirs();
        for (String name : new String[] {"config.yml", "lang.yml"}) {
            if (!new File(folder, name).exists()) {
                // The exists check keeps an edited copy untouched; with replace false, Bukkit
                // would otherwise log a warning that the file already exists.
                plugin.saveResource(name, false);
            }
        }
        for (String name : new String[] {"data.yml", "chatlog.yml", "commandlog.yml", "booklog.yml", "signlog.yml"}) {
            try {
                // createNewFile leaves an existing file as it is; a failure is only printed, and
                // setup still goes on to load every file.
                new File(folder, name).createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        reloadConfig();
        reloadLang();
        reloaddata();
        // The four logs have no reload method, so they are read from disk only here.
        chatlog = load("chatlog.yml");
        commandlog = load("commandlog.yml");
        booklog = load("booklog.yml");
        signlog = load("signlog.yml");
    }

    private FileConfiguration load(String name) {
        return YamlConfiguration.loadConfiguration(new File(folder, name));
    }

    /**
     * Writes the whole in-memory tree, overwriting any edit made to the file since it was loaded;
     * an IOException is printed and the caller is not told.
     */
    private void save(FileConfiguration file, String name) {
        try {
            file.save(new File(folder, name));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void reloadConfig() {
        config = load("config.yml");
    }

    public FileConfiguration getLang() {
        return lang;
    }

    public void reloadLang() {
        lang = load("lang.yml");
    }

    public FileConfiguration getdata() {
        return data;
    }

    /**
     * reloaddata discards changes not yet saved, so save before reloading to keep them.
     */
    public void savedata() {
        save(data, "data.yml");
    }

    public void reloaddata() {
        data = load("data.yml");
    }

    public FileConfiguration getchatlog() {
        return chatlog;
    }

    public void savechatlog() {
        save(chatlog, "chatlog.yml");
    }

    public FileConfiguration getcommandlog() {
        return commandlog;
    }

    public void savecommandlog() {
        save(commandlog, "commandlog.yml");
    }

    public FileConfiguration getbooklog() {
        return booklog;
    }

    public void savebooklog() {
        save(booklog, "booklog.yml");
    }

    public FileConfiguration getsignlog() {
        return signlog;
    }

    public void savesignlog() {
        save(signlog, "signlog.yml");
    }
}
