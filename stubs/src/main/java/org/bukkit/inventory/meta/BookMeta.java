// Stand-in for the Bukkit server API, written from the plug-in's calls.
package org.bukkit.inventory.meta;

import java.util.List;

public class BookMeta {
    private final String title;
    private final String author;
    private final List<String> pages;

    /** A null title or author means the book has none. */
    public BookMeta(String title, String author, List<String> pages) {
        this.title = title;
        this.author = author;
        this.pages = pages;
    }

    public boolean hasTitle() {
        return title != null;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasAuthor() {
        return author != null;
    }

    public String getAuthor() {
        return author;
    }

    public List<String> getPages() {
        return pages;
    }
}
