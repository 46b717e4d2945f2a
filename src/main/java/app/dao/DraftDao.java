package app.dao;

import java.util.List;

import me.drarebex.leafnote.model.Draft;

import u2beu2d1.u2cfu2cf_2;

/**
 * Every lookup here matches path exactly. findByPathAndContent also needs exact content equality.
 */
@u2beu2d1.u2bc_2
public interface DraftDao {

    /**
     * Newest drafts come first, ordered by createdTime descending.
     */
    @f5.u2be_2
    @u2beu2d1.u2071_2("SELECT * FROM draft WHERE path=:path ORDER BY createdTime DESC")
    List<Draft> get(@f5.u2be_2 String path);

    @u2beu2d1.u1427_2
    void insert(@f5.u2be_2 Draft draft);

    @u2beu2d1.u2c6_2
    void insertAll(@f5.u2be_2 List<Draft> drafts);

    @f5.u2be_2
    @u2beu2d1.u2071_2("SELECT * FROM draft WHERE path=:path AND content = :content")
    List<Draft> findByPathAndContent(@f5.u2be_2 String path, @f5.u2be_2 String content);

    @u2cfu2cf_2
    void delete(@f5.u2be_2 Draft draft);
}
