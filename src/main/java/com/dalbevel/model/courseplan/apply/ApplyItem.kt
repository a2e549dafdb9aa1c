/*
 * Empty common supertype, so info entries and ApplyDividingLine can be handled as one type.
 */
package com.dalbevel.model.courseplan.apply

abstract class ApplyItem {

}
