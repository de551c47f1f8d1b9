// Stand-in for ShinobiCharts: a date axis range.
package com.shinobicontrols.charts;

import java.util.Date;

public class DateRange extends Range<Date> {
    public DateRange(Date minimum, Date maximum) { super(minimum, maximum); }
}
