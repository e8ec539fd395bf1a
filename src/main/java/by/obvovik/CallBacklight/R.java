package by.obvovik.CallBacklight;

public final class R {
    public static final class array {
        public static final int settings_condition_array=0x7f050000;
        public static final int settings_condition_array_values=0x7f050001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class string {
        /** заголовок приложения 
     */
        public static final int app_name=0x7f040000;
        public static final int settings_category_main=0x7f040001;
        public static final int settings_category_other=0x7f040002;
        public static final int settings_condition_title=0x7f040007;
        public static final int settings_enable_summary=0x7f040004;
        public static final int settings_enable_title=0x7f040003;
        public static final int settings_night_summary=0x7f040006;
        public static final int settings_night_title=0x7f040005;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
        public static final int TransparentTheme=0x7f060001;
    }
    public static final class xml {
        public static final int settings=0x7f030000;
    }
}
