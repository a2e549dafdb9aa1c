/*
 * Gives FilterSelectBinder the shared selection object, typed for AuthType items.
 */
package adapter

import com.dalbevel.model.FilterSelectInfo

class AuthTypeFilterAdapter(filterSelected: FilterSelectInfo) : FilterSelectBinder<FilterSelectInfo.AuthType>(filterSelected)
