/*
 * Maps ListenTimeOffline entities to rows of the LISTEN_TIME_OFFLINE SQLite table through
 * greenDAO's AbstractDao, keyed by a nullable Long id stored in the autoincrement _id column.
 * createTable and dropTable manage the schema. The two bindValues overloads write an entity's
 * sixteen fields into positional statement parameters, and readEntity rebuilds an entity from a
 * cursor row. Column order is the contract they all share: Properties ordinal n is schema column
 * n, bind index n+1 and cursor index offset+n, so a column added or moved must change every one of
 * these places together.
 */
package com.dalbevel.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalbevel.model.video.ListenTimeOffline;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

import daogen.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "LISTEN_TIME_OFFLINE".
 */
public class ListenTimeOfflineDao extends AbstractDao<ListenTimeOffline, Long> {

    /**
     * createTable and dropTable hardcode this same quoted name, so the three must agree.
     */
    public static final String TABLENAME = "LISTEN_TIME_OFFLINE";

    /**
     * Properties of entity ListenTimeOffline.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the table and row; only Id is flagged as
         * primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SectionId = new Property(1, String.class, "sectionId", false, "SECTION_ID");
        public final static Property StartTime = new Property(2, String.class, "startTime", false, "START_TIME");
        public final static Property TotalTime = new Property(3, int.class, "totalTime", false, "TOTAL_TIME");
        public final static Property ListenTime = new Property(4, int.class, "listenTime", false, "LISTEN_TIME");
        public final static Property TopicTime = new Property(5, int.class, "topicTime", false, "TOPIC_TIME");
        public final static Property TriggerTime = new Property(6, String.class, "triggerTime", false, "TRIGGER_TIME");
        public final static Property ReviewTime = new Property(7, int.class, "reviewTime", false, "REVIEW_TIME");
        /**
         * LessonRand is the only long-typed numeric field; it is bound with bindLong and read back
         * with getLong, while the other numeric fields are read with getInt.
         */
        public final static Property LessonRand = new Property(8, long.class, "lessonRand", false, "LESSON_RAND");
        public final static Property UserId = new Property(9, int.class, "userId", false, "USER_ID");
        public final static Property PlayId = new Property(10, String.class, "playId", false, "PLAY_ID");
        public final static Property CourseId = new Property(11, String.class, "courseId", false, "COURSE_ID");
        public final static Property AuthType = new Property(12, int.class, "authType", false, "AUTH_TYPE");
        public final static Property Level = new Property(13, int.class, "level", false, "LEVEL");
        public final static Property ListenType = new Property(14, int.class, "listenType", false, "LISTEN_TYPE");
        public final static Property TrainingId = new Property(15, int.class, "trainingId", false, "TRAINING_ID");
    }


    public ListenTimeOfflineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table exists; with false, creating an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TEXT columns accept NULL, matching the null checks in bindValues and readEntity; numeric
        // fields are primitives in the entity and are declared NOT NULL, so they are always bound
        // and read without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"LISTEN_TIME_OFFLINE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SECTION_ID\" TEXT," + // 1: sectionId
                "\"START_TIME\" TEXT," + // 2: startTime
                "\"TOTAL_TIME\" INTEGER NOT NULL ," + // 3: totalTime
                "\"LISTEN_TIME\" INTEGER NOT NULL ," + // 4: listenTime
                "\"TOPIC_TIME\" INTEGER NOT NULL ," + // 5: topicTime
                "\"TRIGGER_TIME\" TEXT," + // 6: triggerTime
                "\"REVIEW_TIME\" INTEGER NOT NULL ," + // 7: reviewTime
                "\"LESSON_RAND\" INTEGER NOT NULL ," + // 8: lessonRand
                "\"USER_ID\" INTEGER NOT NULL ," + // 9: userId
                "\"PLAY_ID\" TEXT," + // 10: playId
                "\"COURSE_ID\" TEXT," + // 11: courseId
                "\"AUTH_TYPE\" INTEGER NOT NULL ," + // 12: authType
                "\"LEVEL\" INTEGER NOT NULL ," + // 13: level
                "\"LISTEN_TYPE\" INTEGER NOT NULL ," + // 14: listenType
                "\"TRAINING_ID\" INTEGER NOT NULL );"); // 15: trainingId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns dropping a missing table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LISTEN_TIME_OFFLINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ListenTimeOffline entity) {
        // The statement is reused across entities, so values left from the previous entity are
        // cleared first; a null field then stays unbound, which SQLite stores as NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so on insert the autoincrement primary key assigns
        // the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(2, sectionId);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(3, startTime);
        }
        // Primitive fields are bound unconditionally, so a default 0 is written as 0, not NULL.
        stmt.bindLong(4, entity.getTotalTime());
        stmt.bindLong(5, entity.getListenTime());
        stmt.bindLong(6, entity.getTopicTime());

        String triggerTime = entity.getTriggerTime();
        if (triggerTime != null) {
            stmt.bindString(7, triggerTime);
        }
        stmt.bindLong(8, entity.getReviewTime());
        stmt.bindLong(9, entity.getLessonRand());
        stmt.bindLong(10, entity.getUserId());

        String playId = entity.getPlayId();
        if (playId != null) {
            stmt.bindString(11, playId);
        }

        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(12, courseId);
        }
        stmt.bindLong(13, entity.getAuthType());
        stmt.bindLong(14, entity.getLevel());
        stmt.bindLong(15, entity.getListenType());
        stmt.bindLong(16, entity.getTrainingId());
    }

    @Override
    protected final void bindValues(DatabaseStatement databaseStatement, ListenTimeOffline entity) {
        // Performs the same binding as the SQLiteStatement overload, but through greenDAO's
        // Database statement wrapper; the two must keep identical indices and null handling.
        databaseStatement.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            databaseStatement.bindLong(1, id);
        }

        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            databaseStatement.bindString(2, sectionId);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            databaseStatement.bindString(3, startTime);
        }
        databaseStatement.bindLong(4, entity.getTotalTime());
        databaseStatement.bindLong(5, entity.getListenTime());
        databaseStatement.bindLong(6, entity.getTopicTime());

        String triggerTime = entity.getTriggerTime();
        if (triggerTime != null) {
            databaseStatement.bindString(7, triggerTime);
        }
        databaseStatement.bindLong(8, entity.getReviewTime());
        databaseStatement.bindLong(9, entity.getLessonRand());
        databaseStatement.bindLong(10, entity.getUserId());

        String playId = entity.getPlayId();
        if (playId != null) {
            databaseStatement.bindString(11, playId);
        }

        String courseId = entity.getCourseId();
        if (courseId != null) {
            databaseStatement.bindString(12, courseId);
        }
        databaseStatement.bindLong(13, entity.getAuthType());
        databaseStatement.bindLong(14, entity.getLevel());
        databaseStatement.bindLong(15, entity.getListenType());
        databaseStatement.bindLong(16, entity.getTrainingId());
    }

    @Override
    public Long getKey(ListenTimeOffline entity) {
        // A null entity yields a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public ListenTimeOffline readEntity(Cursor cursor, int offset) {
        ListenTimeOffline entity = new ListenTimeOffline();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is the cursor column where this entity's columns begin, so the row can be read when
     * other columns come before it. Example: offset 3 reads id from column 3 and trainingId from
     * column 18.
     */
    public void readEntity(Cursor cursor, ListenTimeOffline entity, int offset) {
        int offset0 = offset + 0;
        // Nullable columns are checked with isNull first, so a NULL column becomes a null field
        // rather than a value read from NULL.
        entity.setId(cursor.isNull(offset0) ? null : cursor.getLong(offset0));
        int offset1 = offset + 1;
        entity.setSectionId(cursor.isNull(offset1) ? null : cursor.getString(offset1));
        int offset2 = offset + 2;
        entity.setStartTime(cursor.isNull(offset2) ? null : cursor.getString(offset2));
        // NOT NULL columns are read straight into the primitive setters.
        entity.setTotalTime(cursor.getInt(offset + 3));
        entity.setListenTime(cursor.getInt(offset + 4));
        entity.setTopicTime(cursor.getInt(offset + 5));
        int offset6 = offset + 6;
        entity.setTriggerTime(cursor.isNull(offset6) ? null : cursor.getString(offset6));
        entity.setReviewTime(cursor.getInt(offset + 7));
        entity.setLessonRand(cursor.getLong(offset + 8));
        entity.setUserId(cursor.getInt(offset + 9));
        int offset10 = offset + 10;
        entity.setPlayId(cursor.isNull(offset10) ? null : cursor.getString(offset10));
        int offset11 = offset + 11;
        entity.setCourseId(cursor.isNull(offset11) ? null : cursor.getString(offset11));
        entity.setAuthType(cursor.getInt(offset + 12));
        entity.setLevel(cursor.getInt(offset + 13));
        entity.setListenType(cursor.getInt(offset + 14));
        entity.setTrainingId(cursor.getInt(offset + 15));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        int offset0 = offset + 0;
        // Reads only the primary key column and returns null for a row whose _id is NULL.
        return cursor.isNull(offset0) ? null : cursor.getLong(offset0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ListenTimeOffline entity, long rowId) {
        // rowId is the SQLite row id produced by the insert; for an INTEGER PRIMARY KEY it equals
        // _id, so storing it lets the entity be updated or deleted by key later. Example:
        // inserting with a null id that SQLite assigns 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }

  @Override
  public boolean hasKey(ListenTimeOffline entity) {
    // A null id marks an entity that has not been stored yet.
    return entity.getId() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    // Tells the base class that stored entities of this type may be updated.
    return true;
  }
}
