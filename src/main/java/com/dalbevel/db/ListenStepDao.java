/*
 * Maps ListenStep objects to rows of the LISTEN_STEP SQLite table for greenDAO. It creates and
 * drops the table, binds an entity's 32 fields into insert and update statements, and rebuilds
 * entities from cursor rows. The schema, both bindValues methods, both readEntity methods and
 * Properties all use one column sequence. Column k is Property ordinal k, bind parameter k+1 and
 * cursor column offset+k; for example, CELL_ID is ordinal 13, parameter 14 and cursor column
 * offset+13. The Long id is the key: it is null until an insert assigns the row id, after which
 * updates and deletes can find the row.
 */
package com.dalbevel.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalbevel.model.video.ListenStep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

import daogen.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class ListenStepDao extends AbstractDao<ListenStep, Long> {

  /**
   * Must match the quoted table name written into the SQL of createTable and dropTable.
   */
  public static final String TABLENAME = "LISTEN_STEP";

  public ListenStepDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing when
    // the table is already there; with false, creating an existing table throws.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // Text columns are nullable, while every integer column except _id is NOT NULL. That is why
    // bindValues always binds the numbers and readEntity reads them without an isNull check.
    db.execSQL("CREATE TABLE " + constraint + "\"LISTEN_STEP\" (" +
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"S_TYPE\" TEXT," + // 1: sType
        "\"LISTEN_RAND\" TEXT," + // 2: listenRand
        "\"USER_NAME\" TEXT," + // 3: userName
        "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
        "\"BUSINESS_TYPE\" INTEGER NOT NULL ," + // 5: businessType
        "\"TIME\" INTEGER NOT NULL ," + // 6: time
        "\"COURSE_TYPE\" INTEGER NOT NULL ," + // 7: courseType
        "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 8: subjectId
        "\"AUTH_TYPE\" INTEGER NOT NULL ," + // 9: authType
        "\"S_GUID\" TEXT," + // 10: sGuid
        "\"C_GUID\" TEXT," + // 11: cGuid
        "\"L_GUID\" TEXT," + // 12: lGuid
        "\"CELL_ID\" TEXT," + // 13: cellId
        "\"IS_BACK\" INTEGER NOT NULL ," + // 14: isBack
        "\"STEP\" INTEGER NOT NULL ," + // 15: step
        "\"STEP_NAME\" TEXT," + // 16: stepName
        "\"CELL_CHILD_ID\" TEXT," + // 17: cellChildId
        "\"CELL_CHILD_TYPE\" INTEGER NOT NULL ," + // 18: cellChildType
        "\"CELL_CHILD_REF\" TEXT," + // 19: cellChildRef
        "\"CELL_CHILD_REF_TYPE\" INTEGER NOT NULL ," + // 20: cellChildRefType
        "\"LEVEL\" INTEGER NOT NULL ," + // 21: level
        "\"USE_TIME\" INTEGER NOT NULL ," + // 22: useTime
        "\"TRAINING_ID\" INTEGER NOT NULL ," + // 23: trainingId
        "\"FIX_TIME_TRAINING\" INTEGER NOT NULL ," + // 24: fixTimeTraining
        "\"TEXTBOOK_ORDER\" INTEGER NOT NULL ," + // 25: textbookOrder
        "\"IS_OFFLINE_STUDY\" INTEGER NOT NULL ," + // 26: isOfflineStudy
        "\"MICRO_LESSON_ID\" INTEGER NOT NULL ," + // 27: microLessonId
        "\"MICRO_LESSON_SOURCE\" INTEGER NOT NULL ," + // 28: microLessonSource
        "\"CURRENT_CELL_ID\" TEXT," + // 29: currentCellId
        "\"MICRO_LESSON_TYPE\" INTEGER NOT NULL ," + // 30: microLessonType
        "\"ORIGINAL_LISTEN_RAND\" TEXT);"); // 31: originalListenRand
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    // With ifExists false, dropping a table that does not exist makes execSQL throw.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LISTEN_STEP\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, ListenStep entity) {
    // The statement is reused across entities and null strings are skipped below. Without this
    // clear, a skipped parameter would keep the previous entity's value instead of becoming NULL.
    stmt.clearBindings();

    Long id = entity.getId();
    // A null id leaves parameter 1 unbound, i.e. NULL, so the AUTOINCREMENT column assigns the
    // next row id on insert.
    if (id != null) {
      stmt.bindLong(1, id);
    }

    String sType = entity.getSType();
    if (sType != null) {
      stmt.bindString(2, sType);
    }

    String listenRand = entity.getListenRand();
    if (listenRand != null) {
      stmt.bindString(3, listenRand);
    }

    String userName = entity.getUserName();
    if (userName != null) {
      stmt.bindString(4, userName);
    }
    // Parameters are 1-based, one above the column position: USER_ID is column 4 and parameter 5,
    // and ORIGINAL_LISTEN_RAND, column 31, is the last parameter, 32.
    stmt.bindLong(5, entity.getUserId());
    stmt.bindLong(6, entity.getBusinessType());
    stmt.bindLong(7, entity.getTime());
    stmt.bindLong(8, entity.getCourseType());
    stmt.bindLong(9, entity.getSubjectId());
    stmt.bindLong(10, entity.getAuthType());

    String sGuid = entity.getSGuid();
    if (sGuid != null) {
      stmt.bindString(11, sGuid);
    }

    String cGuid = entity.getCGuid();
    if (cGuid != null) {
      stmt.bindString(12, cGuid);
    }

    String lGuid = entity.getLGuid();
    if (lGuid != null) {
      stmt.bindString(13, lGuid);
    }

    String cellId = entity.getCellId();
    if (cellId != null) {
      stmt.bindString(14, cellId);
    }
    // The int getters are widened to long for bindLong, and readEntity narrows them back with
    // getInt, so values stored through here come back unchanged.
    stmt.bindLong(15, entity.getIsBack());
    stmt.bindLong(16, entity.getStep());

    String stepName = entity.getStepName();
    if (stepName != null) {
      stmt.bindString(17, stepName);
    }

    String cellChildId = entity.getCellChildId();
    if (cellChildId != null) {
      stmt.bindString(18, cellChildId);
    }
    stmt.bindLong(19, entity.getCellChildType());

    String cellChildRef = entity.getCellChildRef();
    if (cellChildRef != null) {
      stmt.bindString(20, cellChildRef);
    }
    stmt.bindLong(21, entity.getCellChildRefType());
    stmt.bindLong(22, entity.getLevel());
    stmt.bindLong(23, entity.getUseTime());
    stmt.bindLong(24, entity.getTrainingId());
    stmt.bindLong(25, entity.getFixTimeTraining());
    stmt.bindLong(26, entity.getTextbookOrder());
    stmt.bindLong(27, entity.getIsOfflineStudy());
    stmt.bindLong(28, entity.getMicroLessonId());
    stmt.bindLong(29, entity.getMicroLessonSource());

    String currentCellId = entity.getCurrentCellId();
    if (currentCellId != null) {
      stmt.bindString(30, currentCellId);
    }
    stmt.bindLong(31, entity.getMicroLessonType());

    String originalListenRand = entity.getOriginalListenRand();
    if (originalListenRand != null) {
      stmt.bindString(32, originalListenRand);
    }
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, ListenStep entity) {
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }

    String sType = entity.getSType();
    if (sType != null) {
      stmt.bindString(2, sType);
    }

    String listenRand = entity.getListenRand();
    if (listenRand != null) {
      stmt.bindString(3, listenRand);
    }

    String userName = entity.getUserName();
    if (userName != null) {
      stmt.bindString(4, userName);
    }
    stmt.bindLong(5, entity.getUserId());
    stmt.bindLong(6, entity.getBusinessType());
    stmt.bindLong(7, entity.getTime());
    stmt.bindLong(8, entity.getCourseType());
    stmt.bindLong(9, entity.getSubjectId());
    stmt.bindLong(10, entity.getAuthType());

    String sGuid = entity.getSGuid();
    if (sGuid != null) {
      stmt.bindString(11, sGuid);
    }

    String cGuid = entity.getCGuid();
    if (cGuid != null) {
      stmt.bindString(12, cGuid);
    }

    String lGuid = entity.getLGuid();
    if (lGuid != null) {
      stmt.bindString(13, lGuid);
    }

    String cellId = entity.getCellId();
    if (cellId != null) {
      stmt.bindString(14, cellId);
    }
    stmt.bindLong(15, entity.getIsBack());
    stmt.bindLong(16, entity.getStep());

    String stepName = entity.getStepName();
    if (stepName != null) {
      stmt.bindString(17, stepName);
    }

    String cellChildId = entity.getCellChildId();
    if (cellChildId != null) {
      stmt.bindString(18, cellChildId);
    }
    stmt.bindLong(19, entity.getCellChildType());

    String cellChildRef = entity.getCellChildRef();
    if (cellChildRef != null) {
      stmt.bindString(20, cellChildRef);
    }
    stmt.bindLong(21, entity.getCellChildRefType());
    stmt.bindLong(22, entity.getLevel());
    stmt.bindLong(23, entity.getUseTime());
    stmt.bindLong(24, entity.getTrainingId());
    stmt.bindLong(25, entity.getFixTimeTraining());
    stmt.bindLong(26, entity.getTextbookOrder());
    stmt.bindLong(27, entity.getIsOfflineStudy());
    stmt.bindLong(28, entity.getMicroLessonId());
    stmt.bindLong(29, entity.getMicroLessonSource());

    String currentCellId = entity.getCurrentCellId();
    if (currentCellId != null) {
      stmt.bindString(30, currentCellId);
    }
    stmt.bindLong(31, entity.getMicroLessonType());

    String originalListenRand = entity.getOriginalListenRand();
    if (originalListenRand != null) {
      stmt.bindString(32, originalListenRand);
    }
  }

  @Override
  public Long getKey(ListenStep entity) {
    // A null entity gives a null key here, whereas hasKey dereferences its argument and so needs a
    // non-null entity.
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  @Override
  public ListenStep readEntity(Cursor cursor, int offset) {
    // Offset is the cursor index of this entity's first column, so one method serves a plain query
    // (offset 0) and a join where these columns come later. With offset 5, _id is read from column
    // 5 and ORIGINAL_LISTEN_RAND from column 36. Arguments follow the constructor's parameter
    // order; only _id and the text columns can turn into null, and TIME is the one number read
    // with getLong.
    ListenStep entity = new ListenStep(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // listenRand
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.getInt(offset + 4), // userId
            cursor.getInt(offset + 5), // businessType
            cursor.getLong(offset + 6), // time
            cursor.getInt(offset + 7), // courseType
            cursor.getInt(offset + 8), // subjectId
            cursor.getInt(offset + 9), // authType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sGuid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cGuid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lGuid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cellId
            cursor.getInt(offset + 14), // isBack
            cursor.getInt(offset + 15), // step
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // stepName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // cellChildId
            cursor.getInt(offset + 18), // cellChildType
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // cellChildRef
            cursor.getInt(offset + 20), // cellChildRefType
            cursor.getInt(offset + 21), // level
            cursor.getInt(offset + 22), // useTime
            cursor.getInt(offset + 23), // trainingId
            cursor.getInt(offset + 24), // fixTimeTraining
            cursor.getInt(offset + 25), // textbookOrder
            cursor.getInt(offset + 26), // isOfflineStudy
            cursor.getInt(offset + 27), // microLessonId
            cursor.getInt(offset + 28), // microLessonSource
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // currentCellId
            cursor.getInt(offset + 30), // microLessonType
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // originalListenRand
    );
    return entity;
  }

  @Override
  protected final Long updateKeyAfterInsert(ListenStep entity, long rowId) {
    // Writes the SQLite row id back into the entity, so hasKey turns true and later update or
    // delete calls on the same object reach its row; the returned value is used as the key.
    entity.setId(rowId);
    return rowId;
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // Reads only the _id column at the offset; a NULL there yields a null key rather than 0.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  /** Properties of entity ListenStep.<br/>
   * Can be used for referencing column names.*/
  public static class Properties {
    /**
     * Ordinal 0 with the true flag marks the primary key, stored in column _id rather than ID.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property SType = new Property(1, String.class, "sType", false, "S_TYPE");
    public final static Property ListenRand = new Property(2, String.class, "listenRand", false, "LISTEN_RAND");
    public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
    public final static Property UserId = new Property(4, int.class, "userId", false, "USER_ID");
    public final static Property BusinessType = new Property(5, int.class, "businessType", false, "BUSINESS_TYPE");
    /**
     * TIME is the only primitive long property; every other numeric property except the boxed Id
     * is int.
     */
    public final static Property Time = new Property(6, long.class, "time", false, "TIME");
    public final static Property CourseType = new Property(7, int.class, "courseType", false, "COURSE_TYPE");
    public final static Property SubjectId = new Property(8, int.class, "subjectId", false, "SUBJECT_ID");
    public final static Property AuthType = new Property(9, int.class, "authType", false, "AUTH_TYPE");
    public final static Property SGuid = new Property(10, String.class, "sGuid", false, "S_GUID");
    public final static Property CGuid = new Property(11, String.class, "cGuid", false, "C_GUID");
    public final static Property LGuid = new Property(12, String.class, "lGuid", false, "L_GUID");
    public final static Property CellId = new Property(13, String.class, "cellId", false, "CELL_ID");
    public final static Property IsBack = new Property(14, int.class, "isBack", false, "IS_BACK");
    public final static Property Step = new Property(15, int.class, "step", false, "STEP");
    public final static Property StepName = new Property(16, String.class, "stepName", false, "STEP_NAME");
    public final static Property CellChildId = new Property(17, String.class, "cellChildId", false, "CELL_CHILD_ID");
    public final static Property CellChildType = new Property(18, int.class, "cellChildType", false, "CELL_CHILD_TYPE");
    public final static Property CellChildRef = new Property(19, String.class, "cellChildRef", false, "CELL_CHILD_REF");
    public final static Property CellChildRefType = new Property(20, int.class, "cellChildRefType", false, "CELL_CHILD_REF_TYPE");
    public final static Property Level = new Property(21, int.class, "level", false, "LEVEL");
    public final static Property UseTime = new Property(22, int.class, "useTime", false, "USE_TIME");
    public final static Property TrainingId = new Property(23, int.class, "trainingId", false, "TRAINING_ID");
    public final static Property FixTimeTraining = new Property(24, int.class, "fixTimeTraining", false, "FIX_TIME_TRAINING");
    public final static Property TextbookOrder = new Property(25, int.class, "textbookOrder", false, "TEXTBOOK_ORDER");
    public final static Property IsOfflineStudy = new Property(26, int.class, "isOfflineStudy", false, "IS_OFFLINE_STUDY");
    public final static Property MicroLessonId = new Property(27, int.class, "microLessonId", false, "MICRO_LESSON_ID");
    public final static Property MicroLessonSource = new Property(28, int.class, "microLessonSource", false, "MICRO_LESSON_SOURCE");
    public final static Property CurrentCellId = new Property(29, String.class, "currentCellId", false, "CURRENT_CELL_ID");
    public final static Property MicroLessonType = new Property(30, int.class, "microLessonType", false, "MICRO_LESSON_TYPE");
    public final static Property OriginalListenRand = new Property(31, String.class, "originalListenRand", false, "ORIGINAL_LISTEN_RAND");
  }

  /** Fills an existing entity from the cursor row, in the column order readEntity(cursor, offset) reads. */
  @Override
  public void readEntity(Cursor cursor, ListenStep entity, int offset) {
    // Unlike the constructor-based readEntity, this overwrites each field of an existing object,
    // and sets the id to null when _id is NULL.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setSType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setListenRand(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setUserId(cursor.getInt(offset + 4));
    entity.setBusinessType(cursor.getInt(offset + 5));
    entity.setTime(cursor.getLong(offset + 6));
    entity.setCourseType(cursor.getInt(offset + 7));
    entity.setSubjectId(cursor.getInt(offset + 8));
    entity.setAuthType(cursor.getInt(offset + 9));
    entity.setSGuid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    entity.setCGuid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    entity.setLGuid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    entity.setCellId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    entity.setIsBack(cursor.getInt(offset + 14));
    entity.setStep(cursor.getInt(offset + 15));
    entity.setStepName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    entity.setCellChildId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    entity.setCellChildType(cursor.getInt(offset + 18));
    entity.setCellChildRef(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    entity.setCellChildRefType(cursor.getInt(offset + 20));
    entity.setLevel(cursor.getInt(offset + 21));
    entity.setUseTime(cursor.getInt(offset + 22));
    entity.setTrainingId(cursor.getInt(offset + 23));
    entity.setFixTimeTraining(cursor.getInt(offset + 24));
    entity.setTextbookOrder(cursor.getInt(offset + 25));
    entity.setIsOfflineStudy(cursor.getInt(offset + 26));
    entity.setMicroLessonId(cursor.getInt(offset + 27));
    entity.setMicroLessonSource(cursor.getInt(offset + 28));
    entity.setCurrentCellId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
    entity.setMicroLessonType(cursor.getInt(offset + 30));
    entity.setOriginalListenRand(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
  }

  @Override
  public boolean hasKey(ListenStep entity) {
    // An entity has no key until updateKeyAfterInsert sets one.
    return entity.getId() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    // Returning true marks ListenStep objects as modifiable, which updateKeyAfterInsert relies on
    // when it writes the new id into the entity.
    return true;
  }
}
