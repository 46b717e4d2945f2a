package app.dao;

import java.util.List;

import f5.u2be_2;

import me.drarebex.leafnote.net.model.UserMessageVo;

import u2beu2d1.u1427_2;
import u2beu2d1.u2071_2;
import u2beu2d1.u2bc_2;

@u2bc_2
public interface UserMessageVoDao {

    @u2be_2
    @u2071_2("SELECT * FROM UserMessageVo")
    List<UserMessageVo> getAll();

    @u1427_2
    void insert(@u2be_2 List<UserMessageVo> userMessages);

    /**
     * There is no WHERE clause, so every stored row is removed.
     */
    @u2071_2("DELETE FROM UserMessageVo")
    void deleteAll();
}
