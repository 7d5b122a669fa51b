package com.prisaro.android.zeusflashlight;



public final class R {
	public static final class attr {
		public static final int checked=0x7f010001;
		public static final int orientation=0x7f010000;
		public static final int text=0x7f010002;
	}
	public static final class color {
		public static final int gray=0x7f070000;
	}
	public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
	}
	public static final class drawable {
		public static final int bottom_backgr=0x7f020000;
		public static final int button_bar_backgr=0x7f020001;
		public static final int button_switch=0x7f020002;
		public static final int gradient_effect_top=0x7f020003;
		public static final int hsv_backgr=0x7f020004;
		public static final int ic_launcher=0x7f020005;
		public static final int slideswitch_bar=0x7f020006;
		public static final int slideswitch_bar_on=0x7f020007;
		public static final int sound_button=0x7f020008;
		public static final int sound_button_on=0x7f020009;
		public static final int sound_off=0x7f02000a;
		public static final int sound_on=0x7f02000b;
		public static final int sound_pressed=0x7f02000c;
		public static final int star_button=0x7f02000d;
		public static final int star_default=0x7f02000e;
		public static final int star_pressed=0x7f02000f;
		public static final int strobe_end=0x7f020010;
		public static final int strobe_image=0x7f020011;
		public static final int strobe_move=0x7f020012;
		public static final int strobe_number_backgr=0x7f020013;
		public static final int under_strobe_area=0x7f020014;
	}
	public static final class id {
		public static final int ButtonBar=0x7f050022;
		public static final int SlideSwitchTestA=0x7f050018;
		public static final int ViewBg=0x7f050021;
		public static final int ViewOff=0x7f05001f;
		public static final int ViewOn=0x7f050020;
		public static final int action_settings=0x7f050023;
		public static final int background=0x7f050005;
		public static final int button1=0x7f050003;
		public static final int button2=0x7f050004;
		public static final int framelayoutSoundButton=0x7f050019;
		public static final int horizontal=0x7f050000;
		public static final int hs=0x7f050008;
		public static final int image3dEffect=0x7f05001c;
		public static final int imageView1=0x7f050009;
		public static final int imageView10=0x7f050012;
		public static final int imageView11=0x7f050013;
		public static final int imageView12=0x7f050014;
		public static final int imageView13=0x7f050015;
		public static final int imageView14=0x7f050016;
		public static final int imageView2=0x7f05000a;
		public static final int imageView3=0x7f05000b;
		public static final int imageView4=0x7f05000c;
		public static final int imageView5=0x7f05000d;
		public static final int imageView6=0x7f05000e;
		public static final int imageView7=0x7f05000f;
		public static final int imageView8=0x7f050010;
		public static final int imageView9=0x7f050011;
		public static final int layoutAdView=0x7f05001e;
		public static final int ratingBar1=0x7f050002;
		public static final int slideSBOnPreload=0x7f050007;
		public static final int soundButton=0x7f05001b;
		public static final int splash=0x7f05001d;
		public static final int starButton=0x7f05001a;
		public static final int surface=0x7f050006;
		public static final int textViewStrobeNumber=0x7f050017;
		public static final int vertical=0x7f050001;
	}
	public static final class layout {
		public static final int activity_main=0x7f030000;
		public static final int custom_dialog_rate=0x7f030001;
		public static final int custom_dialog_rated=0x7f030002;
		public static final int main=0x7f030003;
		public static final int slide_switch_horizontal_layout=0x7f030004;
		public static final int slide_switch_vertical_layout=0x7f030005;
	}
	public static final class menu {
		public static final int main=0x7f090000;
	}
	public static final class string {
		public static final int action_settings=0x7f060001;
		public static final int app_name=0x7f060000;
		public static final int hello_world=0x7f060002;
		public static final int later=0x7f060006;
		public static final int rate=0x7f060004;
		public static final int rated=0x7f060005;
		public static final int strobe_number_text=0x7f060003;
	}
	public static final class style {
        public static final int AppBaseTheme=0x7f080001;

        public static final int AppTheme=0x7f080002;
        public static final int SlideSwitchStyle=0x7f080000;
	}
	public static final class styleable {
    public static final int[] SlideSwitch = {
        0x7f010000
    };
    public static final int SlideSwitch_orientation = 0;
    public static final int[] Switch = {
        0x7f010001, 0x7f010002
    };
    public static final int Switch_checked = 0;
    public static final int Switch_text = 1;
	}
}
