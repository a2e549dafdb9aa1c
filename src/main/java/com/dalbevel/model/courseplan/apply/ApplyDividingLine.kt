/*
 * An ApplyItem subtype with no fields or methods, recognised only by its type.
 */
package com.dalbevel.model.courseplan.apply

class ApplyDividingLine : ApplyItem() {
}
