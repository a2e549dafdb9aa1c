/*
 * Badge categories with NONE meaning no badge.
 */
package com.dalbevel.model

/**
 * 课程标签类型枚举
 */
enum class CourseLevelBadgeType {
    UPDATE,

    MASTER,

    GIFT,

    NONE
}
