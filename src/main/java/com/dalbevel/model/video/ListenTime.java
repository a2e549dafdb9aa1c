/*
 * Mutable record holding a section id, four integer time counts, a trigger time string, a lesson
 * rand, a user id and micro-lesson id and source. Values pass through getters and setters
 * unchecked. A new instance has a null id, null strings and zero numbers. toString prints every
 * field for logging or debugging.
 */
package com.dalbevel.model.video;

public class ListenTime {

    private Long id;

    private String sectionId;

    private int totalTime;

    private int listenTime;

    private int topicTime;

    /**
     * Kept as a string, stored as given with no parsing or format check.
     */
    private String triggerTime;

    private int reviewTime;

    /**
     * A long, unlike the integer time counts beside it.
     */
    private long lessonRand;

    private int userId;

    /**
     * The explicit 0 is the same as the implicit default, so a new record reports micro-lesson id
     * and source 0 until they are set.
     */
    private int microLessonId = 0;

    private int microLessonSource = 0;

    public ListenTime() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSectionId() {
        return this.sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public int getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getListenTime() {
        return this.listenTime;
    }

    public void setListenTime(int listenTime) {
        this.listenTime = listenTime;
    }

    public int getTopicTime() {
        return this.topicTime;
    }

    public void setTopicTime(int topicTime) {
        this.topicTime = topicTime;
    }

    public String getTriggerTime() {
        return this.triggerTime;
    }

    public void setTriggerTime(String triggerTime) {
        this.triggerTime = triggerTime;
    }

    public int getReviewTime() {
        return this.reviewTime;
    }

    public void setReviewTime(int reviewTime) {
        this.reviewTime = reviewTime;
    }

    public long getLessonRand() {
        return this.lessonRand;
    }

    public void setLessonRand(long lessonRand) {
        this.lessonRand = lessonRand;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getMicroLessonId() {
        return this.microLessonId;
    }

    public void setMicroLessonId(int microLessonId) {
        this.microLessonId = microLessonId;
    }

    public int getMicroLessonSource() {
        return this.microLessonSource;
    }

    public void setMicroLessonSource(int microLessonSource) {
        this.microLessonSource = microLessonSource;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order. Only sectionId is wrapped in quotes, so a
        // null sectionId prints as 'null' while a null id or triggerTime prints as bare null.
        return "ListenTime{" +
                "id=" + id +
                ", sectionId='" + sectionId + '\'' +
                ", totalTime=" + totalTime +
                ", listenTime=" + listenTime +
                ", topicTime=" + topicTime +
                ", triggerTime=" + triggerTime +
                ", reviewTime=" + reviewTime +
                ", lessonRand=" + lessonRand +
                ", userId=" + userId +
                ", microLessonId=" + microLessonId +
                ", microLessonSource=" + microLessonSource +
                '}';
    }
}
