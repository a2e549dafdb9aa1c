package app.runtime;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbevel.db.ListenStepDao;
import com.dalbevel.db.ListenTimeDao;
import com.dalbevel.db.ListenTimeOfflineDao;

import daogen.DaoMaster;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class DalbeVelDbHelper extends DaoMaster.OpenHelper {

    /**
     * Volatile so a helper published by getInstance on one thread is seen fully constructed by
     * another thread that skips the lock.
     */
    private static volatile DalbeVelDbHelper instance;

    private DalbeVelDbHelper(Context context) {
        // A null cursor factory makes SQLite use its default cursor factory.
        super(context,
                "DalbeVelV2.db",
                null);
    }


    private boolean tableExists(org.greenrobot.greendao.database.Database db, String tableName) {
        boolean exists = false;
        Cursor cursor = null;
        try {
            // The table name is bound as a parameter; any matching row means the table exists, and
            // the finally block closes the cursor even if moveToFirst throws.
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{tableName});
            exists = cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    private void addColumnIfMissing(org.greenrobot.greendao.database.Database db, String tableName,
                                    Set<String> columnNames, String columnName, String columnType) {
        // columnNames must already hold upper-cased names, as getColumnNames returns them;
        // upper-casing with Locale.US makes "fooId" match "FOOID" whatever the device locale.
        String normalizedName = columnName.toUpperCase(Locale.US);
        if (columnNames.contains(normalizedName)) {
            return;
        }
        db.execSQL("ALTER TABLE " + tableName + " ADD " + columnName + " " + columnType);
        // Recording the new column makes a later call with the same set skip it instead of issuing
        // a second ALTER.
        columnNames.add(normalizedName);
    }

    private void upgradeListenStepTable(org.greenrobot.greendao.database.Database db) {
        // A missing table is left as it is, and no columns are added.
        if (!tableExists(db, "LISTEN_STEP")) {
            return;
        }
        // Read once and shared by every call below, each of which adds to it as it alters the
        // table.
        Set<String> columnNames = getColumnNames(db, "LISTEN_STEP");
        addColumnIfMissing(db, "LISTEN_STEP", columnNames,
                ListenStepDao.Properties.TrainingId.columnName, "INTEGER");
        addColumnIfMissing(db, "LISTEN_STEP", columnNames,
                ListenStepDao.Properties.TextbookOrder.columnName, "INTEGER");
        addColumnIfMissing(db, "LISTEN_STEP", columnNames,
                ListenStepDao.Properties.IsOfflineStudy.columnName, "INTEGER");
        addColumnIfMissing(db, "LISTEN_STEP", columnNames,
                ListenStepDao.Properties.MicroLessonId.columnName, "INTEGER");
        addColumnIfMissing(db, "LISTEN_STEP", columnNames,
                ListenStepDao.Properties.MicroLessonType.columnName, "INTEGER");
        addColumnIfMissing(db, "LISTEN_STEP", columnNames,
                ListenStepDao.Properties.MicroLessonSource.columnName, "INTEGER");
        addColumnIfMissing(db, "LISTEN_STEP", columnNames,
                ListenStepDao.Properties.CurrentCellId.columnName, "TEXT");
        addColumnIfMissing(db, "LISTEN_STEP", columnNames,
                ListenStepDao.Properties.OriginalListenRand.columnName, "TEXT");
        addColumnIfMissing(db, "LISTEN_STEP", columnNames,
                ListenStepDao.Properties.FixTimeTraining.columnName, "INTEGER");
    }

    private void upgradeListenTimeTable(org.greenrobot.greendao.database.Database db) {
        if (!tableExists(db, "LISTEN_TIME")) {
            return;
        }
        Set<String> columnNames = getColumnNames(db, "LISTEN_TIME");
        addColumnIfMissing(db, "LISTEN_TIME", columnNames,
                ListenTimeDao.Properties.MicroLessonId.columnName, "INTEGER");
        addColumnIfMissing(db, "LISTEN_TIME", columnNames,
                ListenTimeDao.Properties.MicroLessonSource.columnName, "INTEGER");
    }

    private void createListenTimeOfflineTable(org.greenrobot.greendao.database.Database db) {
        if (tableExists(db, "LISTEN_TIME_OFFLINE")) {
            return;
        }
        // The true argument makes the generated CREATE statement include IF NOT EXISTS.
        ListenTimeOfflineDao.createTable(db, true);
    }

    public static DalbeVelDbHelper getInstance(Context context) {
        // Double-checked locking: only the first call builds the helper, and any Context passed by
        // a later call is ignored.
        if (instance == null) {
            synchronized (DalbeVelDbHelper.class) {
                if (instance == null) {
                    instance = new DalbeVelDbHelper(context);
                }
            }
        }
        return instance;
    }

    private Set<String> getColumnNames(org.greenrobot.greendao.database.Database db, String tableName) {
        Set<String> names = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                if (name != null) {
                    names.add(name.toUpperCase(Locale.US));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return names;
    }

    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        // The version numbers are not read, so every upgrade runs all three steps; each checks the
        // current schema first, so an already current database is left unchanged.
        createListenTimeOfflineTable(db);
        upgradeListenStepTable(db);
        upgradeListenTimeTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The true arguments let the drop skip absent tables and the create skip existing ones.
        DaoMaster.dropAllTables(wrap(db), true);
        DaoMaster.createAllTables(wrap(db), true);
    }
}
