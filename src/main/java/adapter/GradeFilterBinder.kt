/*
 * Fixes FilterSelectBinder's item type to FilterSelectInfo.Grade and adds nothing else.
 */
package adapter

import com.dalbevel.model.FilterSelectInfo

class GradeFilterBinder(filterSelected: FilterSelectInfo): FilterSelectBinder<FilterSelectInfo.Grade>(filterSelected) {



}
