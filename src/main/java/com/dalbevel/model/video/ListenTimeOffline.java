/*
 * Mutable record of an offline listening session: section, play and course ids, start and trigger
 * time strings, four integer time counts, auth, listen and topic types, level, training id, lesson
 * rand and user id. All access goes through plain getters and setters with no checks. Three fields
 * start with explicit defaults, and the rest begin as null or zero. No toString is declared, so
 * printing an instance shows only Object's class-name-and-hash form.
 */
package com.dalbevel.model.video;

public class ListenTimeOffline {

    private Long id;

    private String sectionId;

    private String playId;

    private String courseId;

    /**
     * startTime and triggerTime are both strings kept exactly as set, with no parsing or format
     * check.
     */
    private String startTime;

    private int totalTime;

    private int listenTime;

    private int topicTime;

    private int authType;

    private String triggerTime;

    private int reviewTime;

    private long lessonRand;

    /**
     * Starts at 5 rather than 0, so a record that never calls setListenType reports 5.
     */
    private int listenType = 5;

    private int userId;

    private int level;

    /**
     * The explicit 0 matches the implicit default, so a new record has training id 0 until it is
     * set.
     */
    private int trainingId = 0;

    /**
     * Starts at 1, so a record whose topic type is never set reports 1 rather than 0.
     */
    private int topicType = 1;

    public int getAuthType() {
        return authType;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * Boxed, so it stays null until setId is called.
     */
    public Long getId() {
        return id;
    }

    public long getLessonRand() {
        return lessonRand;
    }

    public int getLevel() {
        return level;
    }

    public int getListenTime() {
        return listenTime;
    }

    public int getListenType() {
        return listenType;
    }

    public String getPlayId() {
        return playId;
    }

    public int getReviewTime() {
        return reviewTime;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTopicTime() {
        return topicTime;
    }

    public int getTopicType() {
        return topicType;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getTrainingId() {
        return trainingId;
    }

    public String getTriggerTime() {
        return triggerTime;
    }


    public int getUserId() {
        return userId;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }


    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLessonRand(long lessonRand) {
        this.lessonRand = lessonRand;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    public void setListenTime(int listenTime) {
        this.listenTime = listenTime;
    }

    public void setListenType(int listenType) {
        this.listenType = listenType;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public void setReviewTime(int reviewTime) {
        this.reviewTime = reviewTime;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTopicTime(int topicTime) {
        this.topicTime = topicTime;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setTrainingId(int trainingId) {
        this.trainingId = trainingId;
    }

    public void setTriggerTime(String triggerTime) {
        this.triggerTime = triggerTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
