package com.mivivik.veview;

public final class R {

	public static final class attr {
		public static final int waveViewStyle = 0x7f0100f3;
		public static final int above_wave_color = 0x7f010114;
		public static final int blow_wave_color = 0x7f010115;
		public static final int progress = 0x7f010116;
		public static final int wave_length = 0x7f010117;
		public static final int wave_height = 0x7f010118;
		public static final int wave_hz = 0x7f010119;
	}

	public static final class id {
		public static final int large = 0x7f0d0040;
		public static final int little = 0x7f0d0041;
		public static final int middle = 0x7f0d0017;
		public static final int normal = 0x7f0d000b;
		public static final int slow = 0x7f0d0043;
		public static final int fast = 0x7f0d0042;
	}

	public static final class styleable {
		public static final int[] Themes = { 0x7f0100f3 };
		public static final int Themes_waveViewStyle = 0;

		public static final int[] WaveView = { 0x7f010114, 0x7f010115,
				0x7f010116, 0x7f010117, 0x7f010118, 0x7f010119 };
		public static final int WaveView_above_wave_color = 0;
		public static final int WaveView_blow_wave_color = 1;
		public static final int WaveView_progress = 2;
		public static final int WaveView_wave_length = 3;
		public static final int WaveView_wave_height = 4;
		public static final int WaveView_wave_hz = 5;
	}
}
