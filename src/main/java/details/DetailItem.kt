package details

/**
 * One row of the details screen: a panchang field's label and its value.
 */
data class DetailItem(val label: String, val value: String)
