/*
 * Holds integer identifiers grouped by resource kind, with one nested class per kind (color,
 * drawable, id, layout, raw, string, style, xml), so callers write names such as
 * ResourceIds.layout.dialog_show_out_private. Every constructor is private, so neither the outer
 * class nor any group can be instantiated, and the values are reached only as static fields. The
 * fields are public static but not final. Any code can reassign them at runtime, and because they
 * are not compile-time constants they cannot be used as case labels in a switch.
 */
package com.lanrovex.ads;

public final class ResourceIds {
    /**
     * Private, so the class serves only as a namespace for its nested groups.
     */
    private ResourceIds() {}

    /**
     * Colour identifiers. Some names carry a hex-like suffix or a palette step and are used as
     * they stand.
     */
    public static final class color {
        public static int black = 2131099681;
        public static int color_666666 = 2131099699;
        public static int purple_200 = 2131100445;
        public static int purple_500 = 2131100446;
        public static int purple_700 = 2131100447;
        public static int teal_200 = 2131100461;
        public static int teal_700 = 2131100462;
        public static int white = 2131100506;

        private color() {}
    }

    public static final class drawable {
        public static int shape_e9e9e9_bg = 2131230992;
        public static int shape_out_bg = 2131230993;
        public static int shape_white_radius_10 = 2131231000;

        private drawable() {}
    }

    /**
     * View identifiers. These two are the only entries in this group.
     */
    public static final class id {
        public static int tv_exit = 2131297160;
        public static int tv_sure = 2131297166;

        private id() {}
    }

    /**
     * The only layout identifier in this group.
     */
    public static final class layout {
        public static int dialog_show_out_private = 2131492932;

        private layout() {}
    }

    public static final class raw {
        public static int splash = 2131755013;

        private raw() {}
    }

    public static final class string {
        public static int app_name = 2131820575;

        private string() {}
    }

    /**
     * Style identifiers. All except AppThemeBase and dialogTheme come in triples: a base name plus
     * _horizontal and _vertical variants.
     */
    public static final class style {
        public static int AppThemeBase = 2131886094;
        public static int autoMatch = 2131887242;
        public static int autoMatch_horizontal = 2131887243;
        public static int autoMatch_vertical = 2131887244;
        public static int autoWrap = 2131887245;
        public static int autoWrap_horizontal = 2131887246;
        public static int autoWrap_vertical = 2131887247;
        public static int dialogTheme = 2131887255;
        public static int matchAuto = 2131887260;
        public static int matchAuto_horizontal = 2131887261;
        public static int matchAuto_vertical = 2131887262;
        public static int matchMatch = 2131887263;
        public static int matchMatch_horizontal = 2131887264;
        public static int matchMatch_vertical = 2131887265;
        public static int matchWrap = 2131887266;
        public static int matchWrap_horizontal = 2131887267;
        public static int matchWrap_vertical = 2131887268;
        public static int wrapAuto = 2131887278;
        public static int wrapAuto_horizontal = 2131887279;
        public static int wrapAuto_vertical = 2131887280;
        public static int wrapMatch = 2131887281;
        public static int wrapMatch_horizontal = 2131887282;
        public static int wrapMatch_vertical = 2131887283;
        public static int wrapWrap = 2131887284;
        public static int wrapWrap_horizontal = 2131887285;
        public static int wrapWrap_vertical = 2131887286;

        private style() {}
    }

    public static final class xml {
        public static int file_paths = 2132017154;

        private xml() {}
    }

}
