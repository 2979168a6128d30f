/*
 * Groups fixed integer ids in two sets, one for tab parts and one for tab view settings; as
 * compile-time constants they are copied into any code reading them, so changing one requires
 * recompiling its callers.
 */
package ui.tabs;

public final class TabIds {
    //tabIds
    public static final int iv_tab_icon = 2131363949 ;
    public static final int tv_tab_title = 2131365752 ;
    public static final int ll_tap = 2131364134 ;
    public static final int rtv_msg_tip = 2131364734 ;

    //tabViewIds
    public static final int NORMAL = 2131361825 ;
    public static final int TOP = 2131361838 ;
    public static final int LEFT = 2131361817 ;
    public static final int RIGHT = 2131361828 ;
    public static final int BOTTOM = 2131361802 ;
    public static final int SELECT = 2131361829 ;
    public static final int TRIANGLE = 2131361841 ;
    public static final int NONE = 2131361824 ;
    public static final int BLOCK = 2131361800 ;
    public static final int BOTH = 2131361801 ;
}
