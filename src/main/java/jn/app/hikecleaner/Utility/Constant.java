/*
 * Holds shared UI and storage constants. setFont applies a FontManager font, chosen by asset name,
 * to a view, and the fields build directory paths under external storage, most of them extending a
 * parent path string.
 */
package jn.app.hikecleaner.Utility;

import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class Constant {

	/**
	 * This method is use to set custom fonts to the view components
	 */
	public static void setFont(View v, String fontType) {
		// Any TextView subclass matches this check, and the application context is passed to
		// FontManager.get with the asset name.
		if (v instanceof TextView) {
			((TextView) v).setTypeface(FontManager.get(fontType, v
					.getContext().getApplicationContext()));
		}
		if (v instanceof EditText) {
			((EditText) v).setTypeface(FontManager.get(fontType, v.getContext()
					.getApplicationContext()));
		}
		if (v instanceof Button) {
			((Button) v).setTypeface(FontManager.get(fontType, v.getContext()
					.getApplicationContext()));
		}
	}

	/**
	 * Font asset file names that callers pass to setFont as fontType.
	 */
	public final static String ROBOTOMEDIUM = "robotomedium.ttf";
	public final static String ROBOTOLIGHT = "robotolight.ttf";
	public final static String ROBOTOTHIN = "robotothin.ttf";
	/**
	 * Computed once at class load; concatenation turns the storage File into its path string.
	 */
	public static final String featuresAssettsDirPath = Environment.getExternalStorageDirectory() + "" +
			"/"+ "Hike"+ "/"+"FeatureAssets";




	public static final String hikeDirPath = Environment.getExternalStorageDirectory() + "/"
			+ "Hike";

	public static final String rootDirPath = Environment.getExternalStorageDirectory() + "/"
			+ "Hike" + "/" + "Media";

	/**
	 * The last literal holds two nested segments, Cleaner/Temp, inside Hike.
	 */
	public static final String videoCacheDirPath = Environment.getExternalStorageDirectory() + "/"
			+ "Hike" + "/" + "Cleaner/Temp";

	/**
	 * Built from rootDirPath, which must stay declared above, because Java rejects a forward
	 * reference in a static initializer. For example, a root ending in Hike/Media gives a path
	 * ending in Hike/Media/hike Audios.
	 */
	public static final String audioDirPath = rootDirPath + "/"
			+ "hike Audios";

	/**
	 * Each sent folder is its media folder plus /sent.
	 */
	public static final String audioSentDirPath = audioDirPath + "/"
			+ "sent";

	public static final String imagesDirPath = rootDirPath + "/"
			+ "hike Images";

	public static final String imagesSentDirPath = imagesDirPath + "/"
			+ "sent";

	public static final String profilePicsDirPath = rootDirPath + "/"
			+ "hike Profile Images";

	public static final String videoDirPath = rootDirPath + "/"
			+ "hike Videos";

	public static final String videoSentDirPath = videoDirPath + "/"
			+ "sent";

	public static final String backupsDirPath = Environment.getExternalStorageDirectory() + "/"
			+ "Hike" + "/" + "Backup";

	public static final String gifDirPath = rootDirPath + "/"
			+ "hike Gif";

	public static final String gifSentDirPath = gifDirPath + "/"
			+ "sent";

	public static final String voiceMessageDirpath = rootDirPath + "/"
			+ "hike Voice messages";

	public static final String voiceMessageSentDirpath = voiceMessageDirpath
			+ "/" + "sent";

	/**
	 * Sticker folders sit directly under Hike, not under Media.
	 */
	public static final String stickerDirPath = Environment.getExternalStorageDirectory()
			+ "" + "/" + "Hike" + "/" + "stickers";

	public static final String onbsstickerDirPath = Environment.getExternalStorageDirectory()
			+ "" + "/" + "Hike" + "/" + "onbstickers";


}
