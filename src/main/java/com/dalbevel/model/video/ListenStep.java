/*
 * Carries one listening-step record and turns it into a flat key-value map through toMap. A step
 * is built either with every value at once or with the no-arg constructor. That constructor marks
 * most optional integers as -1 so toMap leaves them out, and setters then fill in what applies.
 * toMap always adds three constant keys and writes the core identity fields unconditionally. It
 * adds optional fields only when they are set, non-null or non-empty, or when the business type or
 * event type calls for them. Nothing is validated or copied on the way in.
 */
package com.dalbevel.model.video;

import java.util.HashMap;
import java.util.Map;

import app.common.DeviceInfo;

public class ListenStep {

    /**
     * Boxed so it can stay null; toMap never writes it.
     */
    private Long id;
    /**
     * Written as stype. When it equals listen_begin or listen_exit, toMap also adds the two device
     * keys.
     */
    private String sType;
    //播放id
    private String listenRand;
    //用户名
    private String userName;
    //用户id
    private int userId;
    //业务类型
    private int businessType;
    //时间
    private long time;
    //课程类型
    private int courseType;
    //科目ID
    private int subjectId;
    //权益类型
    private int authType;
    private String sGuid;
    private String cGuid;
    private String lGuid;
    private String cellId;
    //是否后退播放
    private int isBack;
    /**
     * After the no-arg constructor, -1 means unset and toMap leaves the step key out.
     */
    private int step;
    private String stepName;
    private String cellChildId;
    /**
     * As with step, -1 keeps cellchild_type out of the map; cellChildRefType below follows the
     * same rule.
     */
    private int cellChildType;
    private String cellChildRef;
    private int cellChildRefType;
    /**
     * The no-arg constructor sets this to -1, but toMap writes level unconditionally, so a level
     * that was never set goes out as -1.
     */
    private int level;
    /**
     * -1 means unset, and toMap then omits usetime.
     */
    private int useTime;
    /**
     * Any value other than -1 makes toMap write both training_id and fix_time_training.
     */
    private int trainingId;

    /**
     * Only ever written alongside trainingId; the no-arg constructor sets it to 0.
     */
    private int fixTimeTraining;

    /**
     * -1 leaves textbook_order out of the map.
     */
    private int textbookOrder;

    /**
     * Always written as is_offlinestudy, with 0 as the no-arg default.
     */
    private int isOfflineStudy;
    /**
     * Only values above 0 make toMap add the micro-lesson keys. The -1 default and 0 both skip
     * them, which also drops source, type and the original listen rand.
     */
    private int microLessonId;
    private int microLessonSource;
    /**
     * Written as real_cell_id, and only when it is non-null and non-empty.
     */
    private String currentCellId;
    private int microLessonType;
    /**
     * Written only inside the micro-lesson branch and only when non-empty, so it is dropped
     * whenever microLessonId is 0 or less.
     */
    private String originalListenRand;

    /**
     * Copies every argument as given and sets no sentinel defaults. A caller that wants toMap to
     * omit an optional integer must pass -1 itself; passing 0 for step, for example, puts step=0
     * in the map.
     */
    public ListenStep(Long id, String sType, String listenRand, String userName, int userId, int businessType,
            long time, int courseType, int subjectId, int authType, String sGuid, String cGuid, String lGuid,
            String cellId, int isBack, int step, String stepName, String cellChildId, int cellChildType,
            String cellChildRef, int cellChildRefType, int level, int useTime, int trainingId, int fixTimeTraining,
            int textbookOrder, int isOfflineStudy, int microLessonId, int microLessonSource, String currentCellId,
            int microLessonType, String originalListenRand) {
        this.id = id;
        this.sType = sType;
        this.listenRand = listenRand;
        this.userName = userName;
        this.userId = userId;
        this.businessType = businessType;
        this.time = time;
        this.courseType = courseType;
        this.subjectId = subjectId;
        this.authType = authType;
        this.sGuid = sGuid;
        this.cGuid = cGuid;
        this.lGuid = lGuid;
        this.cellId = cellId;
        this.isBack = isBack;
        this.step = step;
        this.stepName = stepName;
        this.cellChildId = cellChildId;
        this.cellChildType = cellChildType;
        this.cellChildRef = cellChildRef;
        this.cellChildRefType = cellChildRefType;
        this.level = level;
        this.useTime = useTime;
        this.trainingId = trainingId;
        this.fixTimeTraining = fixTimeTraining;
        this.textbookOrder = textbookOrder;
        this.isOfflineStudy = isOfflineStudy;
        this.microLessonId = microLessonId;
        this.microLessonSource = microLessonSource;
        this.currentCellId = currentCellId;
        this.microLessonType = microLessonType;
        this.originalListenRand = originalListenRand;
    }

