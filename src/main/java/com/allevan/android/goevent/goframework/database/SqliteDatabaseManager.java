/*
 * Shares one process-wide database connection, opened from the file that c.getDatabaseName names
 * for the current language index and the SyncManager version. If the opened database reports a
 * version below 157, every language's file is replaced by its bundled schedule_<n>.sqlite asset
 * and stamped 157. That version is then recorded in SyncManager and the current language's file is
 * reopened. The cached connection is reused while it is open and writable.
 */
package com.allevan.android.goevent.goframework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.c;

import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.app.SyncManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class SqliteDatabaseManager {

    static {
        SqliteDatabaseManager.class.getSimpleName();
    }

    private Context context;
    private SQLiteDatabase database;
    private static SqliteDatabaseManager instance = null;

    private SqliteDatabaseManager(Context context) {
        // The instance is created once, so only the first caller's context is ever kept.
        this.context = context;
    }

    // PUBLIC CLASS METHODS

    public static synchronized SqliteDatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new SqliteDatabaseManager(context);
        }

        return instance;
    }

    // PUBLIC METHODS

    public final SQLiteDatabase getDatabase() {
        SQLiteDatabase db;
        // A missing, closed or read-only connection is replaced rather than reused.
        if (database == null || !database.isOpen() || database.isReadOnly()) {
            SyncManager syncManager = SyncManager.getInstance(context);
            String dbName = c.getDatabaseName(LanguageManager.from(context).getLanguageIndex(), syncManager.getVersion());
            db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);

            // A file that did not exist yet is created with version 0, so a first launch always
            // takes the copy path.
            if (db.getVersion() < 157) {

                // loop through each language to copy over correct db
                for (int i = 0, langCount = LanguageManager.from(context).getLanguageCount(); i < langCount; i++) {
                    // close currently opened database
                    db.close();

                    // delete the old db file and copy the bundled one
                    String filenameFull = context.getDatabasePath(c.getDatabaseName(i, 157)).getAbsolutePath();
                    new File(filenameFull).delete();
                    copyScheduleDatabase(filenameFull, i);

                    // open new db, set correct version to it and close again.
                    db = SQLiteDatabase.openOrCreateDatabase(filenameFull, null);
                    // The stamp makes later opens skip the copy.
                    db.setVersion(157);
                    db.close();
                }

                syncManager.setVersion(157);
                // The name is recomputed because it now depends on version 157 rather than the
                // version read before the copy.
                dbName = c.getDatabaseName(LanguageManager.from(context).getLanguageIndex(), 157);
                db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            }

            database = db;
        } else {
            db = database;
        }

        return db;
    }

    // PRIVATE METHODS

    private void copyScheduleDatabase(String outFilename, int language) {
        BufferedOutputStream o = null;
        InputStream inputStream = null;

        try {
            // Language 2, for example, reads the asset "schedule_2.sqlite".
            inputStream = context.getAssets().open(String.format(Locale.US, "schedule_%d.sqlite", language));
            // Opening with append false truncates any existing file before the copy.
            o = new BufferedOutputStream(new FileOutputStream(outFilename, false));
            byte[] data = new byte[1024];
            int count;
            while (true) {
                count = inputStream.read(data);
                if (-1 == count) {
                    break;
                }
                o.write(data, 0, count);
            }
        } catch (IOException e) {
            ;
        } finally {
            try {
                if (o != null) {
                    o.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public final void resetDatabase() {
        // Dropping the cached reference forces getDatabase to reopen from the current language and
        // version straight away.
        database = null;
        getDatabase();
    }

    public final void deleteDatabases() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        int count = LanguageManager.from(context).getLanguageCount();
        for (int i = 0; i < count; ++i) {
            // Only files for the current SyncManager version are deleted. The field still points
            // at the closed connection, so the next getDatabase call sees it is not open,
            // recreates an empty file at version 0 and copies the bundled databases again.
            context.getDatabasePath(c.getDatabaseName(i, SyncManager.getInstance(context).getVersion())).delete();
        }
    }

}
