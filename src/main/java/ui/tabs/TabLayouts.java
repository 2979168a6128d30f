/*
 * Lists fixed integer ids for six tab layout variants; as compile-time constants they are copied
 * into code that uses them.
 */
package ui.tabs;

public final class TabLayouts {
    public static final int layout_tab = 2131558880 ;
    public static final int layout_tab_bottom = 2131558881 ;
    public static final int layout_tab_left = 2131558882 ;
    public static final int layout_tab_right = 2131558883 ;
    public static final int layout_tab_segment = 2131558884 ;
    public static final int layout_tab_top = 2131558885 ;
}
