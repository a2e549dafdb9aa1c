/*
 * A FilterSelectBinder for year filters, built from the given selection.
 */
package adapter

import com.dalbevel.model.FilterSelectInfo

class YearFilterAdapter(filterSelected: FilterSelectInfo) :
    FilterSelectBinder<FilterSelectInfo.Year>(filterSelected)
