package ch.rentevel.search.history;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One past search query. Labels are unique in the table; two entries are equal when their labels
 * are equal, whatever their ids.
 */
@Entity(tableName = "searchHistory", indices = {@Index(value = "label", unique = true)})
public class SearchHistory {

    /**
     * 0 for an entry not stored yet; the database then assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "searchHistoryId")
    private int id;

    @ColumnInfo(name = "label")
    private String label;

    public SearchHistory(String label) {
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchHistory)) {
            return false;
        }
        SearchHistory that = (SearchHistory) o;
        return label != null ? label.equals(that.label) : that.label == null;
    }

    @Override
    public int hashCode() {
        return label != null ? label.hashCode() : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "SearchHistory{id=" + id + ", label=" + label + "}";
    }
}
