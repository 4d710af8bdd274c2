/*
 * Room table row for a genre. Nesting is flattened through a parent id column, and the sub-genre
 * list itself is not stored. create copies one Genre's scalar fields into a row under a given
 * parent. toGenre rebuilds a Genre from a row, attaching either the sub-genres the caller supplies
 * or an empty list. The DAO reads and writes these rows through the getters and setters.
 */
package ch.rentevel.genres;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "genres")
public class GenreEntity {

    /**
     * Assigned from the genre's own id rather than generated, so inserting the same genre twice
     * replaces the earlier row.
     */
    @PrimaryKey
    private long id;

    @ColumnInfo(name = "name_en")
    private String nameEn;

    @ColumnInfo(name = "name_de")
    private String nameDe;

    @ColumnInfo(name = "name_it")
    private String nameIt;

    @ColumnInfo(name = "name_fr")
    private String nameFr;

    @ColumnInfo(name = "description")
    private String description;

    /**
     * Links a row to the genre it sits under. As a primitive, it can never be NULL in the table.
     */
    @ColumnInfo(name = "parent_id")
    private long parentId;

    @ColumnInfo(name = "sort")
    private int sort;

    /**
     * Only this genre's own fields are copied; any sub-genres must be stored as separate rows that
     * carry this genre's id as their parent id.
     */
    public static GenreEntity create(long parentId, Genre genre) {
        GenreEntity entity = new GenreEntity();
        entity.setId(genre.getId());
        entity.setNameDe(genre.getNameDe());
        entity.setNameFr(genre.getNameFr());
        entity.setNameEn(genre.getNameEn());
        entity.setNameIt(genre.getNameIt());
        entity.setDescription(genre.getDescription());
        entity.setParentId(parentId);
        entity.setSort(genre.getSort());
        return entity;
    }

    /**
     * Supplies an empty list rather than null, so hasSubGenres is false and JSON output still
     * includes an empty sub_genres array.
     */
    public static Genre toGenre(GenreEntity entity) {
        return toGenre(entity, new ArrayList<>());
    }

    /**
     * build throws if the row has a null name or description. For example, a row with NULL in
     * name_it fails with a NullPointerException from setNameIt.
     */
    public static Genre toGenre(GenreEntity entity, List<Genre> subGenres) {
        return Genre.builder()
                .setId(entity.getId())
                .setNameDe(entity.getNameDe())
                .setNameEn(entity.getNameEn())
                .setNameFr(entity.getNameFr())
                .setNameIt(entity.getNameIt())
                .setDescription(entity.getDescription())
                .setSubGenres(subGenres)
                .setSort(entity.getSort())
                .build();
    }

    public long getId() {
        return id;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameDe() {
        return nameDe;
    }

    public String getNameIt() {
        return nameIt;
    }

    public String getNameFr() {
        return nameFr;
    }

    public String getDescription() {
        return description;
    }

    public long getParentId() {
        return parentId;
    }

    public int getSort() {
        return sort;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameDe(String nameDe) {
        this.nameDe = nameDe;
    }

    public void setNameIt(String nameIt) {
        this.nameIt = nameIt;
    }

    public void setNameFr(String nameFr) {
        this.nameFr = nameFr;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
