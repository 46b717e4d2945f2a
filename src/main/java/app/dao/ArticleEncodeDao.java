package app.dao;

import java.util.List;

import f5.u2be_2;
import f5.u2bf_2;

import me.drarebex.leafnote.model.ArticleEncode;

import u2beu2d1.u1427_2;
import u2beu2d1.u2071_2;
import u2beu2d1.u2bc_2;

/**
 * One path can have several rows. The list queries return them highest id first.
 */
@u2bc_2
public interface ArticleEncodeDao {

    @u2bf_2
    @u2071_2("SELECT * FROM ArticleEncode WHERE path = :path ORDER BY id DESC")
    List<ArticleEncode> get(@u2be_2 String path);

    @u1427_2
    void insert(@u2be_2 ArticleEncode articleEncode);

    @u2bf_2
    @u2071_2("SELECT * FROM ArticleEncode WHERE path In (:paths) ORDER BY id DESC")
    List<ArticleEncode> getByPaths(@u2be_2 List<String> paths);

    /**
     * Changes encode on every row with this path. A null path matches none.
     */
    @u2071_2("UPDATE ArticleEncode SET encode = :encoding WHERE path = :path")
    void updateEncode(@u2be_2 String path, @u2be_2 String encoding);
}
