package com.calmetia.cabinboy;

public final class R {
    public static final class style {
        public static final int Theme_Transparent_Fullscreen = 0x7f050007;
    };
    
    public static final class layout {
        public static final int legal_conditions = 0x7f030001;
    };
    
    public static final class id {
        public static final int options = 0x7f09001a;
        public static final int message = 0x7f090019;		// ID for message text
        public static final int acceptButton = 0x7f09001d;	// ID for accept button
        public static final int pp = 0x7f09001c;			// ID for Privacy Policy link
        public static final int tos = 0x7f09001b;			// ID for Terms Of Service link
    };
    
    public static final class color {
        public static final int semitransparentBackground = 0x7f060017;
        public static final int dialogBackground = 0x7f060018;
        public static final int messageColor = 0x7f060019;
        public static final int link = 0x7f06001a;
    };
}
