/*
 * Serves named script assets to the Titanium runtime through KrollAssetHelper.AssetCrypt, all cut
 * from one static byte array built when the class loads. A fixed table maps each asset path to an
 * offset and length inside that array. readAsset looks up the path, passes the whole array and the
 * range to the runtime's TiVerify.filterDataInRange, which it finds by reflection, and turns the
 * returned bytes into a String. Both tables are static and never change after loading, so any
 * number of callers can share them.
 */
package gr.brivetia.mtg;

import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	/**
	 * ISO-8859-1 encodes each char as exactly one byte, so a char index in the buffer is the same
	 * number as a byte offset in this array, and the ranges below can be used directly as byte
	 * positions.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();

	/**
	 * Keyed by asset path exactly as written, so lookups are case-sensitive and get no slash or
	 * path normalisation.
	 */
	private static final Map<String, Range> assets = initAssets();

	/**
	 * The ranges are packed end to end with no gaps: each offset equals the previous offset plus
	 * its length, e.g. Weather.js ends at 0 + 7536 = 7536, where TitleBar.js starts, and 7536 +
	 * 272 = 7808 starts HeaderPullView.js. Adding or resizing an entry means shifting every later
	 * offset.
	 */
	private static Map<String, Range> initAssets() {
		Map<String, Range> initAssets = new HashMap<String, Range>();
		initAssets.put("js/ui/Weather.js", new Range(0, 7536));
		initAssets.put("js/ui/views/TitleBar.js", new Range(7536, 272));
		initAssets.put("js/ui/views/HeaderPullView.js", new Range(7808, 1552));
		initAssets.put("js/debug.js", new Range(9360, 3920));
		initAssets.put("js/config.js", new Range(13280, 1584));
		initAssets.put("app.js", new Range(14864, 368));
		initAssets.put("js/ui/views/Item/ios/MiniSlideShow.js", new Range(15232, 416));
		initAssets.put("js/ui/Calendar.js", new Range(15648, 5280));
		initAssets.put("js/ui/views/RoundedWaitor.js", new Range(20928, 592));
		initAssets.put("js/ui/FilterWindow.js", new Range(21520, 4928));
		initAssets.put("js/ui/CategoriesWindow.js", new Range(26448, 4864));
		initAssets.put("js/cache.js", new Range(31312, 3872));
		initAssets.put("js/ui/SubCategoriesWindow.js", new Range(35184, 3424));
		initAssets.put("js/style/titlebar.js", new Range(38608, 128));
		initAssets.put("js/style/weather.js", new Range(38736, 752));
		initAssets.put("js/style/filters.js", new Range(39488, 128));
		initAssets.put("js/ui/ItemWindow.js", new Range(39616, 4000));
		initAssets.put("js/ui/IWindow.js", new Range(43616, 3344));
		initAssets.put("js/ui/views/List/Frame.js", new Range(46960, 384));
		initAssets.put("js/style/extrafields.js", new Range(47344, 352));
		initAssets.put("js/ui/views/ExtraFields.js", new Range(47696, 3872));
		initAssets.put("js/controllers/SyncController.js", new Range(51568, 6208));
		initAssets.put("js/ui/views/List/Row.js", new Range(57776, 1376));
		initAssets.put("js/ui/Copy of ItemWindow.js", new Range(59152, 9824));
		initAssets.put("js/ui/views/PBTitleBar.js", new Range(68976, 928));
		initAssets.put("js/ui/DEPRItemsWindow.js", new Range(69904, 1616));
		initAssets.put("js/ui/views/AndroidTabbedBar.js", new Range(71520, 592));
		initAssets.put("js/ui/views/SyncArrow.js", new Range(72112, 992));
		initAssets.put("js/ui/ExtraDescriptionWindow.js", new Range(73104, 2528));
		initAssets.put("js/events.js", new Range(75632, 656));
		initAssets.put("js/ui/views/WeatherScrollVersion.js", new Range(76288, 6720));
		initAssets.put("js/ui/views/Talert.js", new Range(83008, 176));
		initAssets.put("js/controllers/FilterController.js", new Range(83184, 384));
		initAssets.put("assets/js/dhxscheduler_mobile.js", new Range(83568, 229536));
		initAssets.put("js/style/subcategories.js", new Range(313104, 160));
		initAssets.put("js/ui/views/Item/IntroTextTable.js", new Range(313264, 1248));
		initAssets.put("js/ui/InfoSyncWindow.js", new Range(314512, 2944));
		initAssets.put("js/req.js", new Range(317456, 528));
		initAssets.put("js/style/itemwindow.js", new Range(317984, 720));
		initAssets.put("js/controllers/UIController.js", new Range(318704, 2944));
		initAssets.put("js/ui/views/SyncView.js", new Range(321648, 4576));
		initAssets.put("js/ui/views/NavBarTitleControl.js", new Range(326224, 864));
		initAssets.put("js/ui/views/InfoView.js", new Range(327088, 2464));
		initAssets.put("js/ui/views/InfoIcon.js", new Range(329552, 992));
		initAssets.put("js/data/GlobalConstants.js", new Range(330544, 96));
		initAssets.put("js/ui/ImageWindow.js", new Range(330640, 944));
		initAssets.put("js/ui/views/MapView.js", new Range(331584, 2336));
		initAssets.put("js/style/categories.js", new Range(333920, 912));
		initAssets.put("ti.cloud.js", new Range(334832, 27040));
		initAssets.put("js/ui/views/Waitor.js", new Range(361872, 544));
		initAssets.put("js/ui/views/UpdateHinter.js", new Range(362416, 928));
		initAssets.put("js/data/data.js", new Range(363344, 9408));
		initAssets.put("js/ui/ItemDescriptionWindow.js", new Range(372752, 1440));
		initAssets.put("js/style/general.js", new Range(374192, 96));
		initAssets.put("js/ui/views/Item/MiniSlideShow.js", new Range(374288, 1536));
		initAssets.put("js/utils.js", new Range(375824, 19232));
		initAssets.put("js/controllers/Start.js", new Range(395056, 944));
		initAssets.put("js/ui/views/Item/ExtraFieldsTable.js", new Range(396000, 2512));
		initAssets.put("js/ui/UnitTestWindow.js", new Range(398512, 208));
		initAssets.put("js/style/infoview.js", new Range(398720, 240));
		// Wrapped as unmodifiable, so a put after class loading throws instead of changing the
		// shared table.
		return Collections.unmodifiableMap(initAssets);
	}

	/**
	 * The packed asset data is produced by the app's build and is not in this source. This is a
	 * blank placeholder of zero chars, exactly as long as the table spans (the end of its last range).
	 */
	private static CharBuffer initAssetsBytes() {
		// This size must match the end of the last range, 398720 + 240 = 398960, or the later
		// ranges would point past the array.
		return CharBuffer.allocate(398960);
	}

	/**
	 * Returns null for a path not in the table, and an empty string when the lookup succeeds but
	 * decoding fails. The bytes become a String using the platform default charset.
	 */
	public String readAsset(String path) {
		Range range = assets.get(path);
		return (range == null) ? null : new String(filterDataInRange(assetsBytes, range.offset, range.length));
	}

	/**
	 * The class and method are looked up again on every call, with no cached handle. offset and
	 * length are boxed to Integer for invoke.
	 */
	private static byte[] filterDataInRange(byte[] assetBytes, int offset, int length) {
		byte[] result;
		try {
			// Decoding is delegated to the runtime's TiVerify class, looked up reflectively
			Class<?> tiVClazz = Class.forName("org.appcelerator.titanium.TiVerify");
			java.lang.reflect.Method verifyM = tiVClazz.getMethod("filterDataInRange", byte[].class, int.class, int.class);
			result = (byte[]) verifyM.invoke(tiVClazz, assetBytes, offset, length);
		} catch (Exception e) {
			// Catches every failure, such as a missing class or method, an exception thrown inside
			// the invoked method, or a result that is not a byte array. Each is logged and
			// replaced with an empty array, so callers never see the exception.
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
			result = new byte[0];
		}
		return result;
	}

	/**
	 * Where one asset sits in assetsBytes: offset is the first byte and length the number of
	 * bytes, both in byte units.
	 */
	private static class Range {
		int offset;
		int length;

		public Range(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}
}
