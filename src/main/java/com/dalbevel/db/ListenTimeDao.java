/*
 * Maps ListenTime objects to the 11-column LISTEN_TIME SQLite table for greenDAO. It creates and
 * drops the table, binds fields into statements, reads rows back into entities, and manages the
 * Long id key. Column k is Property ordinal k, bind parameter k+1 and cursor column offset+k. The
 * cursor reader builds an empty ListenTime and fills it through the setter-based readEntity, so
 * both read paths share one column mapping.
 */
package com.dalbevel.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalbevel.model.video.ListenTime;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

import daogen.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class ListenTimeDao extends AbstractDao<ListenTime, Long> {

  public static final String TABLENAME = "LISTEN_TIME";

  public ListenTimeDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // Apart from _id, only SECTION_ID and TRIGGER_TIME may hold NULL, and TRIGGER_TIME is stored
    // as TEXT rather than as a number.
    db.execSQL("CREATE TABLE " + constraint + "\"LISTEN_TIME\" (" +
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"SECTION_ID\" TEXT," + // 1: sectionId
        "\"TOTAL_TIME\" INTEGER NOT NULL ," + // 2: totalTime
        "\"LISTEN_TIME\" INTEGER NOT NULL ," + // 3: listenTime
        "\"TOPIC_TIME\" INTEGER NOT NULL ," + // 4: topicTime
        "\"TRIGGER_TIME\" TEXT," + // 5: triggerTime
        "\"REVIEW_TIME\" INTEGER NOT NULL ," + // 6: reviewTime
        "\"LESSON_RAND\" INTEGER NOT NULL ," + // 7: lessonRand
        "\"USER_ID\" INTEGER NOT NULL ," + // 8: userId
        "\"MICRO_LESSON_ID\" INTEGER NOT NULL ," + // 9: microLessonId
        "\"MICRO_LESSON_SOURCE\" INTEGER NOT NULL );"); // 10: microLessonSource
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    // IF EXISTS is added only when ifExists is true; otherwise a missing table makes execSQL
    // throw.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LISTEN_TIME\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, ListenTime entity) {
    // The statement is reused, so clearing ensures a null sectionId or triggerTime, which is
    // skipped below, ends up NULL instead of keeping the previous entity's value.
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      // A null id stays unbound, so the AUTOINCREMENT column assigns the row id on insert.
      stmt.bindLong(1, id);
    }

    String sectionId = entity.getSectionId();
    if (sectionId != null) {
      stmt.bindString(2, sectionId);
    }
    stmt.bindLong(3, entity.getTotalTime());
    stmt.bindLong(4, entity.getListenTime());
    stmt.bindLong(5, entity.getTopicTime());

    String triggerTime = entity.getTriggerTime();
    if (triggerTime != null) {
      stmt.bindString(6, triggerTime);
    }
    stmt.bindLong(7, entity.getReviewTime());
    // lessonRand is the one long field, bound here with bindLong and read back with getLong; the
    // other numbers are ints.
    stmt.bindLong(8, entity.getLessonRand());
    stmt.bindLong(9, entity.getUserId());
    stmt.bindLong(10, entity.getMicroLessonId());
    stmt.bindLong(11, entity.getMicroLessonSource());
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, ListenTime entity) {
    // Mirrors the SQLiteStatement overload for statements from greenDAO's Database wrapper; the
    // two must stay in step.
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }

    String sectionId = entity.getSectionId();
    if (sectionId != null) {
      stmt.bindString(2, sectionId);
    }
    stmt.bindLong(3, entity.getTotalTime());
    stmt.bindLong(4, entity.getListenTime());
    stmt.bindLong(5, entity.getTopicTime());

    String triggerTime = entity.getTriggerTime();
    if (triggerTime != null) {
      stmt.bindString(6, triggerTime);
    }
    stmt.bindLong(7, entity.getReviewTime());
    stmt.bindLong(8, entity.getLessonRand());
    stmt.bindLong(9, entity.getUserId());
    stmt.bindLong(10, entity.getMicroLessonId());
    stmt.bindLong(11, entity.getMicroLessonSource());
  }

  @Override
  public Long getKey(ListenTime entity) {
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  @Override
  public ListenTime readEntity(Cursor cursor, int offset) {
    ListenTime entity = new ListenTime();
    // Delegating to the fill method keeps a single column mapping for both read paths.
    readEntity(cursor, entity, offset);
    return entity;
  }

  /**
   * Offset is where this entity's columns start in the cursor. With offset 3, SECTION_ID comes
   * from column 4 and MICRO_LESSON_SOURCE from column 13.
   */
  public void readEntity(Cursor cursor, ListenTime entity, int offset) {
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setSectionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setTotalTime(cursor.getInt(offset + 2));
    entity.setListenTime(cursor.getInt(offset + 3));
    entity.setTopicTime(cursor.getInt(offset + 4));
    entity.setTriggerTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    entity.setReviewTime(cursor.getInt(offset + 6));
    entity.setLessonRand(cursor.getLong(offset + 7));
    entity.setUserId(cursor.getInt(offset + 8));
    entity.setMicroLessonId(cursor.getInt(offset + 9));
    entity.setMicroLessonSource(cursor.getInt(offset + 10));
   }

  @Override
  protected final Long updateKeyAfterInsert(ListenTime entity, long rowId) {
    // Stores the new row id in the entity, so hasKey then returns true and updates target this
    // row.
    entity.setId(rowId);
    return rowId;
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // A NULL _id yields a null key rather than 0.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  /** Properties of entity ListenTime.<br/>
   * Can be used for referencing column names.*/
  public static class Properties {
    /**
     * Ordinal 0 with the true flag marks _id as the primary key.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property SectionId = new Property(1, String.class, "sectionId", false, "SECTION_ID");
    public final static Property TotalTime = new Property(2, int.class, "totalTime", false, "TOTAL_TIME");
    public final static Property ListenTime = new Property(3, int.class, "listenTime", false, "LISTEN_TIME");
    public final static Property TopicTime = new Property(4, int.class, "topicTime", false, "TOPIC_TIME");
    public final static Property TriggerTime = new Property(5, String.class, "triggerTime", false, "TRIGGER_TIME");
    public final static Property ReviewTime = new Property(6, int.class, "reviewTime", false, "REVIEW_TIME");
    public final static Property LessonRand = new Property(7, long.class, "lessonRand", false, "LESSON_RAND");
    public final static Property UserId = new Property(8, int.class, "userId", false, "USER_ID");
    public final static Property MicroLessonId = new Property(9, int.class, "microLessonId", false, "MICRO_LESSON_ID");
    public final static Property MicroLessonSource = new Property(10, int.class, "microLessonSource", false, "MICRO_LESSON_SOURCE");
  }

  @Override
  public boolean hasKey(ListenTime entity) {
    // Expects a non-null entity; a null id means it has not been inserted yet.
    return entity.getId() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
}
