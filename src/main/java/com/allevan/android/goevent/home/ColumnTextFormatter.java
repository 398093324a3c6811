/*
 * Appends text to a builder based on the integer in one cursor column. A value of 0 appends a
 * single space, and 1 to 4 append a string resource. The return value tells the caller whether the
 * column was present and non-null.
 */
package com.allevan.android.goevent.home;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.formatter.TextColumnFormatter;
import com.allevan.android.goevent.goframework.app.StringResources;

public final class ColumnTextFormatter extends TextColumnFormatter {

    private String columnName;

    /**
     * Constructor.
     *
     * @param columnName The column whose integer value selects the text to append
     */
    public ColumnTextFormatter(String columnName)
    {
        super(columnName);
        this.columnName = columnName;
    }

    @Override
    protected final boolean appendFormattedValue(Context context, StringBuilder builder,
            Cursor cursor) {
        // getColumnIndex returns -1 when the cursor has no such column, and the check below then
        // skips appending.
        int columnIndex = cursor.getColumnIndex(columnName);
        boolean retVal = false;
        // The getString null check catches a null column, which getInt alone could not tell apart
        // from 0.
        if (columnIndex != -1 && cursor.getString(columnIndex) != null)
        {
        	// A value outside 0-4 appends nothing but is still reported as handled below.
        	switch (cursor.getInt(columnIndex)) {
        	case 0:
        		builder.append(" ");
        		break;
        	case 1:
        		builder.append(StringResources.getInstance(context).getString(100030));
        		break;
        	case 2:
        		builder.append(StringResources.getInstance(context).getString(100031));
        		break;
        	case 3:
        		builder.append(StringResources.getInstance(context).getString(100032));
        		break;
        	case 4:
        		builder.append(StringResources.getInstance(context).getString(100033));
        		break;
        	}
            retVal = true;
        }
        return retVal;
    }

}
