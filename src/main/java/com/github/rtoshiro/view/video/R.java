package com.github.rtoshiro.view.video;

public final class R {

    public static final class drawable {
        public static final int fvl_control_disabled = 0x7f070063;
        public static final int fvl_control_focused = 0x7f070064;
        public static final int fvl_control_normal = 0x7f070065;
        public static final int fvl_control_pressed = 0x7f070066;
        public static final int fvl_fullscreen_reader = 0x7f070067;
        public static final int fvl_fullscreen_reader_white = 0x7f070068;
        public static final int fvl_pause_reader = 0x7f070069;
        public static final int fvl_pause_reader_white = 0x7f07006a;
        public static final int fvl_play_reader = 0x7f07006b;
        public static final int fvl_play_reader_white = 0x7f07006c;
        public static final int fvl_primary = 0x7f07006d;
        public static final int fvl_progress = 0x7f07006e;
        public static final int fvl_secondary = 0x7f07006f;
        public static final int fvl_selector_fullscreen = 0x7f070070;
        public static final int fvl_selector_pause = 0x7f070071;
        public static final int fvl_selector_play = 0x7f070072;
        public static final int fvl_track = 0x7f070073;
    }

    public static final class id {
        public static final int rel_videocontrols = 0x7f08009f;
        public static final int vcv_img_fullscreen = 0x7f080104;
        public static final int vcv_img_play = 0x7f080105;
        public static final int vcv_seekbar = 0x7f080106;
        public static final int vcv_txt_elapsed = 0x7f080107;
        public static final int vcv_txt_total = 0x7f080108;
    }

    public static final class layout {
        public static final int view_videocontrols = 0x7f0b004d;
    }
}
