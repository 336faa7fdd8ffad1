package com.melsalia.slidepageindicator;

public final class R {
    public static final class attr {
        public static final int indicator_spacing = 0x7f010027;
        public static final int indicator_type = 0x7f010028;
    }
    public static final class drawable {
        public static final int circle_indicator_solid = 0x7f020057;
        public static final int circle_indicator_stroke = 0x7f020058;
    }
    public static final class id {
        public static final int circle = 0x7f0e0011;
        public static final int fraction = 0x7f0e001d;
    }
    public static final class string {
        public static final int app_name = 0x7f080013;
    }
    public static final class styleable {
        public static final int[] CirclePageIndicator = { 0x7f010027,
        0x7f010028 };
        public static final int CirclePageIndicator_indicator_spacing = 0;
        public static final int CirclePageIndicator_indicator_type = 1;
    }
}
