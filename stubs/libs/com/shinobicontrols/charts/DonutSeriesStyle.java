// Stand-in for ShinobiCharts: style of a donut series (flavour = slice colours, crust = rim).
package com.shinobicontrols.charts;

public class DonutSeriesStyle extends SeriesStyle {
    private PieDonutSeries.RadialEffect radialEffect;
    private boolean crustShown, flavorShown = true, labelsShown = true;
    private float crustThickness;
    private int[] crustColors, flavorColors;

    public PieDonutSeries.RadialEffect getRadialEffect() { return radialEffect; }

    public void setRadialEffect(PieDonutSeries.RadialEffect e) { radialEffect = e; }

    public boolean isCrustShown() { return crustShown; }

    public void setCrustShown(boolean b) { crustShown = b; }

    public boolean isFlavorShown() { return flavorShown; }

    public void setFlavorShown(boolean b) { flavorShown = b; }

    public boolean isLabelsShown() { return labelsShown; }

    public void setLabelsShown(boolean b) { labelsShown = b; }

    public float getCrustThickness() { return crustThickness; }

    public void setCrustThickness(float t) { crustThickness = t; }

    public int[] getCrustColors() { return crustColors; }

    public void setCrustColors(int[] c) { crustColors = c; }

    public int[] getFlavorColors() { return flavorColors; }

    public void setFlavorColors(int[] c) { flavorColors = c; }
}
