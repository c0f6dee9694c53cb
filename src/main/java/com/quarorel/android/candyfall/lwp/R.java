package com.quarorel.android.candyfall.lwp;

public final class R {
    public static final class array {
        public static final int amount_array=0x7f050002;
        public static final int background_array=0x7f050000;
        public static final int speed_array=0x7f050001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int android_app_on_google_play=0x7f020000;
        public static final int icon_candyfalls=0x7f020001;
        public static final int icon_lwp=0x7f020002;
        public static final int thumbnail=0x7f020003;
    }
    public static final class id {
        public static final int backgroundColorSpinner=0x7f070000;
        public static final int fallingSpeedSpinner=0x7f070001;
        public static final int imageViewCandyFalls=0x7f070003;
        public static final int imageViewGooglePlay=0x7f070004;
        public static final int sweetsAmountSpinner=0x7f070002;
    }
    public static final class layout {
        public static final int settings=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int description=0x7f060002;
        public static final int hello=0x7f060000;
    }
    public static final class xml {
        public static final int livewallpaper=0x7f040000;
    }
}
