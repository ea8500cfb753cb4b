/*
 * Reports each book edit. The author, title and page list are read from the new book metadata.
 * They are written to the book log under a timestamp key when Log.Book is "true". They are then
 * sent to every online player who has spy mode on, holds the spy permission or is op, and is not
 * the editor.
 */
package com.renrorio.commandspy.system;

import com.renrorio.commandspy.main.Api;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEditBookEvent;

public class BookSpy {
    static BookSpy instance = new BookSpy();

    public static BookSpy getInstance() {
        return instance;
    }

    public void setup(PlayerEditBookEvent event) {
        String bookauthor = Api.bookauthor(event.getNewBookMeta());
        String booktitle = Api.booktitle(event.getNewBookMeta());
        // The pages are logged and shown in their list toString form, e.g. [page one, page two].
        List<String> bookpage = event.getNewBookMeta().getPages();
        if (Api.file.getConfig().getString("Log.Book").equals("true")) {
            Api.file.getbooklog().set("Book.[" + Api.systemtime() + "]", event.getPlayer().getName() + "-->" + "Title:" + booktitle + " Author:" + bookauthor + " Pages:" + bookpage);
            Api.file.savebooklog();
        }
        for (Player staff : Bukkit.getOnlinePlayers()) {
            if (Api.file.getdata().isSet("SpyMode." + staff.getName())) {
                if (staff.hasPermission("commandspy.spy") || staff.isOp()) {
                    Player player = event.getPlayer();
                    if (staff != player) {
                        // Each staff member gets two messages: one with the author and title, one
                        // with the pages.
                        staff.sendMessage(Api.getLang2("SpyBookTitleAuthor", player).replace("%author%", bookauthor).replace("%title%", booktitle));
                        staff.sendMessage(Api.getLang2("SpyBookPage", player).replace("%page%", bookpage.toString()));
                    }
                }
            }
        }
    }
}
