/*
 * Lists the kinds of personal info, each tagged with a display string, and looks them up in both
 * directions.
 */
package com.dalbevel.model

enum class PersonalInfoType(val value: String) {
    MOBILE("手机号"),
    ADDRESS("地址"),
    HEAD("头像"),
    NICKNAME("昵称"),
    UPLOAD_RECORD("上传记录"),
    GRADE("年级"),
    SCHOOL("学校"),
    OAID("OAID"),
    SYSTEM("操作系统"),
    SCREEN("分辨率"),
    DEVICE("设备信息");

    companion object {
        /**
         * Scans in declaration order and returns null when no label matches the string exactly.
         */
        fun fromValue(value: String): PersonalInfoType? {
            return values().firstOrNull {
                it.value == value
            }
        }

        /**
         * Labels come back in declaration order, so MOBILE's label is first.
         */
        fun getAllValues(): List<String> {
            return values().map {
                it.value
            }
        }
    }
}
