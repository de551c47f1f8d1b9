// Stand-in for ShinobiCharts: keeps the annotations placed on the chart at data values.
package com.shinobicontrols.charts;

import android.content.Context;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class AnnotationsManager {
    private final Context context;
    private final List<Annotation> annotations = new ArrayList<>();

    AnnotationsManager(Context context) { this.context = context; }

    public Annotation addViewAnnotation(View view, Object x, Object y, Axis<?> xAxis, Axis<?> yAxis) {
        Annotation a = new Annotation(view, x, y);
        annotations.add(a);
        return a;
    }

    /**
     * Ignores width and adds a blank view, where the library draws a line at y.
     */
    public Annotation addHorizontalLineAnnotation(Object y, float width, Axis<?> xAxis, Axis<?> yAxis) {
        return addViewAnnotation(new View(context), null, y, xAxis, yAxis);
    }

    public List<Annotation> getAnnotations() { return annotations; }
}
