package com.ZalteBex.iPunch;

/**
 * Ids of the resources within the project.
 */
public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int ipunch_icon_114 = 0x7f020000;
	}

	public static final class id {
		public static final int adlayout = 0x7f060002;
		public static final int base_layout = 0x7f060000;
		public static final int scene_manager_view = 0x7f060001;
	}

	public static final class layout {
		public static final int main = 0x7f030000;
	}

	public static final class raw {
		public static final int bell = 0x7f040000;
		public static final int music = 0x7f040001;
		public static final int punch1 = 0x7f040002;
		public static final int punch4 = 0x7f040003;
		public static final int punch8 = 0x7f040004;
		public static final int punch9 = 0x7f040005;
		public static final int tick = 0x7f040006;
		public static final int tock = 0x7f040007;
	}

	public static final class string {
		public static final int app_name = 0x7f050001;
		public static final int hello = 0x7f050000;
	}
}
