package com.bralatia.advisor.utils

import com.bralatia.advisor.models.Table

import java.util.Comparator

/**
 * Comparator that orders [Table] rows by their date
 */
class LongTermDataDateComparator<T> : Comparator<Table> {
    /**
     * compareValues puts a row with a null date before every dated row.
     */
    override fun compare(o: Table, o1: Table): Int = compareValues(o.date, o1.date)
}
