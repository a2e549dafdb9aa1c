/*
 * Models one learning-level row: a step, a title, display content and a grade → version → progress
 * → catalog selection chain. It can be shown as a multi-type list item, chosen as a SelectItem
 * through its content, and passed through a Parcel. The set…Value methods keep the chain
 * consistent by clearing every field below the one they change. Equality is by object identity,
 * not by field values.
 */
package com.dalbevel.model.courseplan

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import selection.SelectItem

data class CustomLearningLevelBean(
    var step: Int = 0,
    var title: String? = null,
    var content: String = "",
    var gradeName: String? = null,
    var versionName: String? = null,
    var progressName: String? = null,
    var progressId: Int? = null,
    var catalogId: Int? = null,
    override var enabled: Boolean = true
) : MultiItemEntity, Parcelable, SelectItem {

    /**
     * Every instance reports item type 1 to the multi-item adapter.
     */
    override var itemType = 1

    /**
     * Reads values in exactly the order writeToParcel writes them. Each nullable Int takes a
     * presence flag, then a value only when the flag is nonzero, so 0 gives null and 1,42 gives
     * 42. A null content string makes !! throw.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString()!!,
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) false else true
    )


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(step)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(gradeName)
        dest.writeString(versionName)
        dest.writeString(progressName)
        // nullable ints are written as a presence flag followed by the value
        val progressId = this.progressId
        if (progressId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(progressId)
        }
        val catalogId = this.catalogId
        if (catalogId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(catalogId)
        }
        dest.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int {

        return 0
    }

    /**
     * Another bean is equal only when it is this same instance, so two beans with identical fields
     * are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CustomLearningLevelBean) {
            return other === this
        }
        return super.equals(other)
    }

    /**
     * All instances share one constant hash, which stays consistent with identity equality.
     */
    override fun hashCode(): Int {

        return CustomLearningLevelBean::class.java.hashCode()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomLearningLevelBean> {
            override fun createFromParcel(source: Parcel) = CustomLearningLevelBean(source)
            override fun newArray(size: Int) = arrayOfNulls<CustomLearningLevelBean>(size)
        }
    }

    override val selectContext: String get() {
        return content
    }

    fun setProgressValue(name: String?, id: Int?) {
        progressName = name
        progressId = id
        catalogId = null
    }

    /**
     * A new grade resets everything below it; setVersionNameValue clears progress and catalog, and
     * setProgressValue clears only catalog.
     */
    fun setGradeNameValue(name: String?) {
        gradeName = name
        versionName = null
        progressName = null
        progressId = null
        catalogId = null
    }

    fun setVersionNameValue(name: String?) {
        versionName = name
        progressName = null
        progressId = null
        catalogId = null
    }

    fun setCatalogIdValue(id: Int?) {
        catalogId = id
    }


}
