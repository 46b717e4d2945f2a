package app.dao;

import java.util.List;

import f5.u2be_2;

import me.drarebex.leafnote.model.ChatMessage;

import u2beu2d1.u1427_2;
import u2beu2d1.u2071_2;
import u2beu2d1.u2bc_2;
import u2beu2d1.u2c6_2;

@u2bc_2
public interface ChatMessageDao {

    @u1427_2
    long insert(@u2be_2 ChatMessage chatMessage);

    @u2c6_2
    void delete(@u2be_2 ChatMessage chatMessage);

    /**
     * Oldest createdTime first. The path argument is compared with the target column.
     */
    @u2be_2
    @u2071_2("SELECT * FROM ChatMessage WHERE target = :path ORDER BY createdTime")
    List<ChatMessage> getByTarget(@u2be_2 String path);
}