    public int getAuthType() {
        return authType;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getCGuid() {
        return cGuid;
    }

    public String getCellChildId() {
        return cellChildId;
    }

    public String getCellChildRef() {
        return cellChildRef;
    }

    public int getCellChildRefType() {
        return cellChildRefType;
    }

    public int getCellChildType() {
        return cellChildType;
    }

    public String getCellId() {
        return cellId;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getCurrentCellId() {
        return currentCellId;
    }

    public int getFixTimeTraining() {
        return fixTimeTraining;
    }

    public Long getId() {
        return id;
    }

    public int getIsBack() {
        return isBack;
    }

    public int getIsOfflineStudy() {
        return isOfflineStudy;
    }

    public String getLGuid() {
        return lGuid;
    }

    public int getLevel() {
        return level;
    }

    public String getListenRand() {
        return listenRand;
    }

    public int getMicroLessonId() {
        return microLessonId;
    }

    public int getMicroLessonSource() {
        return microLessonSource;
    }

    public int getMicroLessonType() {
        return microLessonType;
    }

    public String getOriginalListenRand() {
        return originalListenRand;
    }

    public String getSGuid() {
        return sGuid;
    }

    public String getSType() {
        return sType;
    }

    public int getStep() {
        return step;
    }

    public String getStepName() {
        return stepName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getTextbookOrder() {
        return textbookOrder;
    }

    public long getTime() {
        return time;
    }

    public int getTrainingId() {
        return trainingId;
    }

    public int getUseTime() {
        return useTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setCGuid(String cGuid) {
        this.cGuid = cGuid;
    }

    public void setCellChildId(String cellChildId) {
        this.cellChildId = cellChildId;
    }

    public void setCellChildRef(String cellChildRef) {
        this.cellChildRef = cellChildRef;
    }

    public void setCellChildRefType(int cellChildRefType) {
        this.cellChildRefType = cellChildRefType;
    }

    public void setCellChildType(int cellChildType) {
        this.cellChildType = cellChildType;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setCurrentCellId(String currentCellId) {
        this.currentCellId = currentCellId;
    }

    public void setFixTimeTraining(int fixTimeTraining) {
        this.fixTimeTraining = fixTimeTraining;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsBack(int isBack) {
        this.isBack = isBack;
    }

    public void setIsOfflineStudy(int isOfflineStudy) {
        this.isOfflineStudy = isOfflineStudy;
    }

    public void setLGuid(String lGuid) {
        this.lGuid = lGuid;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setListenRand(String listenRand) {
        this.listenRand = listenRand;
    }

    public void setMicroLessonId(int microLessonId) {
        this.microLessonId = microLessonId;
    }

    public void setMicroLessonSource(int microLessonSource) {
        this.microLessonSource = microLessonSource;
    }

    public void setMicroLessonType(int microLessonType) {
        this.microLessonType = microLessonType;
    }

    public void setOriginalListenRand(String originalListenRand) {
        this.originalListenRand = originalListenRand;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public void setSType(String sType) {
        this.sType = sType;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setTextbookOrder(int textbookOrder) {
        this.textbookOrder = textbookOrder;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTrainingId(int trainingId) {
        this.trainingId = trainingId;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Builds a fresh HashMap on each call, so editing the returned map does not change this
     * object. Example: a no-arg step with sType listen_begin and businessType 12, with only core
     * fields set, yields the three constants, the core keys, level=-1, is_back=0 and both device
     * keys. It has no step, usetime, training or micro-lesson keys.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // These three constants are present in every map; client is a string while st_version is
        // an integer.
        map.put("type", "jdkt");
        map.put("client", "5");
        map.put("st_version", 2);
        // Core fields go in unconditionally, even when null, since HashMap accepts null values.
        map.put("stype", sType);
        map.put("subject_id", subjectId);
        map.put("listen_rand", listenRand);
        map.put("user_name", userName);
        map.put("user_id", userId);
        map.put("business_type", businessType);
        map.put("time", time);
        map.put("course_type", courseType);
        map.put("auth_type", authType);
        map.put("sguid", sGuid);
        map.put("cguid", cGuid);
        map.put("lguid", lGuid);
        map.put("cellid", cellId);
        map.put("is_offlinestudy", isOfflineStudy);
        // In the optional block, integers are skipped at -1 and strings only at null, so an empty
        // stepName is still written.
        if (step != -1) {
            map.put("step", step);
        }
        if (stepName != null) {
            map.put("step_name", stepName);
        }
        if (cellChildId != null) {
            map.put("cellchild_id", cellChildId);
        }
        if (cellChildType != -1) {
            map.put("cellchild_type", cellChildType);
        }
        if (cellChildRef != null) {
            map.put("cellchild_ref", cellChildRef);
        }

        if (cellChildRefType != -1) {
            map.put("cellchild_ref_type", cellChildRefType);
        }

        map.put("level", level);

        // is_back is sent only for business type 12; other types never carry it, even if isBack
        // was set.
        if (businessType == 12) {
            map.put("is_back", isBack);
        }

        if (useTime != -1) {
            map.put("usetime", useTime);
        }

        if (trainingId != -1) {
            map.put("training_id", trainingId);
            map.put("fix_time_training", fixTimeTraining);
        }

        if (textbookOrder != -1){
            map.put("textbook_order", textbookOrder);
        }

        if (microLessonId > 0){ //微课
            map.put("micro_source", microLessonSource);
            map.put("micro_lesson_id", microLessonId);
            map.put("micro_lesson_type", microLessonType);
            if (originalListenRand != null && !originalListenRand.isEmpty())
            {
                map.put("original_listen_rand", originalListenRand);
            }
        }

        // Unlike the optional strings above, this check also rejects an empty string.
        if (currentCellId != null && !currentCellId.isEmpty())
        {
            map.put("real_cell_id", currentCellId);
        }

        // Device details are read from DeviceInfo.INSTANCE at the moment toMap runs, and only for
        // these two event types.
        if ("listen_begin".equals(sType) || "listen_exit".equals(sType))
        {
            map.put("device_model", DeviceInfo.INSTANCE.getModel());
            map.put("listen_device",DeviceInfo.INSTANCE.getDeviceType());
        }
        return map;
    }

    /**
     * Sets -1 on the optional integers that toMap checks, and also on level and the micro-lesson
     * source and type. fixTimeTraining and isOfflineStudy get 0. Every other field keeps Java's
     * default of 0 or null, so userId, businessType and isBack start at 0.
     */
    public ListenStep() {
        step = -1;
        cellChildType = -1;
        cellChildRefType = -1;
        level = -1;
        useTime = -1;
        trainingId = -1;
        fixTimeTraining = 0;
        textbookOrder = -1;
        isOfflineStudy = 0;
        microLessonId = -1;
        microLessonSource = -1;
        microLessonType = -1;
    }
}
