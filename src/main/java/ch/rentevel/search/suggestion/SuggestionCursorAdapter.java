/*
 * Shows a list of suggestion strings through a CursorAdapter. setSuggestions turns the list into
 * an in-memory MatrixCursor and swaps it in. newView inflates one row layout per item, and
 * bindView writes the text column into that row's TextView.
 */
package ch.rentevel.search.suggestion;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import ch.rentevel.R;

import java.util.List;

public class SuggestionCursorAdapter extends CursorAdapter {

    /**
     * CursorAdapter needs the _id column; the text and intent-data columns use the SearchManager
     * suggestion names that bindView and setSuggestions rely on.
     */
    private static final String[] COLUMNS = new String[]{
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA,
    };
    /**
     * One shared empty cursor lets the adapter be constructed before any suggestions have arrived.
     */
    private static final MatrixCursor EMPTY_INIT_CURSOR_FOR_SUPER_CONSTRUCTOR = new MatrixCursor(COLUMNS);

    private LayoutInflater cursorInflater;

    public SuggestionCursorAdapter(Context context) {
        super(context, EMPTY_INIT_CURSOR_FOR_SUPER_CONSTRUCTOR, 0);
        cursorInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return cursorInflater.inflate(R.layout.item_custom_suggestion, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView suggestionView = view.findViewById(R.id.suggestions_text);
        suggestionView.setText(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
    }

    public void setSuggestions(List<String> suggestionList) {
        MatrixCursor suggestions = new MatrixCursor(COLUMNS);
        for (int i = 0; i < suggestionList.size(); i++) {
            // Row ids are list positions, and the same string fills both text and intent data;
            // ["abc", "abd"] gives rows (0, abc, abc) and (1, abd, abd), and an empty list gives
            // an empty cursor.
            suggestions.addRow(new String[]{Integer.toString(i), suggestionList.get(i), suggestionList.get(i)});
        }
        swapCursor(suggestions);
    }
}
