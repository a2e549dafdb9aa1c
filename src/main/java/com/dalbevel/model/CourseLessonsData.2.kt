package com.dalbevel.model

/**
 * A null list gives false. Either a matching id (only when labelId is given) or a matching name is
 * enough.
 */
fun List<Label>?.containsLabels(label: String? = null, labelId: Int? = null) =
    this?.any { (labelId != null && it.id == labelId) || (it.name == label) } == true
