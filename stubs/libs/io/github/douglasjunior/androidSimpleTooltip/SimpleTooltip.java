// Stand-in for androidSimpleTooltip: the app only declares a field of this type and never builds one.
package io.github.douglasjunior.androidSimpleTooltip;

public class SimpleTooltip {
    private SimpleTooltip() { }
}
