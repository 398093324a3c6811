/*
 * Downloads a newer schedule in the background and installs it. updateSchedule compares the stored
 * version with the server's and extracts the per-language databases and each intermediate data
 * archive into the temp path. It checks them and records the target as the secondary version.
 * onHandleIntent then renames each database under that version, stamps it and updates SyncManager.
 * Sync state goes to 1 after download, 2 after merge, or -1 on any failure.
 */
package com.allevan.android.goevent.goframework;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.content.c;
import android.util.Log;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.app.ReminderManager;
import com.allevan.android.goevent.goframework.app.SyncManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class OTASyncingService extends IntentService {

	private static final String LOG_TAG = OTASyncingService.class.getSimpleName();
	
	public OTASyncingService() {
		super(LOG_TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// onHandleIntent runs on the IntentService worker thread. Lowering its priority keeps the
		// downloads and file work behind the UI.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		
		ResultReceiver resultReceiver = intent.getParcelableExtra("com.allevan.android.goevent.extra.STATUS_RECEIVER");
		
		// 257: running, 258: error, 259: finished
		if (resultReceiver != null) {
			resultReceiver.send(257, Bundle.EMPTY);
		}
		
		boolean request_complete = updateSchedule();
		
		if (request_complete) {
	
			// newVersion below is the value updateSchedule stored with setSecondaryVersion, so the
			// two methods share it through SyncManager.
			SyncManager syncController = SyncManager.getInstance(this);
			
			// --
			
			int newVersion = syncController.getSecondaryVersion();
			
			try {				
				String tempDbPath = c.getTempPath(this);
				String dbPath = c.getResourcesPath(this);
				
				int languageCount = LanguageManager.from(this).getLanguageCount();
				
				for (int i = 0; i < languageCount; i++) {
					
					File newDB = getDatabasePath(c.getDatabaseName(i, newVersion));
					File oldDB = new File(tempDbPath + File.separator + String.format(Locale.US, "schedule_%d.sqlite", i));		
					
					// The loop covers indexes 0 to languageCount-1, matching the check in
					// updateSchedule. A failed rename throws, skips the remaining languages and
					// reaches the catch with state -1 and code 258.
					if (!oldDB.renameTo(newDB)) {
						throw new IOException("Copying database failed");
					}
					
					SQLiteDatabase db = openOrCreateDatabase(c.getDatabaseName(i, newVersion), SQLiteDatabase.OPEN_READWRITE, null);
					db.setVersion(newVersion);
					db.close();
				}
				
				// Move all new data files to the data directory
				c.moveFiles(new File(tempDbPath), new File(dbPath));
				
				// Reschedule all alarms
				ReminderManager.getInstance(this).rescheduleAlarms();	
	
				// --
				
				syncController.addDatabaseId(syncController.getVersion());
				// addDatabaseId above reads getVersion before this line replaces it. Swapping the
				// two calls would record newVersion instead of the previous one.
				syncController.setVersion(newVersion);
				syncController.setSyncState(2);
								
				c.getImageCache(this).b();
		
				if (resultReceiver != null) {
					resultReceiver.send(259, Bundle.EMPTY);
				}
			} catch (Exception e) { // if anything fails, we log and tell upward layers about it
				Log.e(LOG_TAG, "An error occured while merging the new schedule", e);
				AnalyticsTracker.getInstance(this).trackIssue("Schedule merge issue : " + e.getMessage());
				syncController.setSyncState(-1);
				if (resultReceiver != null)
					resultReceiver.send(258, Bundle.EMPTY);
			}
		} else {
			/*
			 * The update failed, or the schedule is already the latest version.
			 * We notify that we have finished
			 */
			if (resultReceiver != null) {
				resultReceiver.send(259, Bundle.EMPTY);
			}
		}
	}

	/**
	 * Returns true only when the server's version exceeds the stored one and every download and
	 * check succeeds. An equal or lower version, or any exception, sets state -1 and returns
	 * false.
	 */
	private boolean updateSchedule() {
		SyncManager syncController = SyncManager.getInstance(this);
		
		try {
			
			String tempDbPath = c.getTempPath(this);
			
			c.deleteHierarchy(new File(tempDbPath));
	
			byte[] buffer = new byte[1024];
			
			// Check version file
			int currentVersion = syncController.getVersion();
			int latestVersion;
			
			URL versionUrl = new URL("http://data.events.example/festival/2014/latest/version");
			InputStream in = versionUrl.openStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in), 8*1024);
			String versionString;
			try {
				versionString = reader.readLine();
			} finally {
				reader.close();
			}
			// parseInt throws on a non-numeric first line, or on null from an empty body, and that
			// ends in the catch with state -1.
			latestVersion = Integer.parseInt(versionString);
			
			if (latestVersion > currentVersion) {
				syncController.setSecondaryVersion(latestVersion);
				
				String tempLocation = tempDbPath + File.separator;
				
				// -- Download schedule.zip
				
				URL u = new URL("http://data.events.example/festival/2014/latest/schedule.zip");
				in = u.openStream();
				ZipInputStream zin = new ZipInputStream(in);
				ZipEntry ze = null;
				
				// --- Unzip it
				
				try {
					ze = zin.getNextEntry();
					
					while (ze != null) {
						String fileName = ze.getName();
						
						// matches needs the whole entry name to fit, so only top-level files such
						// as schedule_0.sqlite or schedule_12.sqlite are extracted into the temp
						// root.
						if (fileName.matches("schedule_\\d+.sqlite") && !ze.isDirectory()) {
							unzipEntry(zin, new File(tempLocation + fileName), buffer);
						}
						
						zin.closeEntry();
						ze = zin.getNextEntry();
					}
				} finally {
					zin.close();
				}
				
				// Check that each downloaded database contains the AppConfiguration table
				int languageCount = LanguageManager.from(this).getLanguageCount();
				for (int i = 0; i < languageCount; i++) {
					SQLiteDatabase db = SQLiteDatabase.openDatabase(tempLocation + String.format(Locale.US, "schedule_%d.sqlite", i), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
					Cursor cursor = db.rawQuery("SELECT  config_key, value  FROM  AppConfiguration", null);
					
					if (cursor != null) {
						cursor.close();
					} else {
						// A file that is missing or unreadable also fails, through openDatabase or
						// rawQuery, and every failure here ends with state -1.
						throw new SQLException("No AppConfiguration table found in the downloaded schedule.zip");
					}
					
					db.close();
				}
				
				
				// -- Download the data zip file of each newer version
				
				String url;
				
				// Archives are applied in version order, so later files overwrite earlier ones.
				// With current 3 and latest 5, data-v4 is extracted and then data-v5.
				for (int i = currentVersion + 1; i <= latestVersion; i++) {
					url = String.format(Locale.US, "http://data.events.example/festival/2014/latest/data-v%d.zip", i);
					
					try {
						u = new URL(url);
						in = u.openStream();
						zin = new ZipInputStream(in);
						ze = zin.getNextEntry();
						
						while (ze != null) {
							String fileName = ze.getName();
							
							// Entries starting with "__" or "." are skipped
							if (fileName.startsWith("__") || fileName.startsWith(".")) {
							} else if (isInside(new File(tempDbPath), new File(tempDbPath + File.separator + fileName))) {
								if (!ze.isDirectory()) {
									unzipEntry(zin, new File(tempDbPath + File.separator + fileName), buffer);
								} else {
									new File(tempDbPath + File.separator + fileName).mkdir();
								}
							}
							
							zin.closeEntry();
							ze = zin.getNextEntry();
						}
					} catch (Exception e) {
						Log.e(LOG_TAG, "An error occured while retrieving data file", e);
						// Rethrowing lets the outer catch set state -1, so one failed archive
						// aborts the whole update.
						throw e;
					} finally {
						zin.close();
					}
				}
				
				syncController.setSyncState(1);
				return true;
			}
			
			syncController.setSyncState(-1);
		} catch (SQLException e)  {
			Log.e(LOG_TAG, "An error occured while retrieving the new schedule", e);
			syncController.setSyncState(-1);
			AnalyticsTracker.getInstance(this).trackIssue("OTA issue : " + e.getMessage());
		} catch(Exception e) {
			Log.e(LOG_TAG, "An error occured while retrieving the new schedule", e);
			syncController.setSyncState(-1);
			AnalyticsTracker.getInstance(this).trackIssue("OTA issue : " + e.getMessage());
		}	
		return false;
	}

	/**
	 * Writes the current entry of zin to file, creating its folders first, and leaves zin open
	 * for the next entry.
	 */
	private static void unzipEntry(ZipInputStream zin, File file, byte[] buffer) throws IOException {
		// Create all non exists folders
		// else you will hit FileNotFoundException for compressed folder
		File parentFolder = file.getParentFile();
		
		if (parentFolder != null)
			parentFolder.mkdirs();
		
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file), 8*1024);
		
		try {
			int read;
			
			// read returns -1 at the end of the current entry, not the archive, so the caller's
			// getNextEntry can continue.
			while ((read = zin.read(buffer)) >= 0) {
				bos.write(buffer, 0, read);
			}
		} finally {
			bos.close();
		}
	}

	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String path = file.getCanonicalPath();
		// The appended separator makes a base of /data/tmp reject /data/tmp2/x while accepting
		// /data/tmp/a/b. An entry named ../x resolves to /data/x and is rejected.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return path.startsWith(prefix);
	}
}
